package com.ibm.tptool.bigmath.nodes;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.WorkingLkSubnet;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;
import com.ibm.tptool.its.data.db.dao.TrafficWeightsDAO;
import com.ibm.tptool.its.data.db.dao.WorkingLkSubnetDAO;
import com.ibm.tptool.its.util.DumpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.NotImplementedException;

/**
 * Holds a range node for a link and one for each link of its subnet.
 */
public class NeighborEstimateNodes extends RangeNodes implements Serializable {

    private WorkingLkSubnetDAO lsdao = (WorkingLkSubnetDAO)DAOFactory.getDAO(14);
	private LinkReportDAO lrdao = (LinkReportDAO)DAOFactory.getDAO(5);
	private TrafficWeightsDAO twdao = (TrafficWeightsDAO)DAOFactory.getDAO(11);

	private boolean dumpFlag = false;

	private String formulaKey;

	private static final TransCommonLogger  logger = TPTLogger.singleton();

	/**
	 * The default constructor will create the subnet and process all the child link
	 * property.
	 * Also, the forecast period is set to the begin time based on the periods[].
	 * @param linkId
	 * @param currentReportDate
	 * @param periods
	 * @param wdays
	 * @param weeks
	 * @param weightId
	 * @param formulaKey
	 * @param FORECAST_INTERVAL
	 */
	public NeighborEstimateNodes(String linkId, Date currentReportDate, int[] periods,
			             int[] wdays, int weeks, long weightId, String formulaKey, int FORECAST_INTERVAL) throws BaseAppException {
		String method = "NeighborEstimateNodes";
		logger.traceEntry(this, method);
		setLinkId(linkId); // this is the "top" node
		setPeriods(periods);
		// here we set the weightId and there will therefore have no
		// other rangeNodes declared with a weightId - GOOD!!
		setWeightId(weightId);
		this.formulaKey = formulaKey;
		int startPeriod = periods[0];
		int endPeriod = periods[0];
		for (int i=0;i<periods.length;i++) {
			if (periods[i] < startPeriod) startPeriod = periods[i];
			if (periods[i] > endPeriod) endPeriod = periods[i];
		}
		setStartPeriod(startPeriod);
		setEndPeriod(endPeriod);
		setWdays(wdays);
		setWeeks(weeks);
		setCurrentReportDate(currentReportDate);
		ForecastPeriod fp = new ForecastPeriod(this.getCurrentReportDate(), FORECAST_INTERVAL);
		// get our base period to start at with 0 subtracted
		fp = fp.getPrevWP(wdays[0], endPeriod, FORECAST_INTERVAL);
		// find the first period
		fp = fp.getPrevWP(wdays[0], startPeriod, FORECAST_INTERVAL);
		setFp(fp); // this will set the base period

		// process the child links for rangeNode creation
		initTrafficSubnet(FORECAST_INTERVAL);
		logger.traceExit(this, method);
	}

	public NeighborEstimateNodes(String linkId, Date currentReportDate, int[] periods,
			             List<String> holidayDates, long weightId, String formulaKey,
			             int FORECAST_INTERVAL) throws BaseAppException {

		String method = "NeighborEstimateNodes";
		logger.traceEntry(this, method);
		setLinkId(linkId); // this is the "top" node
		setPeriods(periods);
		// here we set the weightId and there will therefore have no
		// other rangeNodes declared with a weightId - GOOD!!
		setWeightId(weightId);
		this.formulaKey = formulaKey;
		int startPeriod = periods[0];
		int endPeriod = periods[0];
		for (int i=0;i<periods.length;i++) {
			if (periods[i] < startPeriod) startPeriod = periods[i];
			if (periods[i] > endPeriod) endPeriod = periods[i];
		}
		setStartPeriod(startPeriod);
		setEndPeriod(endPeriod);
		setHolidayDates(holidayDates);
		setCurrentReportDate(currentReportDate);
		ForecastPeriod fp = new ForecastPeriod(this.getCurrentReportDate(), FORECAST_INTERVAL);
		// hopefully we can just set this with the currentReportDate
		setFp(fp); // this will set the base period

		// process the child links for rangeNode creation
		initTrafficSubnetForHolidays(FORECAST_INTERVAL);
		logger.traceExit(this, method);
	}

	protected NeighborEstimateNodes() {
	}

	/**
	 * Creates a range node for the given link and holiday dates.
	 * @param linkId
	 * @param currentReportDate
	 * @param periods
	 * @param holidayDates
	 * @param weightId
	 * @param FORECAST_INTERVAL
	 * @return
	 * @throws BaseAppException
	 */
	RangeNodes getRangeNode(String linkId, Date currentReportDate,
            int[] periods, List holidayDates, long weightId, int FORECAST_INTERVAL) throws BaseAppException {
		return new RangeNodes(linkId, currentReportDate, periods,
				holidayDates, weightId, FORECAST_INTERVAL);
	}

	/**
	 * Creates a range node for the given link and week days.
	 * @param linkId
	 * @param currentReportDate
	 * @param periods
	 * @param wdays
	 * @param weeks
	 * @return
	 * @throws BaseAppException
	 */
	RangeNodes getRangeNode(String linkId, Date currentReportDate,
            int[] periods, int[] wdays, int weeks, long weightId, int FORECAST_INTERVAL) throws BaseAppException {
		return new RangeNodes(linkId, currentReportDate, periods, wdays, weeks, weightId, FORECAST_INTERVAL);
	}

