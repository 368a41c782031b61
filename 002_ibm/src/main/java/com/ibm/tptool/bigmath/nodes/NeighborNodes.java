/*
 * Groups a link and the links of its subnet into one node whose value is computed over all of
 * them. Building with a link id reads the subnet rows for that link and weight id through the
 * subnet DAO, and creates one LinkReportNode child per link, with the link itself first. loadData
 * passes a report date and forecast interval down to every child. valueOf hands the children and
 * the traffic weights to the vector operator, which must be set first. The link id, weight id,
 * report date and relative period must all be in place before the children are built, because each
 * child takes its values at that moment.
 */
package com.ibm.tptool.bigmath.nodes;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.operators.VectorOperator;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.forecast.SubnetCreateException;
import com.ibm.tptool.its.data.LinkSubnet;
import com.ibm.tptool.its.data.TrafficWeights;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;
import com.ibm.tptool.its.data.db.dao.TrafficSubnetDAO;
import com.ibm.tptool.its.data.db.dao.TrafficWeightsDAO;
import com.ibm.tptool.its.data.db.dao.WorkingLkSubnetDAO;
import com.ibm.tptool.its.util.ConfigUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NeighborNodes extends SuperNode  implements Serializable
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
  public static final String SCHEMA = ConfigUtil.config.getString("database.schema");

  /**
   * Each instance fetches its own DAOs from the factory when it is created; initTrafficSubnet uses
   * lsdao.
   */
  private TrafficSubnetDAO tsdao = (TrafficSubnetDAO)DAOFactory.getDAO(13);
  private LinkReportDAO lrdao = (LinkReportDAO)DAOFactory.getDAO(5);
  private TrafficWeightsDAO twdao = (TrafficWeightsDAO)DAOFactory.getDAO(11);
  private WorkingLkSubnetDAO lsdao = (WorkingLkSubnetDAO)DAOFactory.getDAO(14);

  List nList;
  List pList;
  TrafficWeights trafficWeights;

  private VectorOperator vectorOperator;

  // Current link id 
  private String linkId;
  
  // Current report date
  private Date currentReportDate;
  
  // Relative period 
  private int relativePeriod = 0;
  
  //logger
  private static final TransCommonLogger logger = TPTLogger.singleton();
  
  private long weightId;

  /**
   * The fields are assigned before initTrafficSubnet runs, because that method reads the link id,
   * weight id, date and period to build the children.
   */
  public NeighborNodes(String linkId, Date currentReportDate, int relativePeriod, long weightId) throws BaseAppException
  {
    final String method = "NeighborNodes";
    
    this.linkId = linkId;
    this.currentReportDate = currentReportDate;
      logger.debug(this, method, new StringBuilder().append("current date: ").append(currentReportDate).toString());
    this.relativePeriod  = relativePeriod;
    this.weightId = weightId;
    // load links
    initTrafficSubnet();

  }

  /**
   * No subnet lookup runs here, so the children stay as SuperNode leaves them until setLinkId is
   * called.
   */
  public NeighborNodes(int relativePeriod)
  {
    this.relativePeriod  = relativePeriod;
  }

  /**
   * Only the link id is set, so the lookup uses weight id 0, and the children get a null report
   * date and relative period 0.
   */
  public NeighborNodes(String linkId) throws BaseAppException
  {
    this.linkId = linkId;
    initTrafficSubnet();
  }
  
  protected NeighborNodes() 
  {
    
  }
    
  /**
   * initTrafficSubnet creates every child through this package-visible method, so a subclass in
   * this package can override it to produce another LinkReportNode type.
   */
  LinkReportNode getLinkReportNode(String linkId, Date currentReport, int relativePeriod)
  {
    return new LinkReportNode(linkId, currentReport, relativePeriod);
  }

  /**
   * Builds the children: the node of this link followed by the nodes of its subnet links.
   * @throws BaseAppException
   */
 void initTrafficSubnet() throws BaseAppException
  {
    final String sql = new StringBuilder()
        .append("select WEIGHT_ID,SUBNET_ID,LINK_ID from ")
        .append(SCHEMA)
        .append(".working_lk_subnet where subnet_id = '")
        .append(getLinkId())
        .append("' and weight_id = ")
        .append(getWeightId())
        .append("  order by link_id")
        .toString();

    List<LinkSubnet> subnet = null;
    try
    {
      subnet = lsdao.findListById(getLinkId(), getWeightId());
    }
    catch (BaseAppException be)
    {
      // A DAO failure is rethrown as SubnetCreateException, with the original as its cause.
      throw new SubnetCreateException(logger.formatMessage("CIHIT60112E"), be);
    }
    ArrayList<LinkReportNode> childs = new ArrayList<LinkReportNode>();
    // The node for this link is always child 0, and the subnet links follow in the order the DAO
    // returns them; for link A with subnet rows B and C the children become [A, B, C].
    childs.add(getLinkReportNode(linkId, currentReportDate, relativePeriod));
    for (Iterator<LinkSubnet> subnetList = subnet.iterator(); subnetList.hasNext(); )
    {
      LinkSubnet linkSubnet = (LinkSubnet) subnetList.next();
    
      // add as child
      childs.add(getLinkReportNode(linkSubnet.getId().getLinkId(), currentReportDate, relativePeriod));
    }
    // The new list replaces any earlier children, so calling this again rebuilds the set rather
    // than adding to it.
    setChildren(childs);
  }
  
  /**
   * Load data for this set of nodes.
   */
  public void loadData(Date currentReportDate, int FORECAST_INTERVAL)
  {
    // The date is stored and then pushed to each child, so every link in the group loads data for
    // the same report date and interval; each child must be a LinkReportNode or the cast fails.
    this.currentReportDate = currentReportDate;
    for (Iterator linkList = getChildren().iterator(); linkList.hasNext(); )
    {
      LinkReportNode linkReport = (LinkReportNode) linkList.next();
      linkReport.loadData(currentReportDate, FORECAST_INTERVAL);
    }
  }
  
  /**
   * Load data for this set of nodes.
   */
  public void loadData(int FORECAST_INTERVAL)
  {
    for (Iterator linkList = getChildren().iterator(); linkList.hasNext(); )
    {
      LinkReportNode linkReport = (LinkReportNode) linkList.next();
      linkReport.loadData(FORECAST_INTERVAL);
    }
  }
  

  public Number valueOf()
  {
    // valueOf fails with a formatted message until setVectorOperator has been called;
    // trafficWeights is passed as it is and may still be null.
    if (vectorOperator == null)
    {
      throw new NullPointerException(logger.formatMessage("CIHIT60110E"));
    }
    return vectorOperator.evaluate(getChildren(), trafficWeights);
  }




  public Node parseEquation(String s)
  {
    return null;
  }

  
  // Accessors
  public String getLinkId()
  {
    return linkId;
  }

  /**
   * Changing the link id rebuilds the children from the current weight id, date and period, so set
   * those values first.
   */
  public void setLinkId(String linkId) throws BaseAppException
  {
    this.linkId = linkId;
    initTrafficSubnet();
  }

  public Date getCurrentReportDate()
  {
    return currentReportDate;
  }


  public List getNList()
  {
    return nList;
  }

  public void setNList(List list)
  {
    nList = list;
  }

  public List getPList()
  {
    return pList;
  }

  public void setPList(List list)
  {
    pList = list;
  }

  public int getRelativePeriod()
  {
    return relativePeriod;
  }

  /**
   * Existing children keep their old period; the new value reaches children only when they are
   * rebuilt.
   */
  public void setRelativePeriod(int relativePeriod)
  {
    this.relativePeriod = relativePeriod;
  }



  public TrafficWeights getTrafficWeights()
  {
    return trafficWeights;
  }



  public void setTrafficWeights(TrafficWeights trafficWeights)
  {
    this.trafficWeights = trafficWeights;
  }



  public VectorOperator getVectorOperator()
  {
    return vectorOperator;
  }



  public void setVectorOperator(VectorOperator vectorOperator)
  {
    this.vectorOperator = vectorOperator;
  }

  /**
   * @return the weightId
   */
  public long getWeightId()
  {
    return weightId;
  }

  /**
   * @param weightId the weightId to set
   */
  public void setWeightId(long weightId)
  {
    // The subnet is not reloaded here; it is used on the next setLinkId.
    this.weightId = weightId;
  }
  
}
