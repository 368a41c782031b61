package com.ibm.tptool.bigmath.nodes;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.operators.VectorOperator;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.eframework.exceptions.DB2DatabaseException;
import com.ibm.tptool.its.data.TrafficWeights;
import com.ibm.tptool.its.data.WorkingLkSubnet;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.WorkingLkSubnetDAO;
import com.ibm.tptool.its.util.ConfigUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collection of {@link CacheLinkReportNode}s. This class contains a vector operator that performs an operation on a list.
 * See {@link VectorOperator} for more details on which operator. 
 *
 */
public class CacheNeighborNodes extends SuperNode implements Serializable { 
public static final String COPYRIGHT = 
"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	public static final String SCHEMA = ConfigUtil.config.getString("database.schema");
    private WorkingLkSubnetDAO lsdao = (WorkingLkSubnetDAO)DAOFactory.getDAO(14);
    List nList;
    List pList;
	TrafficWeights trafficWeights;
	private VectorOperator vectorOperator;
	private String linkId;
	private Date currentReportDate;
	private int relativePeriod = 0;
	private static final TransCommonLogger logger = TPTLogger.singleton();	
	
	private long weightId;
 
	/**
	 * Fields are assigned before initTrafficSubnet because it reads linkId, currentReportDate and
	 * relativePeriod to build the children; weightId is only traced on this path.
	 */
	public CacheNeighborNodes(ConcurrentHashMap<String, List<WorkingLkSubnet>> wLinks, String linkId, Date currentReportDate, int relativePeriod, long weightId) throws BaseAppException {
		this.linkId = linkId;
		this.currentReportDate = currentReportDate;
		String method = "CacheNeighborNodes";
		logger.trace(this, method, "Current date: " + currentReportDate);
		this.relativePeriod = relativePeriod;
		this.weightId = weightId;
		// Populates the child node list based on the current link id 
		// and its neighbors as found in the given cache.
		initTrafficSubnet(wLinks);
	}

    public CacheNeighborNodes(int relativePeriod) {
    	this.relativePeriod = relativePeriod;
    }
    
	/**
	 * Report date stays null and relative period and weight id stay 0 here, so the lookup uses
	 * weight id 0 and every child gets a null date.
	 */
	public CacheNeighborNodes(String linkId) throws BaseAppException {
		this.linkId = linkId;
		// Populates the child node list based on the current link id 
		// and its neighbors as found through the {@link WorkingLkSubnetDAO}.
		initTrafficSubnet();
	}

    protected CacheNeighborNodes() {
    }

    // creates the child node for a single link
    CacheLinkReportNode getLinkReportNode(String linkId, Date currentReport, int relativePeriod){
    	return new CacheLinkReportNode(linkId, currentReport, relativePeriod);
    }
    /**
     * Populates the link report list.
     * @throws BaseAppException 
     */
	void initTrafficSubnet() throws BaseAppException  {
		List subnet = null;
		try {
			subnet = this.lsdao.findListById(getLinkId(), getWeightId());
		}
		catch (DB2DatabaseException de) {
			// The database failure is wrapped so callers handle a single BaseAppException type,
			// with the original kept as the cause.
			throw new SelectingSubnetException(logger.formatMessage("CIHIT60109E"), de);
		}
		ArrayList childs = new ArrayList();
		//add the LinkReportNode for this link
		childs.add(getLinkReportNode(this.linkId, this.currentReportDate, this.relativePeriod));
		//iterate thru the neighbors and add their LinkReportNode
		for (Iterator subnetList = subnet.iterator(); subnetList.hasNext();) {
			WorkingLkSubnet wklinkSubnet = (WorkingLkSubnet) subnetList.next();
			childs.add(getLinkReportNode(wklinkSubnet.getId().getLinkId(), this.currentReportDate, this.relativePeriod));
		}
		setChildren(childs);
	}
	void initTrafficSubnet(ConcurrentHashMap<String, List<WorkingLkSubnet>> wLinks) throws BaseAppException  {
		String method = "initTrafficSubnet";
		List<WorkingLkSubnet> subnet = null;
		logger.trace(this, method, "LinkId: " + this.getLinkId() + " - WeightId: " + this.getWeightId());
		ArrayList<CacheLinkReportNode> childs = new ArrayList<CacheLinkReportNode>();
		//add the LinkReportNode for this link

		
		childs.add(getLinkReportNode(this.linkId, this.currentReportDate, this.relativePeriod));
		//iterate thru the neighbors and add their LinkReportNode

		subnet = wLinks.get(linkId);
		if (subnet != null) {
			for (Iterator<WorkingLkSubnet> subnetList = subnet.iterator(); subnetList.hasNext();) {
				WorkingLkSubnet wklinkSubnet = (WorkingLkSubnet) subnetList.next();
				childs.add(getLinkReportNode(wklinkSubnet.getId().getLinkId(), this.currentReportDate, this.relativePeriod));
			}
			setChildren(childs);
		}else {
			logger.trace(this, method, "For linkId:" + linkId + " No neighbours found in Cache. Check the WorkingLinkSubnet");
			setChildren(childs);
		}
	}

