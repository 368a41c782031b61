/*
 * Holds one link's speed and volume for a period offset from a report date, and loads them on
 * demand. loadData computes the target date through ForecastPeriod. If that date is after the
 * global current report date, it reads a forecast row and copies it into a new LinkReport.
 * Otherwise it reads the stored report and falls back to the missing-data rule. loadEstData always
 * takes the stored-report path. The static forecastDate is shared by every instance and must be
 * set through setForecastDate before any load reaches the forecast path. valueOf returns null
 * until a report is present.
 */
package com.ibm.tptool.bigmath.nodes;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.rules.LinkReportRule;
import com.ibm.tptool.bigmath.rules.UseNullRule;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.forecast.CurrentReportDate;
import com.ibm.tptool.its.data.LinkForecast;
import com.ibm.tptool.its.data.LinkForecastId;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportId;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkForecastDAO;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents a link report retrieved from the database.  The <i>valueOf</i> method can
 * be called to extract the data from the link report.
 *
 */
public class LinkReportNode extends SuperNode implements Serializable {
    public static final String COPYRIGHT = 
    "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	/**
	 * Baseline for forecast horizons; loadData dereferences it in the forecast branch, so it must
	 * be non-null before such a call.
	 */
	private static Date forecastDate;
	private CurrentReportDate cReportDate = CurrentReportDate.getInstance();
    LinkReportDAO lrdao = (LinkReportDAO)DAOFactory.getDAO(5);
    private LinkForecastDAO lfdao = (LinkForecastDAO)DAOFactory.getDAO(
            4);
	private static final TransCommonLogger logger = TPTLogger.singleton();
    private LinkReport linkReport;
    private int relativePeriod;
	private Date currentReportDate;
    private String linkId;
    /**
     * Supplies a substitute report when the database has none; replaceable through setMissingData.
     */
    private LinkReportRule missingData = new UseNullRule();
    
    
    public LinkReportNode(String linkId, Date currentReportDate, int relativePeriod) {
    	setLinkId(linkId);
		setCurrentReportDate(currentReportDate);
    	setRelativePeriod(relativePeriod);
    }

    /**
     * linkId stays null here, so it must be set through setLinkId or the three-argument loadData
     * before any lookup.
     */
    public LinkReportNode(Date currentReportDate, int relativePeriod) {
        this.currentReportDate = currentReportDate;
        this.relativePeriod = relativePeriod;
    }

    public LinkReportNode(Date currentReportDate) {
        this.currentReportDate = currentReportDate;
        this.relativePeriod = 0;
    }
    
    /**
     * Wraps an already loaded report; relativePeriod keeps its default of 0.
     */
    public LinkReportNode(LinkReport linkReport) {
    	setLinkId(linkReport.getId().getLinkId());
    	this.currentReportDate = linkReport.getId().getReportTime();
    	this.linkReport = linkReport;
    }

    public LinkReportNode() {
    }

	public LinkReportNode(int relativePeriod) {
		this.relativePeriod = relativePeriod;	
	}
	/**
	 * Returns null in this class; valueOf passes on whatever this returns once a report is loaded.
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
     * These overloads overwrite the node's fields before delegating, so the new values also apply
     * to later calls.
     */
    public void loadData(java.util.Date currentReportDate , int FORECAST_INTERVAL) {
    	this.currentReportDate = currentReportDate;
    	loadData(FORECAST_INTERVAL);
    }

    public void loadData(String linkId, Date currentReportDate, int FORECAST_INTERVAL) {
		this.linkId = linkId;
    	this.currentReportDate = currentReportDate;
    	loadData(FORECAST_INTERVAL);
    }

