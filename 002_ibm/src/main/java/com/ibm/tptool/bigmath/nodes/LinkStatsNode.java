package com.ibm.tptool.bigmath.nodes;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.rules.LinkReportRule;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkStats;
import com.ibm.tptool.its.data.LinkStatsId;
import com.ibm.tptool.its.data.TrafficStatistics;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkStatsDAO;
import com.ibm.tptool.its.data.db.dao.TrafficStatisticsDAO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Holds the link statistics of one and only one link for a period
 * relative to the current report date.
 */
public class LinkStatsNode extends SuperNode implements Serializable {

	private LinkStatsDAO lsh = (LinkStatsDAO)DAOFactory.getDAO(6);
	private static final TransCommonLogger  logger = TPTLogger.singleton();

	private LinkStats linkStats;

	private int relativePeriod;

	private Date currentReportDate;

	private String linkId;

	private LinkReportRule missingData;

	private String statsType;

	private long statsId = -1; // this will hold the statsId if it is known.

	/**
	 * This function must have the link ID, the statsType and the date.
	 * this is required by the ForecastPeriod class.
	 * @param linkId
	 * @param currentReportDate
	 * @param relativePeriod
	 * @param statsType
	 */
	public LinkStatsNode(String linkId,
			Date currentReportDate, int relativePeriod, String statsType) {
		this.linkId = linkId;
		this.currentReportDate = currentReportDate;
		this.relativePeriod = relativePeriod;
		this.statsType = statsType;
	}
	public LinkStatsNode(String linkId,
			Date currentReportDate, int relativePeriod, long statsId) {
		this.linkId = linkId;
		this.currentReportDate = currentReportDate;
		this.relativePeriod = relativePeriod;
		this.statsId = statsId;
	}

	/**
	 * In this case - used for range nodes - the linkId will come from
	 * those children nodes.
	 * @param currentReportDate
	 * @param relativePeriod
	 * @param statsType
	 */
	public LinkStatsNode(
			Date currentReportDate, int relativePeriod, String statsType) {
		this.linkId = linkId;
		this.currentReportDate = currentReportDate;
		this.relativePeriod = relativePeriod;
		this.statsType = statsType;
	}

	/**
	 * used for default construct
	 * @param currentReportDate
	 * @param relativePeriod
	 */
	public LinkStatsNode(Date currentReportDate, int relativePeriod) {
		this.currentReportDate = currentReportDate;
		this.relativePeriod = relativePeriod;
	}

	long getStatsId() {
		if (this.statsId != -1) {
			return this.statsId;
		}
		TrafficStatisticsDAO tsh = (TrafficStatisticsDAO)DAOFactory.getDAO(10);
		List l = null;
		try {
			l = tsh.findListByType(getStatsType());
		} catch (BaseAppException e) {
            com.ibm.ioc.exceptions.ISSException iss = new com.ibm.ioc.exceptions.ISSException(e);
            logger.exception(this, "getStatsId()",  iss);
			throw new RuntimeException(logger.formatMessage("CIHIT60113E", getStatsType()));
		}
		if (l.size() < 1) {
			// something is wrong - there is no statsId for this type
			throw new RuntimeException(logger.formatMessage("CIHIT60113E", getStatsType()));
		}
		TrafficStatistics ts = (TrafficStatistics) l.get(0);
		return ts.getStatisticId();
	}

	/**
	 * This is used to load the data when the parent relationship already exists.
	 * this is useful when loading the data from  working table.
	 * @param currentReportDate
	 */
	public void loadData(Date currentReportDate, long statsId, int FORECAST_INTERVAL) {
		this.currentReportDate = currentReportDate;
		this.statsId = statsId;
		loadData(FORECAST_INTERVAL);
	}

	/**
	 * This is used to load the data when the parent relationship already exists.
	 * this is useful when loading the data from  working table.
	 * @param currentReportDate
	 */
	public void loadData(String linkId, Date currentReportDate, long statsId, int FORECAST_INTERVAL) {
		this.linkId = linkId;
		this.currentReportDate = currentReportDate;
		this.statsId = statsId;
		loadData(FORECAST_INTERVAL);
	}

	/**
	 * loads the existing data by the current report date, the link id and the
	 * report period. The actual relative period could go outside the day, in
	 * which case, the report date would move to the previous day.
	 * The link ID set on this node is used.
	 *
	 */
	public void loadData(int FORECAST_INTERVAL) {
		// get the forecast period from the currentReportDate and the relative
		// forecast period
		ForecastPeriod fp = new ForecastPeriod(this.currentReportDate, FORECAST_INTERVAL);
		fp = fp.getRelativePeriod(this.relativePeriod, FORECAST_INTERVAL);

		try {
			linkStats = (LinkStats)lsh.findById(new LinkStatsId(this.linkId, getStatsId(), fp.getWday(), fp.getPeriod()));
		} catch (BaseAppException e) {
            com.ibm.ioc.exceptions.ISSException iss = new com.ibm.ioc.exceptions.ISSException(e);
            logger.exception(this, "loadData()",  iss);
			throw new RuntimeException(logger.formatMessage("CIHIT60114E", this.linkId, getStatsId()));
		}
		if (linkStats == null) {
			throw new RuntimeException(logger.formatMessage("CIHIT60114E", this.linkId, getStatsId()));
		}
	}

	public String getLinkId() {
		return linkId;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public LinkStats getLinkStats() {
		return linkStats;
	}
	public void setLinkStats(LinkStats linkStats) {
		this.linkStats = linkStats;
	}
	public int getRelativePeriod() {
		return relativePeriod;
	}
	private void setRelativePeriod(int relativePeriod) {
		this.relativePeriod = relativePeriod;
	}
	public Date getCurrentReportDate() {
		return currentReportDate;
	}
	public void addChildren() {
	}
	@SuppressWarnings("unchecked")
	public List getChildren() {
		return null;
	}
	public Node parseEquation(String s) {
		return null;
	}
	public Number valueOf() {
		return null;
	}
	public String getStatsType() {
		return statsType;
	}

	public void setStatsType(String statsType) {
		this.statsType = statsType;
	}

	/**
	 * Returns the rule to be applied if there is no data in the database
	 * @return
	 */
	public LinkReportRule getMissingData() {
		return missingData;
	}

	/**
	 * This sets the rule to be applied if missing data happens.
	 * @param missingData
	 */
	public void setMissingData(LinkReportRule missingData) {
		this.missingData = missingData;
	}

	public void setStatsId(long statsId) {
		this.statsId = statsId;
	}

	/**
	 * Prints the main keys and the Link ID of the node.
	 */
	public String toString(int FORECAST_INTERVAL){
	    StringBuffer sb = new StringBuffer("LinkStatsNode:( ");
		ForecastPeriod fp = new ForecastPeriod(this.getCurrentReportDate(), FORECAST_INTERVAL);

    	sb.append( "LinkId: ").append(this.linkId);
    	sb.append( ", statsId:  ").append(this.getStatsId());
    	sb.append( ", wday: ").append(fp.getWday());
    	sb.append( ", period: ").append(fp.getPeriod());
    	sb.append(") ");

        return sb.toString();
    };
}
