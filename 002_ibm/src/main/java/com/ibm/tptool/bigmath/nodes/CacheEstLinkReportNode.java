package com.ibm.tptool.bigmath.nodes;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.rules.LinkReportRule;
import com.ibm.tptool.bigmath.rules.UseNullRule;
import com.ibm.tptool.forecast.CurrentReportDate;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportId;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

/*
 * Use this node when you want to encapsulate a LinkId with a 
 * date and time and run an operator
 */
@SuppressWarnings("unchecked")
public class CacheEstLinkReportNode extends LinkReportNode implements Serializable {

	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

	/** 
	 * When the CacheEstLinkReportNodeloadData() method is called, it needs a table
	 * to get the data from.  The method call does not give us too much info; so
	 * we put the info in a table and we look it up
	 */
	private static Hashtable lrh;
	
	// holds the future presiction date
	private CurrentReportDate cReportDate = CurrentReportDate.getInstance();

	/**
	 * Static id shared by all nodes
	 */
	private static long lfid;

	/** This log */
	private final static TransCommonLogger logger = TPTLogger.singleton();

	/** The report loaded for this node */
	private LinkReport linkReport;

	/** Integer value representing the relative forecast period */
	private int relativePeriod;

	/** This date and time is used as the base date and time of a forecast period */
	private Date currentReportDate;

	/** This is required for lookups */
	private String linkId;
	
	/** This call rule will be used to determine if data is missing */
	private LinkReportRule missingData = new UseNullRule(); 

	/** 
	 * This will constrct a Node
	 */
	public CacheEstLinkReportNode(String linkId, Date currentReportDate, int relativePeriod) {
		setLinkId(linkId);
		setCurrentReportDate(currentReportDate);
		setRelativePeriod(relativePeriod);
	}

	/** 
	 * This will construct a Node
	 */
	public CacheEstLinkReportNode(Date currentReportDate, int relativePeriod) {
		this.currentReportDate = currentReportDate;
		this.relativePeriod = relativePeriod;
	}
	/** 
	 * This will construct a Node
	 */
	public CacheEstLinkReportNode(Date currentReportDate) {
		this.currentReportDate = currentReportDate;
		this.relativePeriod = 0;
	}

	/** 
	 * This will construct a Node
	 */
	public CacheEstLinkReportNode(LinkReport linkReport) {
		setLinkId(linkReport.getId().getLinkId());
		this.currentReportDate = linkReport.getId().getReportTime();
		this.linkReport = linkReport;
	}

	/** 
	 * This will construct a Node
	 */
	public CacheEstLinkReportNode() {
		super();
	}

	/** 
	 * This will construct a Node
	 */
	public CacheEstLinkReportNode(int relativePeriod) {
		super();
		this.relativePeriod = relativePeriod;
	}

	/**
	 * The LinkReportRule will determine what type of forecast is being done
	 * There is one exception to getting the data from here. If there is no 
	 * data, then we will use the previous two periods' data and if that still
	 * does not work, then we need to override some or all of the methods; so that
	 * we do not have to refactor.
	 */
	public Number getData() {
		return null;
	}

	public Number getVolume() {
		return linkReport.getVolume();
	}	
	
	public Number getSpeed() { 
		return linkReport.getSpeed();
	}

    /**
     * By the end of this method there should be a linkReport set for this
     * node
     */
    public void loadData(Date currentReportDate, int FORECAST_INTERVAL) {
    	this.currentReportDate = currentReportDate;
    	loadData(FORECAST_INTERVAL);
    }
    
    public void loadData(String linkId, Date currentReportDate, int FORECAST_INTERVAL) {
    	this.linkId = linkId;
    	this.currentReportDate = currentReportDate;

    	loadData(FORECAST_INTERVAL);
    }
    
    public void loadData(int FORECAST_INTERVAL) {
    	final String method = "loadData";
    	
    	int FORECAST_FREQUENCY = (3600 * 24) / FORECAST_INTERVAL;

		// Get relative forecast period
		ForecastPeriod fp = new ForecastPeriod(currentReportDate, FORECAST_INTERVAL);
		
    	// Go to the table and get the data
		LinkReportId lrid = new LinkReportId(linkId, fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL));
    	linkReport = (LinkReport)lrh.get(lrid);

