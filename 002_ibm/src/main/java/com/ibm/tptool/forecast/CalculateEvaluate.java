/*
 * Runs a scheduled traffic-forecast evaluation for one subnet, as a Quartz job or a direct call.
 * The job entry point copies subnet and report date from the job data, then execute() resets the
 * shared caches, reads forecast settings and picks a formula key from holiday or weekday
 * categories for the report's period. It then resolves a weight id and logs a first transaction
 * whose id ties the later log entries together. evaluate() loads the links and weights, forecasts
 * every link for each period and batch-inserts the results, keeping near-term periods in a cache
 * table, and finally records the report date in configuration.
 */
package com.ibm.tptool.forecast;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.formulas.EvaluationFormula;
import com.ibm.tptool.bigmath.formulas.MissingDataException;
import com.ibm.tptool.bigmath.nodes.CacheLinkReportNode;
import com.ibm.tptool.bigmath.nodes.LinkReportNode;
import com.ibm.tptool.eframework.exceptionhandler.ExceptionHandlerFactory;
import com.ibm.tptool.eframework.exceptionhandler.IExceptionHandler;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.EstDaySubCategory;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.LinkForecast;
import com.ibm.tptool.its.data.LinkForecastId;
import com.ibm.tptool.its.data.TptoolTransactionLog;
import com.ibm.tptool.its.data.WorkingLkSubnet;
import com.ibm.tptool.its.data.db.dao.CacheLinkForecastDAO;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.EstDayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.HolidayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.HolidayCategoryDBHelper;
import com.ibm.tptool.its.data.db.dao.LinkDAO;
import com.ibm.tptool.its.data.db.dao.LinkForecastDAO;
import com.ibm.tptool.its.data.db.dao.LinkWeightsDAO;
import com.ibm.tptool.its.data.db.dao.TptoolConfigDAO;
import com.ibm.tptool.its.data.db.dao.WorkingLkSubnetDAO;
import com.ibm.tptool.its.util.BoundedLinkedHashMap;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.its.util.LogManager;
import com.ibm.tptool.servlet.MessageConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Main Class responsible for managing the evaluation calculations.
 */
public final class CalculateEvaluate implements Job {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012,2013 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();
	/**
	 * Read once when the class loads, so a configuration change needs a restart to take effect
	 * here.
	 */
	public static final String SCHEMA = ConfigUtil.config.getString("database.schema");

	private static final SimpleDateFormat DF = new SimpleDateFormat(
			"yyyyMMddHHmmss");

	/**
	 * Report time the forecast starts from; taken from configuration when the object is built, and
	 * replaced by setParameter or setLastTrafficReport.
	 */
	private Date lastTrafficReport = ConfigUtil.getConfigDate("CurrTrafficReportCache");

	private LinkDAO ldao = (LinkDAO) DAOFactory
			.getDAO(3);

	private LinkForecastDAO lfdao = (LinkForecastDAO) DAOFactory
			.getDAO(4);

	private CacheLinkForecastDAO clfdao = (CacheLinkForecastDAO) DAOFactory
			.getDAO(25);

	/**
	 * The synchronized wrapper routes every access through one lock; evaluate() adds to this map
	 * and never clears it, so weights from earlier runs of the same instance stay in it.
	 */
	private Map weightsBoundedMap = Collections
			.synchronizedMap(new BoundedLinkedHashMap(1000,
					0.75F,
					false,
					222000));

	private LinkWeightsDAO lwdao = (LinkWeightsDAO) DAOFactory
			.getDAO(8);

	private String subnetId;
	private EvaluationFormula vef;

	/**
	 * Zero means not yet chosen; execute() then looks it up from configuration under the formula
	 * key.
	 */
	private long weightId = 0;

	/**
	 * Static, so shared by every instance in the JVM: it records which weight id the working-link
	 * subnet cache was last built for.
	 */
	private static long locWeightId = 0;
	
	/**
	 * Link id to its working-link subnet rows; static, so a later run with the same weight id
	 * reuses these rows instead of querying again.
	 */
	private static ConcurrentHashMap<String, List<WorkingLkSubnet>> htWLKSubnet = null;

	private String formulaKey;

	/**
	 * Collects one marker per forecast period; it is never cleared, so repeated runs on one
	 * instance keep appending.
	 */
	private ArrayList forecastList = new ArrayList();

	// Unique Id to store process's First transaction.
	private long logProcessId = 0l;

	/**
	 * Counts forecast attempts, including links that failed with missing data.
	 */
	int noofrecinsert = 0;
	private WorkingLkSubnetDAO lsdao = (WorkingLkSubnetDAO) DAOFactory
			.getDAO(14);