	public void loadData (java.util.Date currentReportDate , int FORECAST_INTERVAL) {
		// Children were built with the earlier date; they receive the new one only through this
		// call.
		this.currentReportDate = currentReportDate;
		for ( Iterator linkList = getChildren().iterator(); linkList.hasNext(); ) {
			CacheLinkReportNode linkReport = (CacheLinkReportNode) linkList.next();
			linkReport.loadData(currentReportDate , FORECAST_INTERVAL);
		}
	}
	public void loadData(int FORECAST_INTERVAL) {
		for ( Iterator linkList = getChildren().iterator(); linkList.hasNext(); ) { 
			CacheLinkReportNode linkReport = (CacheLinkReportNode) linkList.next();
			linkReport.loadData(FORECAST_INTERVAL);
			}
	}
	/**
	 * If a vector operator has been assigned to this class, then the operation is
	 * performed on the list.  Before the vector operator can be called, the method
	 * loadData must have been called.
	 * @return the evaluated value from the vectoroperator object.
	 */
	public Number valueOf() {
		// The operator is not set by any constructor, so setVectorOperator must be called before
		// valueOf. trafficWeights is passed even when it is null.
		if (vectorOperator == null) {
            throw new NullPointerException(logger.formatMessage("CIHIT60110E"));
		}
		return vectorOperator.evaluate(getChildren(), trafficWeights);
	}
	/**
	 * The method is not implemented.
	 */
	public Node parseEquation(String equation) {
		return null;
	}

	public String getLinkId() {
		return linkId;
	}
	/**
	 * Replacing the link id rebuilds every child from the database lookup, discarding any children
	 * built from the cache. The current report date, relative period and weight id are reused, so
	 * set those first.
	 */
	public void setLinkId(String linkId) throws BaseAppException {
		this.linkId = linkId;
		initTrafficSubnet();
	}
	public Date getCurrentReportDate() {
		return currentReportDate;
	}
	public List getNList() {
		return nList;
	}
	public void setNList(List list) {
		nList = list;
	}
	public List getPList() {
		return pList;
	}
	public void setPList(List list) {
		pList = list;
	}
	public int getRelativePeriod() {
		return relativePeriod;
	}
	/**
	 * Existing children keep the period they were built with; the new value applies only when the
	 * children are next rebuilt.
	 */
	public void setRelativePeriod(int relativePeriod) {
		this.relativePeriod = relativePeriod;
	}
	public TrafficWeights getTrafficWeights() {
		return trafficWeights;
	}
	public void setTrafficWeights(TrafficWeights trafficWeights) {
		this.trafficWeights = trafficWeights;
	}
	public VectorOperator getVectorOperator() {
		return vectorOperator;
	}
	public void setVectorOperator(VectorOperator vectorOperator) {
		this.vectorOperator = vectorOperator;
	}
	public long getWeightId() {
		return weightId;
	}
	/**
	 * Takes effect only on the next database lookup.
	 */
	public void setWeightId(long weightId) {
		this.weightId = weightId;
	}
}