	/**
	 * this process will get the subnet and init all the child nodes. This
	 * will only be called once, at the time the object is built.
	 */
	void initTrafficSubnet(int FORECAST_INTERVAL) throws BaseAppException {
		String method = "initTrafficSubnet";
		List subnet = null;
		try {
			subnet = lsdao.findListById(getLinkId(), getWeightId());
		} catch (BaseAppException be) {
			throw new SelectingSubnetException(logger.formatMessage("CIHIT60111E"), be);
		}
		if (subnet.size() == 0) {
			logger.trace(this, method, "no subnet for link "+getLinkId());
		}
		ArrayList childs = new ArrayList();
		// the child at index 0 is "this" link
		childs.add(getRangeNode(getLinkId(), getCurrentReportDate(), getPeriods(),
				getWdays(), getWeeks(), getWeightId(), FORECAST_INTERVAL));
		if (dumpFlag) {
			String neighbors[] = new String[subnet.size()+1];
			int z = 0;
			neighbors[0] = getLinkId();
			for(Iterator it=subnet.iterator(); it.hasNext();) {
				WorkingLkSubnet linkSubnet =
					(WorkingLkSubnet) it.next();
				neighbors[++z] = linkSubnet.getId().getLinkId();
			}
			DumpUtils.dumpString(neighbors, "neighbors.csv");
		}

		for(Iterator it=subnet.iterator(); it.hasNext();) {
			WorkingLkSubnet linkSubnet =
				(WorkingLkSubnet) it.next();
			// add a range node for each link of the subnet
			childs.add(getRangeNode(linkSubnet.getId().getLinkId(), getCurrentReportDate(), getPeriods(),
					getWdays(), getWeeks(), getWeightId(), FORECAST_INTERVAL));
			logger.trace(this, method,"adding rangenode child for link: "+linkSubnet.getId().getLinkId());
		}
		setChildren(childs);
	}

	/**
	 * this process will get the subnet and init all the child nodes. This
	 * will only be called once, at the time the object is built.
	 */
	void initTrafficSubnetForHolidays(int FORECAST_INTERVAL) throws BaseAppException {
		String method = "initTrafficSubnetForHolidays";
		List subnet = null;
		try {
			subnet = lsdao.findListById(getLinkId(), getWeightId());
		} catch (BaseAppException be) {
			throw new SelectingSubnetException(logger.formatMessage("CIHIT60111E"), be);
		}
		if (subnet.size() == 0) {
			logger.trace(this, method, "no subnet for link "+getLinkId());
		}
		ArrayList childs = new ArrayList();
		// the child at index 0 is "this" link
		childs.add(getRangeNode(getLinkId(),
				getCurrentReportDate(), getPeriods(), getHolidayDates(), getWeightId(), FORECAST_INTERVAL));
		if (dumpFlag) {
			String neighbors[] = new String[subnet.size()+1];
			int z = 0;
			neighbors[0] = getLinkId();
			for(Iterator it=subnet.iterator(); it.hasNext();) {
				WorkingLkSubnet linkSubnet =
					(WorkingLkSubnet) it.next();
				neighbors[++z] = linkSubnet.getId().getLinkId();
			}
			DumpUtils.dumpString(neighbors, "neighbors.csv");
		}

		for(Iterator it=subnet.iterator(); it.hasNext();) {
			WorkingLkSubnet linkSubnet =
				(WorkingLkSubnet) it.next();
			// add a range node for each link of the subnet
			childs.add(getRangeNode(linkSubnet.getId().getLinkId(),
					getCurrentReportDate(), getPeriods(), getHolidayDates(), getWeightId(), FORECAST_INTERVAL));
			logger.trace(this, method,"adding rangenode child for link: "+linkSubnet.getId().getLinkId());
		}
		setChildren(childs);
	}

	/**
	 * this process will load all the child range nodes with the data.
	 * @throws BaseAppException
	 */
	public void loadData(int FORECAST_INTERVAL) throws BaseAppException {
		String method = "loadData";
		logger.traceEntry(this, method);
		for(Iterator it=getChildren().iterator(); it.hasNext();) {
			RangeNodes rangeNode = (RangeNodes) it.next();
			rangeNode.loadData(FORECAST_INTERVAL);
		}
		logger.traceExit(this, method);
	}

	public void loadDataForHolidays(int FORECAST_INTERVAL) throws BaseAppException {
		String method = "loadDataForHolidays";
		logger.traceEntry(this, method);
		for(Iterator it=getChildren().iterator(); it.hasNext();) {
			RangeNodes rangeNode = (RangeNodes) it.next();
			rangeNode.loadDataForHolidays(FORECAST_INTERVAL);
		}
	}

	/*
	 * This toString() returns the contents of the children range nodes.
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
    	StringBuffer sb = new StringBuffer("NeighborENodes: ");
		sb.append("\nsublinks: "+ getChildren().size());
		sb.append("(");
		for(Iterator subIts=getChildren().iterator(); subIts.hasNext();) {
			sb.append("(");
			RangeNodes l1 = (RangeNodes) subIts.next();
			sb.append(l1);
           }
		sb.append(")");
		return sb.toString();
	}

	public Number valueOf() {
		throw new NotImplementedException("valueOf is not valid for the type of node");
	}
	public Node parseEquation(String s) {
		// this method is not used in this calculation
		return null;
	}
	public String getFormulaKey() {
		return formulaKey;
	}
	public void setFormulaKey(String formulaKey) {
		this.formulaKey = formulaKey;
	}
}