	public CalculateEvaluate() {
	}

	public CalculateEvaluate(String subnetIdParam) {
		subnetId = subnetIdParam;
	}

	private List<Link> getLinks(String subnetIdValue) throws BaseAppException {
		String method = "getLinks";

		logger.trace(this, method, "Getting links for subnet: "+subnetIdValue);
		List<Link> list = new ArrayList<Link>();
		logger.trace(this, method, "Subnet " + subnetIdValue);

		// Relies on the instance weightId already being set, which execute() does before it calls
		// evaluate.
		list = ldao.findBySubnetWorkingLk(subnetIdValue,weightId);

		return list;

	}

	private List getLinks() throws BaseAppException {

		return ldao.findAll();
	}

	public int evaluate(String LAST_FORECAST_KEY, int[] periodsToForecast,
			String[] watchList, int FORECAST_INTERVAL)
			throws BaseAppException {
		String method = "evaluate";

		logger.debug(this, method, "getting default links");
		// Always evaluates the links of subnet "1", whatever the subnetId field holds.
		return evaluate(getLinks("1"),LAST_FORECAST_KEY,periodsToForecast,watchList, FORECAST_INTERVAL);

	}

	public int evaluate(String subnetId, String LAST_FORECAST_KEY,
			int[] periodsToForecast, String[] watchList, int FORECAST_INTERVAL)
			throws BaseAppException {

		return evaluate(getLinks(subnetId), LAST_FORECAST_KEY,
				periodsToForecast, watchList, FORECAST_INTERVAL);

	}

	public int evaluate(List<Link> linkIds, String LAST_FORECAST_KEY,
			int[] periodsToForecast, String[] watchList, int FORECAST_INTERVAL)
			throws BaseAppException {

		int succInsertCount = 0;

		String method = "evaluate(List)";
		List<WorkingLkSubnet> subnet = null;

		// Loads the weights for the current weight id and merges them into the instance map that
		// the formula later receives.
		Map map = lwdao.findAllWeightsMapById(weightId);
		weightsBoundedMap.putAll(map);
		logger.trace(this, method, "Cache weightsBoundedMap size "
				+ weightsBoundedMap.size());
		logger.trace(this, method,
				"Cache Working Links Subnet at the start for weightId:" + weightId
						+ "; Links to Predict:" + linkIds.size());

		/*
		 * Optimizing the reading of Linked Subnet Table
		 * For each WeightID, the Linked Subnet Table is read only once from the DB
		 * and cached into memory. The memory cache is reused until the WeightID changes.
	     */
		if ((locWeightId == 0) || (locWeightId != weightId)) {
			logger.info(this, method, "Local Weight Id set to "+weightId);
			locWeightId = weightId;
			
			htWLKSubnet = new ConcurrentHashMap<String, List<WorkingLkSubnet>>();
			for (Link link: linkIds) {
				subnet = lsdao.findListByIdPrep(link.getLinkId(), getWeightId());
				htWLKSubnet.put(link.getLinkId(), subnet);			
			}
			
		} else {
			logger.trace(this, method, "The WeightId remains "+locWeightId+ "- same as the earlier WeightID - Not reloading Working Link Subnet");
			logger.trace(this, method, "Size of Working Link Subnet Cache:"+htWLKSubnet.size());
		}

		logger.trace(this, method, "Starting forecast list size: "
				+ linkIds.size());
		logger.trace(this, method, "TPTOOL version: "
				+ MessageConstants.getVersionTag());
		
		// The formula is built after the caches are filled because it takes the weights map and
		// current formula key and weight id.
		vef = createEvaluateFormula(FORECAST_INTERVAL,periodsToForecast);
		int tempsuccInsertCount;

		for (int p = 0; p < periodsToForecast.length; p++) {
			ArrayList linkForecastList = new ArrayList();
			ArrayList cacheLinkForecastList = new ArrayList();
			logger.trace(this, method, "Forecasting Period: " + p);
			// Prepares the formula for this period; its forecast date and type then label the
			// period's marker, which uses link id "0".
			vef.createNewTrafficForecast(formulaKey, periodsToForecast[p], FORECAST_INTERVAL);
			forecastList.add(new LinkForecastId("0", vef.getForecastDate(), vef
					.getForecastTypeId()));

			// Only the first period's forecast date is handed to the report node.
			if (p == 0) {
				LinkReportNode.setForecastDate(vef.getForecastDate());
			}

			for (Iterator i = linkIds.iterator(); i.hasNext();) {
				Link l = (Link) i.next();
				// The dump flag is static on the formula, so it is reset for every link: on only
				// for links named in the watch list.
				if (checkList(l.getLinkId(), watchList)) {
					EvaluationFormula.setDumpFlag(true);
				} else {
					EvaluationFormula.setDumpFlag(false);
				}
				noofrecinsert++;
				try {
					LinkForecast linkForecast = vef.forecast(htWLKSubnet, l,
							periodsToForecast[p], FORECAST_INTERVAL);
					linkForecastList.add(linkForecast);
					cacheLinkForecastList.add(linkForecast);
				} catch (MissingDataException e) {
					ISSException iss = new ISSException(e);
					logger.exception(this, method, iss);
				}
			}
			tempsuccInsertCount = lfdao.insertBatch(linkForecastList);

			/* Insert one set of predictions into Cache if it's within the look-forward value
			 * of 60 minutes. 
			 */
			if ((60/(FORECAST_INTERVAL/60))>=periodsToForecast[p]) {
				clfdao.insertBatchToCache(cacheLinkForecastList, periodsToForecast[p] );				
			} else {
				logger.debug(this, method,"Not adding "+periodsToForecast[p]);					
			}

			succInsertCount = tempsuccInsertCount + succInsertCount;
		}
		// Runs only after every period is stored; a failure here throws, so releaseCache below is
		// then skipped.
		updateTpToolConfig(LAST_FORECAST_KEY);
		vef.releaseCache();

		// Average rows inserted per period, truncated: 300 and 297 over two periods gives 298. The
		// periods array must not be empty, since its length is the divisor.
		return succInsertCount / periodsToForecast.length;
	}