    	// is the speed missing? 
    	if (linkReport != null && linkReport.getSpeed() == null) {
    		// set it from previous period
    		int p1 = relativePeriod - 1;
    		if (p1 < 0)
    			p1 += FORECAST_FREQUENCY;

    		LinkReportId lrid1 = new LinkReportId(linkId, fp.getRelativeDate(p1, FORECAST_INTERVAL));
    		LinkReport linkReport1 = (LinkReport)lrh.get(lrid1);
    		if (linkReport1 != null && linkReport1.getSpeed() != null) {
    			linkReport.setSpeed(linkReport1.getSpeed());
    		} else {
    	    	// get data from two periods ago?
    	    	int p2 = relativePeriod - 2;
    			if (p2 < 0)
    				p2 += FORECAST_FREQUENCY;
    			LinkReportId lrid2 = new LinkReportId(linkId, fp.getRelativeDate(p2, FORECAST_INTERVAL));
    			LinkReport linkReport2 = (LinkReport)lrh.get(lrid2);
    			if (linkReport2 != null && linkReport2.getSpeed() != null)
    				linkReport.setSpeed(linkReport2.getSpeed());
    		}
    	}
    	
    	// data is missing. Use rule to fill in data
    	if (linkReport == null) {
    		logger.trace(this, method, "link: " + linkId + " date: " + currentReportDate + " using missing data rule");
       		linkReport = missingData.getMissingData(this, FORECAST_INTERVAL);
    	}
    }

  
	/**
	 * Returns null if there is no data-> linkReport not present
	 */
	public Number valueOf() {
		if (getLinkReport() == null) {
			return null;
		}
		
		return getData();
	}

	/**
	 * When CacheEstLinkReportNode is constructed, it is a leaf of the parse tree.  It may have a
	 * a child; but it terminates the tree.  The method will not do anything
	 */
	public Node parseEquation(String s) {
		return null;
	}

	/**
	 * The may or may not need a linkReport to get data
	 * So the supplied LinkReportRule will determine how to get the data
	 */
	public String getLinkId() {
		return linkId;
	}
	
	/**
	 * Can set the link for the node
	 */
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	/** 
	 * May not have a LinkReport; depends on if the Beta and date information
	 * return something or not
	 */
	public LinkReport getLinkReport() {
		return linkReport;
	}

	/** 
	 * May not have a LinkReport Node; depends on if the Beta and date information
	 * return something or not
	 */
	public void setLinkReport(LinkReport linkReport) {
		this.linkReport = linkReport;
	}


	public int getRelativePeriod() {
		return relativePeriod;
	}

	void setRelativePeriod(int relativePeriod) {
		this.relativePeriod = relativePeriod;
	}

	public Date getCurrentReportDate() {
		return currentReportDate;
	}

	/**
	 * Do not want this public
	 */
	void setCurrentReportDate(Date currentReportDate) {
		this.currentReportDate = currentReportDate;
	}

	/**
	 * Print out the node in a easy to read format
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append(getName());
		sb.append("LinkId: " + getLinkId());
		sb.append(", " + getCurrentReportDate());
		sb.append(", " + getRelativePeriod());

		if (getLinkReport() == null) {
			sb.append(", N/A");
		} else {
			sb.append(", " + getLinkReport().getSpeed());
			sb.append(", " + getLinkReport().getVolume());
		}
		return sb.toString();
	}

	public String getName() {
		return "LinkReportNode";
	}

	/**
	 * The customer may want to use something other than the default
	 * missing data rule. The customer can set that here
	 */
	public LinkReportRule getMissingData() {
		return missingData;
	}

	/**
	 * The customer may want to use something other than the default
	 * missing data rule. The customer can set that here
	 */
	public void setMissingData(LinkReportRule missingData) {
		this.missingData = missingData;
	}
	
	public static long getLfid() {
		return lfid;
	}
	
	public static void setLfid(long lfid) {
		CacheEstLinkReportNode.lfid = lfid;
	}
	
	/*
	 * After each forecast round; we need to clean out the caches
	 */
	public static void reset() {
		lrh = new Hashtable();
	}
	
	/**
	 * Add a report to the local cache
	 */
	public static void addReport(LinkReport lr) {
		final String method = "addReport(LinkReport)";
		final String Class = "CacheEstLinkReportNode";

		if (lrh == null) {
			lrh = new Hashtable();
		}

		// get report id map
		LinkReportId lri = new LinkReportId(lr.getId().getLinkId(), new Date(lr.getId().getReportTime().getTime()));
		Object o = lrh.get(lri);
		if (o != null) {
			logger.trace(Class, method, "duplicate keys " + lr.getId().getLinkId() + ", " + lr.getId().getReportTime());
		}
		lrh.put(lri, lr);
	}

	/**
	 * Get a report from the local cache
	 */
	public static LinkReport getReport(LinkReportId lri) {
		if (lrh == null)
			return null;

		return (LinkReport)lrh.get(lri);
	}

	/**
	 * @return the lrh
	 */
	public static Hashtable getLRH() {
		return lrh;
	}
}