    public void loadData(int FORECAST_INTERVAL) {
    	String method = "loadData";
    	// dates after the current report date use forecasted data
    	ForecastPeriod fp = new ForecastPeriod(currentReportDate, FORECAST_INTERVAL);
    	// The comparison uses the global CurrentReportDate value, not this node's
    	// currentReportDate field, which only seeds ForecastPeriod.
    	if (fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL).after(CurrentReportDate.getCurrentReportDate())) {
			logger.trace(this, method,"using forecasted data");
			// number of 5-minute periods between the forecast date and the requested date
			long diff = fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL).getTime() - forecastDate.getTime();
			// Truncating division by 300000 ms gives whole 5-minute steps: a target 15 minutes
			// after forecastDate gives 3, and 7 minutes gives 1.
			diff = diff != 0 ? diff / 300000l : 0l;
			logger.debug(this, method, "diff is " + diff);
    		LinkForecast lf = null;
			try {
				// The horizon index is one-based, so 15 minutes ahead looks up step 4; a lookup
				// error is only logged and leaves lf null.
				lf = lfdao.findById(new LinkForecastId(linkId, fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL), (int)diff + 1));
			} catch (BaseAppException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
    		// Unlike the stored-report branch, a missing forecast leaves the report null and the
    		// missing-data rule is not applied.
    		if (lf == null) this.linkReport = null;
    		else {
    			// Only the id, speed and volume are copied, with the id dated at the target
    			// period.
    			this.linkReport = new LinkReport();  //map the forecast values to the linkreport object
    			this.linkReport.setId(new LinkReportId(linkId, fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL)));
    			this.linkReport.setSpeed(lf.getSpeed());
    			this.linkReport.setVolume(lf.getVolume());
    		}
    	}
    	else {
	        try {
				linkReport = (LinkReport)lrdao.findById(new LinkReportId(this.linkId, fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL)));
			} catch (BaseAppException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);				
			}
	        if (linkReport == null) {
	        	logger.debug(this, method, "link: " + this.linkId + " date: " + fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL) + " using missing data rule");
	        	// The rule receives this node, so it can read the link id, dates and period to
	        	// build a substitute.
	        	linkReport = missingData.getMissingData(this, FORECAST_INTERVAL);
	        }
    	}
    }

    /**
     * Reads stored reports even for dates past the current report date, never the forecast table.
     */
    public void loadEstData(int FORECAST_INTERVAL) {
    	String method = "loadEstData";
    	ForecastPeriod fp = new ForecastPeriod(currentReportDate, FORECAST_INTERVAL);
        try {
			linkReport = (LinkReport)lrdao.findById(new LinkReportId(this.linkId, fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL)));
		} catch (BaseAppException e) {
			ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);				
		}
        if (linkReport == null) {
        	logger.debug(this, method, "link: " + this.linkId + " date: " + fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL) + " using missing data rule");
        	linkReport = missingData.getMissingData(this, FORECAST_INTERVAL);
        }
    }

	/**
	 * Yields null both when no report is loaded and whenever getData returns null.
	 */
	public Number valueOf() {
		if (getLinkReport() == null)
			return null;
		return getData();
	}
	/**
	 * This method has not been implemented.
	 */
	public Node parseEquation(String equation) {
		return null;
	}
	public String getLinkId() {
		return linkId;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public LinkReport getLinkReport() {
		return linkReport;
	}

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
	void setCurrentReportDate(Date currentReportDate) {
		this.currentReportDate = currentReportDate;
	}
	@Override
    public String toString() {
    	// Name and fields are joined with no separator after the name, for example
    	// "LinkReportNodeLinkId: L1, <date>, 2, 45.0, 120".
    	StringBuffer sb = new StringBuffer();
    	sb.append(getName());
    	sb.append("LinkId: " + getLinkId());
    	sb.append(", " + getCurrentReportDate());
		sb.append(", " + getRelativePeriod());
        if (getLinkReport() == null) {
            // N/A replaces both speed and volume when no report is loaded.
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
	public LinkReportRule getMissingData() {
		return missingData;
	}
	public void setMissingData(LinkReportRule missingData) {
		this.missingData = missingData;
	}
	public static Date getForecastDate() {
		return forecastDate;
	}
	/**
	 * Static, so setting this changes the baseline for every LinkReportNode at once.
	 */
	public static void setForecastDate(Date forecastDate) {
		LinkReportNode.forecastDate = forecastDate;
	}	
}
