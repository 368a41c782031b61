package com.ibm.tptool.bigmath.nodes;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.rules.LinkReportRule;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkWeights;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkWeightsDAO;
import com.ibm.tptool.its.util.ConfigUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Traffic nodes are nodes that will contain references to the link weight tables.
 *   
 */
public class WeightNode extends SuperNode implements Serializable {
	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example\n\n5725D70\n\n"
		+"(C) Copyright Example Corp. 2012 All Rights Reserved\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with\n"
		+"Example Corp.\n\n";
	
	final static  String SCHEMA = ConfigUtil.config.getString("database.schema");

	
	private LinkWeightsDAO lwdao;
	
	private static final TransCommonLogger logger =
		TPTLogger.singleton();
		

	private int relativePeriod; //The number of the relative period for this node.
	private Date currentReportDate; // The date corresponding to the link record being processed.
	private LinkWeights linkWeight;
	private long weightId;		//A pattern of weights number.
	private String subnetId;	//A subnet identifier.
	private String linkId;		//A link identifier.
	private LinkReportRule missingData; //The rule to apply if there is no data in the weight table.

	public WeightNode()
	{
		     this.lwdao = (LinkWeightsDAO) DAOFactory.getDAO(8);
	}	
	/**
	 * @param weightId long - a weight identifier.
	 */
	public WeightNode(long weightId)
	{
		super();
		this.lwdao = (LinkWeightsDAO) DAOFactory.getDAO(8);
		this.weightId = weightId;
	}
	/**
	 * @param linkId String - a link identifier.
	 * @param weightId long - a weight identifier.
	 */
	public WeightNode(String linkId, long weightId)
	{
		super();
		this.lwdao = (LinkWeightsDAO) DAOFactory.getDAO(8);

		this.weightId = weightId;
		this.linkId = linkId;
	}

	/**
	 * @param linkId String - the link whose weights are loaded.
	 * @throws BaseAppException - A parent class to all application specific exceptions.
	 */
	public void loadData(String linkId) throws BaseAppException
	{
		this.linkId = linkId;
		
		loadData();
	}

	
	/**
	 * Loads the weight list of this weight id and link as the children of this node.
	 */
	public void loadData() throws BaseAppException
	{
		
		try{
			this.setChildren(this.lwdao.findListById(this.weightId, this.linkId));
		} catch (BaseAppException ex) {
			
			throw new WeightSelectException(logger.formatMessage("CIHIT60116E"), ex);
		}
	}
	/**
	 * @return linkId String
	 */
	public String getLinkId()
	{
		return linkId;
	}

	/**
	 * Set the new link Id.
	 * @param linkId String - link Id
	 */
	public void setLinkId(String linkId)
	{
		this.linkId = linkId;
	}


	public int getRelativePeriod()
	{
		return relativePeriod;
	}	
	
	/**
	 * @param relativePeriod int - the relative period.
	 */
	private void setRelativePeriod(int relativePeriod)
	{
		this.relativePeriod = relativePeriod;
	}		

	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#getCurrentReportDate()
	 */
	public Date getCurrentReportDate()
	{
		return currentReportDate;
	}
	
	public void addChildren() {
		
	}


	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#getChildren()
	 */
	public List getChildren() {
		return super.getChildren();
	}
	public Node parseEquation(String equation) {
		return null;
	}	
	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#valueOf()
	 */
	public Number valueOf() {
		return null;
	}
	public LinkReportRule getMissingData() {
		return missingData;
	}
	public void setMissingData(LinkReportRule rule) {
		missingData = rule;
	}
	public String getSubnetId() {
		return subnetId;
	}
	public void setSubnetId(String subnetId2) {
		subnetId = subnetId2;
	}
	public long getWeightId() {
		return weightId;
	}

	public void setWeightId(long weightId) {
		this.weightId = weightId;
	}
	
	/**
	 * @param forecastInterval the forecast interval used to find the period.
	 * @return a description of this node.
	 */
	public String toString(int forecastInterval) {
		StringBuffer message = new StringBuffer("WeightNode:( ");
		ForecastPeriod forecast = new ForecastPeriod(getCurrentReportDate(),
														 forecastInterval);
		
		message.append("LinkId: "+linkId);
		message.append(", subnetId: "+" "+getSubnetId());
		message.append(", weightId: "+" "+getWeightId());
		message.append(", wday: "+forecast.getWday());
		message.append(", period: "+forecast.getPeriod()+") ");
		
		return message.toString();
		
		
	}


}