	/**
	 * A null watch list or null link id never matches; otherwise the link id must equal an entry
	 * exactly.
	 */
	private boolean checkList(String linkId, String[] watchList) {
		String method = "checkList";
		if (watchList == null) {
			logger.debug(this, method, "watchList is empty");
			return false;
		}

		for (int i = 0; i < watchList.length; i++) {
			if (linkId != null && linkId.equals(watchList[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Needs formulaKey and weightId to be set first, as execute() arranges.
	 */
	public EvaluationFormula createEvaluateFormula(int FORECAST_INTERVAL,
			int[] periodsToForecast) throws BaseAppException {
		EvaluationFormula ef = null;
		String method = "createEvaluateFormula";
		logger.debug(this, method, "creating eval: " + lastTrafficReport + ", "
				+ weightId + ", " + formulaKey);

		ef = new EvaluationFormula(lastTrafficReport, weightId, formulaKey,subnetId, weightsBoundedMap, FORECAST_INTERVAL, periodsToForecast);
					
		return ef;
	}

	/**
	 * Parses a comma-separated list of integers; Integer.parseInt does not trim, so "1, 2" fails
	 * with NumberFormatException on " 2".
	 */
	private int[] setList(String list) {
		String slist[] = list.split(",");
		int[] r = new int[slist.length];
		for (int i = 0; i < slist.length; i++) {
			r[i] = Integer.parseInt(slist[i]);
		}
		return r;
	}

	/**
	 * This function does the main actual work of the evaluation
	 */
	public List execute() {
		String method = "execute";
		logger.traceEntry(this, method);
		int linkCount = 0;
		long start = new Date().getTime();

		try {
			// Caches are reset before each run so values from an earlier run do not leak into this
			// one.
			CacheLinkReportNode.reset();
			EvaluationFormula.resetMean();

			String LAST_FORECAST_KEY = com.ibm.tptool.bigmath.formulas.MessageConstants
					.getString("EVL_LAST_FORECAST_KEY");
			int[] periodsToForecast = com.ibm.tptool.bigmath.formulas.MessageConstants.getIntArray("PERIODS_TO_FORECAST");
			String[] watchList = ConfigUtil.getStringArray("WATCHLIST");
			int FORECAST_INTERVAL = com.ibm.tptool.bigmath.formulas.MessageConstants.getInt("FORECAST_INTERVAL");

			logger.info(this, method, "Starting for subnet " + subnetId);

			// The formula key selects both the weight id in configuration and the process name in
			// the transaction log.
			formulaKey = determineFormula(FORECAST_INTERVAL);

			logger.info(this, method, "using formula: " + formulaKey);

			if (weightId == 0) {
				logger.debug(this, method, "getting current weightId");

				try {
					weightId = ConfigUtil.getConfigInt(formulaKey, subnetId);
				} catch (NullPointerException e) {
					ISSException iss = new ISSException(logger.formatMessage("CIHIT60101E",formulaKey), e);
					logger.exception(this, method, iss);
					
					// These early returns skip the completion log entry and the report-node cache
					// removal below.
					return new ArrayList();
				}
				if (weightId == 0) {
					logger.error(this, method, "no weights for this forecast type: " + formulaKey );
					return new ArrayList();
				}
			}
			
			logger.debug(this, method, "weightId is set to: "
					+ weightId);
			// Setting up the First transaction for the batch process.
			logProcessId = logFirstTransaction(formulaKey, "INITIATED", "CIHIT70005S,"+subnetId, logger.formatMessage("CIHIT70005S", subnetId)," Forecast for "+lastTrafficReport +" subnetId="+subnetId);

			linkCount = evaluate(subnetId, LAST_FORECAST_KEY,
					periodsToForecast, watchList, FORECAST_INTERVAL);

		} catch (BaseAppException be) {
			IExceptionHandler eh = ExceptionHandlerFactory.getInstance()
					.create();
			eh.handleException("CalculateEvaluate", this, be);
			// Both logTransaction calls run even when the failure came before the first
			// transaction was logged, in which case they carry process id 0.
			logTransaction("ERROR","CIHIT70007S",logger.formatMessage("CIHIT70007S"));
		}

		long end = new Date().getTime();
		logger.info(this, method, "Completed in (millis): " + (end - start));
		// Logged on success and after a handled failure alike; linkCount stays 0 if evaluate never
		// returned.
		logTransaction("COMPLETED","CIHIT70006S,"+linkCount,logger.formatMessage("CIHIT70006S",linkCount));
		CacheLinkReportNode.removeCache();
		logger.traceExit(this, method);

		return forecastList;
	}

	/**
	 * Matches whole comma-separated tokens: "3,4,5" contains 4, but "3, 4" does not, because the
	 * token is " 4".
	 */
	public boolean stringContains(String str, int period) {
		String method = "stringContains";
		String periodsArr[] = str.split(",");
		boolean periodExists = Arrays.asList(periodsArr).contains(
				new Integer(period).toString());

		logger.info(this, method, "Time period " + period
				+ " is present in str " + str + " = " + periodExists);

		return periodExists;
	}

	/**
	 * Holiday categories take precedence: on a holiday the result is the first sub-category whose
	 * periods list contains the current period, or null when none matches, and the weekday table
	 * is not consulted.
	 */
	private String determineFormula(int FORECAST_INTERVAL) throws BaseAppException {
		String method = "determineFormula";
		ForecastPeriod fp = new ForecastPeriod(lastTrafficReport, FORECAST_INTERVAL);

		String formula = null;
		// first check if today is a holiday period..
		HolidayCategoryDAO holidayDAO = (HolidayCategoryDAO) DAOFactory
				.getDAO(22);

		boolean isHoliday = holidayDAO.isDateInHolidayCategory(fp.getFpDate());
		logger.trace(this, method, "isHoliday:" + isHoliday);

		if (isHoliday) {
			HolidayCategoryDBHelper hDBHelper = holidayDAO
					.findHolidayCategoryByDate(fp.getFpDate());
			List<EstDaySubCategory> list = holidayDAO
					.findHolidayEstSubCatByCatNamePeriod(
							hDBHelper.getHolidayCatKey(), fp.getPeriod());
			Iterator itr = list.iterator();
			boolean periodExists = false;
			while (itr.hasNext()) {
				EstDaySubCategory estSubCat = (EstDaySubCategory) itr.next();
				periodExists = stringContains(estSubCat.getPeriods(),
						fp.getPeriod());

				if (periodExists) {
					formula = estSubCat.getSubCatName();
					break;
				}
			}
			return formula;
		}

		// Non-holiday days look up the sub-category by weekday and period; if none exists, a
		// MissingFormulaException is thrown.
		EstDayCategoryDAO estDAO = (EstDayCategoryDAO) DAOFactory
				.getDAO(19);
		EstDaySubCategory subCat = estDAO.findSubCategoryByWdayandPeriod(fp
				.getWday(), fp.getPeriod());
		if (subCat != null) {
			formula = subCat.getSubCatName();
			return formula;
		}

		logger.error(this, method,
				"Cannot find formula to use for wday: " + fp.getWday()
						+ " period: " + fp.getPeriod() + " "
						+ fp.getFpDate());
		throw new MissingFormulaException(logger.formatMessage("CIHIT60102E", fp
				.getWday(), fp.getPeriod()));

	}

	/**
	 * Names match case-insensitively; a non-numeric weightId throws NumberFormatException from
	 * Long.parseLong.
	 */
	public void setParameter(String name, String value) {
		String method = "setParameter";
		if (name.equalsIgnoreCase("weightId"))
			weightId = Long.parseLong(value);
		if (name.equalsIgnoreCase("subnetId"))
			subnetId = value;
		if (name.equalsIgnoreCase("currentReportDate")) {
			try {
				// Expects 14 digits in the yyyyMMddHHmmss pattern; unparseable text is logged and
				// rethrown as a RuntimeException.
				lastTrafficReport = DF.parse(value);
			} catch (ParseException e) {
				ISSException iss = new ISSException(logger.formatMessage("CIHIT60099E", value), e);
				logger.exception(this, method, iss);
				throw new RuntimeException(logger.formatMessage("CIHIT60099E", value));
			}
		}
	}

	public long getWeightId() {
		return weightId;
	}

	public void setWeightId(long weightId) {
		this.weightId = weightId;
	}

	/**
	 * Only subnetId and currentReportDate are read from the job data, so the weight id always
	 * comes from configuration unless it was set beforehand.
	 */
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		String method = "execute";
		logger.traceEntry(this, method);

		JobDataMap jobDataMap = context.getJobDetail()
				.getJobDataMap();
		String s[] = jobDataMap.getKeys();
		for (int i = 0; i < s.length; i++) {
			logger.trace(this, method, "S[" + i + "]: " + s[i]);
		}

		if (jobDataMap.getString("subnetId") != null) {
			setParameter("subnetId", jobDataMap.getString("subnetId"));
		}

		if (jobDataMap.getString("currentReportDate") != null) {
			logger.info(this, method, "getting a custom reportDate"
					+ jobDataMap.getString("currentReportDate"));
			setParameter("currentReportDate", jobDataMap
					.getString("currentReportDate"));
		}

		logger.info(this, method, "starting evaluate");
		execute();
		logger.traceExit(this, method);
	}

	/**
	 * Stores the report time, in the same yyyyMMddHHmmss form, under the given key so the next run
	 * can see what was evaluated; failures become a RuntimeException.
	 */
	private void updateTpToolConfig(String LAST_FORECAST_KEY) {
		String method = "updateTpToolConfig";
		try {

			TptoolConfigDAO tptoolConfigdao = (TptoolConfigDAO) DAOFactory
					.getDAO(9);
			tptoolConfigdao.updateEval(DF.format(lastTrafficReport),
					LAST_FORECAST_KEY);

		} catch (BaseAppException sqle) {

			ISSException iss = new ISSException(logger.formatMessage("CIHIT60103E"), sqle);
			logger.exception(this, method, iss);
			throw new RuntimeException(logger.formatMessage("CIHIT60103E", sqle));
		}
	}

	protected Date getLastTrafficReport() {
		return lastTrafficReport;
	}

	protected void setLastTrafficReport(Date lastTrafficReport) {
		this.lastTrafficReport = lastTrafficReport;
	}
	
	/**
	 * Builds the opening log entry that records subnet and report time; the id that LogManager
	 * returns identifies the process for the later entries.
	 */
	private long logFirstTransaction(String formulaKey, String status,
			String statusCode, String statusDesc, String desc) {
		TptoolTransactionLog instance = new TptoolTransactionLog();
		instance.setProcessName(formulaKey);
		instance.setProcessDescription("PREDICTION");
		instance.setStatus(status);
		instance.setStatusCode(statusCode);
		instance.setStatusDesc(statusDesc);
		instance.setInputParam1("SUBNET_ID");
		instance.setInputParamValue1("" + subnetId);
		instance.setInputParam2("CurrTrafficReport");
		instance.setInputParamValue2("" + lastTrafficReport);
		instance.setInputParamDescription(desc);
		long tempId = LogManager.logFirstTransactionofProcess(instance);
		return tempId;
	}
	
	/**
	 * Runs without a subnet id, so the links are looked up for a null subnet and the report date
	 * comes from configuration.
	 */
	public static void main(String[] args) {
		CalculateEvaluate ce = new CalculateEvaluate();
		ce.execute();
	}

	/**
	 * Reuses logProcessId and formulaKey from the current run, so it belongs after
	 * logFirstTransaction.
	 */
	private void logTransaction(String status, String statusCode, String statusDesc){
		TptoolTransactionLog instance = new TptoolTransactionLog();		
		instance.setProcessId(logProcessId);
		instance.setProcessName(formulaKey);
		instance.setProcessDescription("PREDICTION");
		instance.setStatus(status);
		instance.setStatusCode(statusCode);
		instance.setStatusDesc(statusDesc);
		instance.setInputParam1("SUBNET_ID");
		instance.setInputParamValue1("" + subnetId);
		LogManager.logTransactionofProcess(instance);		
	}
}
