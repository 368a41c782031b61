/*
 * Runs one scheduled traffic-estimate job: it records a new traffic weight, copies the chosen
 * subnet's structure into working tables keyed by that weight id, builds an EstimationFormula from
 * the formula key, and forecasts every selected link. The entry point is execute(Map), which
 * copies job parameters into fields through setParameter and then calls execute(). execute()
 * creates the weight, writes the first process-log row (its id is kept for later log rows),
 * evaluates the links, stores the weight id in the tool configuration and logs completion. Links
 * that throw EqualRowException are deleted from the working tables and the loop goes on. Holiday
 * formula keys also delete and reload their Quartz job afterwards.
 */
package com.ibm.tptool.forecast;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.formulas.EqualRowException;
import com.ibm.tptool.bigmath.formulas.EstimationFormula;
import com.ibm.tptool.bigmath.formulas.MessageConstants;
import com.ibm.tptool.bigmath.formulas.TrafficWeightCreateException;
import com.ibm.tptool.bigmath.nodes.SelectLinksException;
import com.ibm.tptool.eframework.exceptionhandler.ExceptionHandlerFactory;
import com.ibm.tptool.eframework.exceptionhandler.IExceptionHandler;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.eframework.exceptions.DB2DatabaseException;
import com.ibm.tptool.its.data.EstDaySubCategory;
import com.ibm.tptool.its.data.HolidayCategoryBean;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.TptoolTransactionLog;
import com.ibm.tptool.its.data.TrafficStatistics;
import com.ibm.tptool.its.data.TrafficWeights;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.EstDayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.HolidayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.LinkDAO;
import com.ibm.tptool.its.data.db.dao.LinkWeightsDAO;
import com.ibm.tptool.its.data.db.dao.TptoolConfigDAO;
import com.ibm.tptool.its.data.db.dao.TptoolProcessLogDAO;
import com.ibm.tptool.its.data.db.dao.TrafficStatusDAO;
import com.ibm.tptool.its.data.db.dao.TrafficWeightsDAO;
import com.ibm.tptool.its.data.db.dao.WorkingLkSubnetDAO;
import com.ibm.tptool.its.data.db.dao.WorkingTrSubnetDAO;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.its.util.HolidayUtil;
import com.ibm.tptool.its.util.LogManager;
import com.ibm.tptool.its.util.TPTUtils;
import com.ibm.tptool.jobs.TptoolJobs;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * State is held per instance, so each run needs a fresh object or one whose fields were set again
 * through setParameter before execute().
 */
public final class CalculateEstimate implements TptoolJobs {
	public static final String COPYRIGHT =
			"\n\n" +
			"Licensed Materials - Property of Example Corp.\n" +
			"\n" +
			"5725D70\n" +
			"\n" +
			"(C) Copyright Example Corp. 2012,2013 All Rights Reserved\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with\n" +
			"Example Corp.\n" +
			"\n";
	 /**
	  * Read once when the class loads, and put in front of every hand-built SQL table name below.
	  */
	 public static final String SCHEMA = com.ibm.tptool.its.util.ConfigUtil.config
				.getString("database.schema");
	

	   
	   /**
	    * Parses the currentReportDate job parameter, written as four-digit year, month, day, hour,
	    * minute and second with no separators.
	    */
	   private static final SimpleDateFormat DF = new SimpleDateFormat(
				"yyyyMMddHHmmss");
	// the logger used by this class.
	private static final TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * Starts as the configured current report date and is replaced when a currentReportDate
	 * parameter is given; it feeds only the ForecastPeriod built in evaluate.
	 */
	private Date lastTrafficReport = ConfigUtil.getConfigDate("CurrTrafficReport");

	private ForecastPeriod fp;

	private LinkDAO ldao = (LinkDAO) DAOFactory.getDAO(3);
	private TrafficStatusDAO trafficStatusdao = (TrafficStatusDAO) DAOFactory.getDAO(12);
	private TrafficWeightsDAO twdao = (TrafficWeightsDAO) DAOFactory.getDAO(11);

	private TptoolProcessLogDAO logdao = (TptoolProcessLogDAO) DAOFactory.getDAO(16);

	private EstDayCategoryDAO estCatDAO = (EstDayCategoryDAO) DAOFactory.getDAO(19);

	private HolidayCategoryDAO holidayDAO = (HolidayCategoryDAO) DAOFactory.getDAO(22);
	private TrafficStatistics trafficStats;
	/**
	 * Stays null until createTrafficWeight runs; its weight id then scopes every working-table
	 * insert and delete, the link query and each log row.
	 */
	private TrafficWeights trafficWeights;
	/**
	 * The value "0" makes execute() forecast all links instead of one subnet's links.
	 */
	private String subnetId;

	/**
	 * Filled only on the non-holiday path of createEstimateFormula, together with weeks.
	 */
	private int[] days;
	private EstimationFormula vef;
	private int[] periods;
	private int startPeriod, endPeriod;
	private int weeks;

	/**
	 * Picks the formula category; a key containing "HLD" takes the holiday path in
	 * createEstimateFormula.
	 */
	private String formulaKey;

	/**
	 * Counts links removed during this instance's life; nothing resets it.
	 */
	private int restartCnt = 0;
	/**
	 * Id returned by logFirstTransaction and stamped on every later log row, so those rows join
	 * the same process entry.
	 */
	private long logProcessId = 0;

	/**
	 * empty ctor
	 */
	public CalculateEstimate() {
	}


	/**
	 * 
	 * @param subnetId ignored
	 */
	public CalculateEstimate(long subnetId) {
		String method ="CalculateEstimate";
		// The subnetId field is not touched here; it is set only through setParameter.
		logger.debug(this, method, "ignoring subnet param "+subnetId);
	}

	/**
	 * get links to evaluate - for a given subnet and weight Id
	 * @param subnet
	 * @return
	 * @throws BaseAppException
	 */
	private List getLinks(String subnet) throws BaseAppException {
		String method = "getLinks";
		logger.debug(this, method, "ignoring subnet param "+subnetId);
		try {
			// Needs trafficWeights to be set, because the lookup is filtered by the current weight
			// id as well as the subnet. A DAO failure is wrapped in SelectLinksException.
			return ldao.findBySubnetWorkingLkorLk(subnet,trafficWeights.getWeightId());
					}
		catch (BaseAppException be){
			throw new SelectLinksException(logger.formatMessage("CIHIT60092E"),be);
		}
		
	}
	/**
	 * get all Links
	 * @return
	 * @throws BaseAppException
	 */
	private List getLinks() throws BaseAppException {
		try {
			// Returns every link with no subnet or weight filter; execute() uses this path when
			// subnetId is "0".
			return ldao.findAll();
		}
		catch (BaseAppException be){
			throw new SelectLinksException(logger.formatMessage("CIHIT60093E"),be);
		}
		
	}
	/**
	 * evaluate links for all subnet
	 * @throws BaseAppException
	 */
	public void evaluate() throws BaseAppException {
		// Forecasts all links found by getLinks().
		evaluate(getLinks());
		
	}
	/**
	 * evaluate links for the given subnet
	 * @throws BaseAppException
	 */
	public void evaluate(String subnetId) throws BaseAppException {
		// Forecasts only the links of the given subnet under the current weight id.
		evaluate(getLinks(subnetId));
		
	}
	
	/**
	 * the entry for any traffic forecast proposal implementation
	 * @param linkIds
	 * @throws BaseAppException
	 */
	public void evaluate(List linkIds) throws BaseAppException {

		String method = "evaluate";
		logger.traceEntry(this, method);
		// this is called on a schedule - check current server property
		// overrides
		// load configuration.
		MessageConstants.loadTpToolConfig();

		// retrive config properties
		int FORECAST_INTERVAL = MessageConstants.getInt("FORECAST_INTERVAL");
		// Link ids listed here turn on the formula's dump flag while that link is forecast.
		String[] watchList = ConfigUtil.getStringArray("WATCHLIST");
		int stackSize = MessageConstants.getInt("STACK_SIZE_FORECAST");
		int maxErrors = MessageConstants.getInt("MAX_FORECAST_ERRS");
		boolean FORECAST_SPEED = MessageConstants
				.getBoolean("ENABLE_FORECAST_SPEED");
		boolean FORECAST_VOLUME = MessageConstants
				.getBoolean("ENABLE_FORECAST_VOLUME");

		// forecast period - according to report period and requested forecast
		// depth
		fp = new ForecastPeriod(lastTrafficReport, FORECAST_INTERVAL);

		// Dereferences trafficWeights, so createTrafficWeight must have run before any evaluate
		// overload is called.
		logger.debug(this, method, "Starting Estimate, traffic Weight id is: "
				+ trafficWeights.getWeightId());
		logger.info(
				this,
				method,
				"Starting Estimate TPTOOL version: "
						+ com.ibm.tptool.servlet.MessageConstants
								.getVersionTag());
		// Returns null only if the formula factory does; in that case no link is forecast and the
		// run is only logged at debug level.
		vef = createEstimateFormula(stackSize, maxErrors, FORECAST_SPEED,
				FORECAST_VOLUME);

		// The same formula object forecasts every link in turn and is reset once after the loop.
		if (vef != null) {
			vef.setTrafficWeights(trafficWeights);

			Iterator linkIter = linkIds.iterator();
			Link l =null;
			String logMsg = "";
			// on EqualRowException we need to continue
			while (linkIter.hasNext()) {
				try {
						// l is declared outside the try so the EqualRowException handler can still
						// remove and name the link that failed.
						l= (Link) linkIter.next();

					// for config option to dump data
					if (checkList(l.getLinkId(), watchList)) {
						// The flag is static on EstimationFormula, so it must be set to true or
						// false for each link; otherwise a watched link's setting would carry over
						// to the next link.
						EstimationFormula.setDumpFlag(true);
					} else {
						EstimationFormula.setDumpFlag(false);
					}
					logger.debug(this, method,
							"calculating estimate for link: " + l.getLinkId());

					// Wall-clock time around a single link's forecast, logged in milliseconds.
					long calcTime = new Date().getTime();
					vef.forecast(l, FORECAST_INTERVAL, stackSize, FORECAST_SPEED,
							FORECAST_VOLUME);
					long diff = new Date().getTime()-calcTime;

					logger.info(this, method, "link: " +
							l.getLinkId()+" calculated in: "+diff+" (millis)");
				} catch (EqualRowException e) {
					// just continue
					// need to remove this link from subnet
					removeLinkFromSubnet(l);
					// Gathers the removed link ids separated by spaces, e.g. links A and B give "
					// A B", for one summary log row after the loop.
					logMsg = logMsg + " " + l.getLinkId();
					logger.debug(this, method, " continue after link "
							+ l.getLinkId() + " was removed");
				}
			}
			// The summary row is written only if at least one link was removed, and is cut to 200
			// characters before being logged.
			if (!logMsg.equalsIgnoreCase("")) {
				logMsg = "Insufficient data LinkReport:"
						+ "EqualRowException thrown for linksIds" + logMsg;
				if (logMsg.length() > 200) {
					logMsg = logMsg.substring(0, 200);
				}
				// insert the message to process log table
				logTransaction("ERROR", "CIHIT70013S,"+trafficWeights.getWeightId(), logMsg);
			}
			// Runs only when the loop finishes; any BaseAppException other than EqualRowException
			// leaves the method before this point.
			vef.reset();
		} else {
			logger.debug(this, method,
					"Could not create estimate formula...");
		}
		logger.traceExit(this, method);
	}

	/**
	 * remove link and links_weights and subnet
	 * 
	 * @param l
	 * @throws DeleteSubnetException
	 */
	private void removeLinkFromSubnet(Link l) throws BaseAppException {
		int result;
		String method = "removeLinkFromSubnet";
		logger.info(this, method,
				"Removing link: " + l.getLinkId() + " from subnet");
		// increment the number of restarts for this run
		if (++restartCnt > MessageConstants.getInt("EST_RESTARTS")) {
			// Going past the EST_RESTARTS limit is only logged; the link is still removed and the
			// run continues.
			logger.info(
					this,
					method,
					"restarts exceeded for this run, restart count: "
							+ restartCnt);
		}
		try {
			// Deletes only this weight's working subnet row for the link, so other weights'
			// working copies stay. The link id is quote-escaped because it is placed inside a
			// string literal.
			String sql = "delete  from " + SCHEMA
					+ ".working_lk_subnet where weight_id =  "
					+ trafficWeights.getWeightId() + " and link_id = '"
					+ escapeSql(l.getLinkId()) + "'";
			logger.debug(this, method, sql);
			 WorkingLkSubnetDAO workingLkSubnetdao = (WorkingLkSubnetDAO) DAOFactory.getDAO(14);
			 result = workingLkSubnetdao.executeUpdate(sql);
					

		} catch (SQLException sqle) {
			throw new DeleteSubnetException(
					logger.formatMessage("CIHIT60094E"), sqle);
		}
		logger.debug(this, method, "result of remove from subnet: " + result);

		try {
			// Second delete removes the link's computed weights under the same weight id. An
			// SQLException here is reported as DeleteWeightsException rather than
			// DeleteSubnetException.
			String sql = "delete  from " + SCHEMA
					+ ".link_weights where weight_id =  "
					+ trafficWeights.getWeightId() + " and link_id = '"
					+ escapeSql(l.getLinkId()) + "'";
			logger.debug(this, method, sql);
           LinkWeightsDAO linkWeightsDao = (LinkWeightsDAO) DAOFactory.getDAO(8);
			linkWeightsDao.executeUpdate(sql);

		} catch (SQLException sqle) {
			throw new DeleteWeightsException(
					logger.formatMessage("CIHIT60095E"), sqle);
		}
		logger.debug(this, method, "result of remove from link_weights: "
				+ result);
		logger.warning(this, method,
				"reprocessing after removing link " + l.getLinkId());
	}

	/**
	 * 
	 * @param stackSize
	 * @param maxErrors
	 * @param FORECAST_SPEED
	 * @param FORECAST_VOLUME
	 * @return the estimate formula
	 * @throws BaseAppException if its category or holidays cannot be read
	 */
	public EstimationFormula createEstimateFormula(int stackSize, int maxErrors,
			boolean FORECAST_SPEED, boolean FORECAST_VOLUME) throws BaseAppException {
		String method = "createEstimateFormula";
		logger.traceEntry(this, method);

		// this will be used for all forecasts - base report
		Date currDate = ConfigUtil.getConfigDate("CurrTrafficReport");

		// now we have selected links and selected subnet - create estimate
		// formula
		// and initialize it
		EstimationFormula ef = null;

		// Any BaseAppException from the category or holiday lookups is logged as an ISSException
		// and then rethrown unchanged.
		try {
                          // formulaKey must be non-null. Holiday keys build the formula from
                          // holiday dates; all others use weekdays and a number of weeks.
                          if(formulaKey.contains("HLD")) {
			 	EstDaySubCategory estSubCat = holidayDAO
				.findHolidayEstSubCatBySubCatNameNew(formulaKey);

			logger.trace(this, method,
					"EstSubCat:" + estSubCat.getSubCatName());
			// The subcategory's period list is turned into an int array with TPTUtils.getIntArray
			// and kept in the periods field.
			periods = com.ibm.tptool.its.util.TPTUtils
					.getIntArray(estSubCat.getPeriods());
			logger.trace(this, method, "Periods:" + estSubCat.getPeriods());

		        // The holiday category is found by both the category name and the subcategory name
		        // taken from the holiday subcategory record.
		        HolidayCategoryBean hldCatBean = holidayDAO.findHolidayCategoryByCatName(
				estSubCat.getCatName(), estSubCat.getSubCatName());
			logger.trace(this, method, "# of holidayDates:"
				+ hldCatBean.getHolidayDates().size());
				
	                // The holiday constructor gets the holiday dates list where the weekday
	                // constructor gets days and weeks.
	                ef = new EstimationFormula(currDate, periods,hldCatBean.getOnlyHoliDates(), formulaKey, 
				 subnetId,estSubCat,stackSize,maxErrors,FORECAST_SPEED);	
			}
			else {
	                     		// Weekday path: the subcategory gives the weekday list, the week
	                     		// count and the periods, all stored in fields before the formula
	                     		// is built.
	                     		EstDaySubCategory estDaySubCategory = estCatDAO.findEstSubCategoryDetails(formulaKey);
	                            	days = com.ibm.tptool.its.util.TPTUtils.getIntArray(estDaySubCategory.getWday());
					weeks = estDaySubCategory.getWeeks();
	                            	periods = TPTUtils.getIntArray(estDaySubCategory.getPeriods());
				// The base date here is read again from configuration and not from
				// lastTrafficReport, so a currentReportDate parameter affects only the
				// ForecastPeriod.
				ef = new EstimationFormula(currDate, periods, days, weeks, formulaKey,
						subnetId, estDaySubCategory, stackSize, maxErrors,
						FORECAST_SPEED);

		   }

		} catch (BaseAppException e) {
			// Wrapped only for logging; the caller gets the original exception.
			ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);
			throw e;
		}		

		logger.traceExit(this, method);
		return ef;
	}

	/**
	 * create new traffic weight - insert into dbase and set the ref to this new
	 * iso.
	 * 
	 * @throws BaseAppException
	 */
	public void createTrafficWeight() throws BaseAppException {
		// get the date and time

		Date curr = new Date();

		String method = "createTrafficWeight";

		TrafficWeights tWeights = new TrafficWeights();

		// New weights start in the "INIT" traffic status.
		tWeights.setTrafficStatus(trafficStatusdao.findById("INIT"));

		tWeights.setWeightName("Estimate for " + formulaKey);
		tWeights.setCreatedBy("TPTOOL");
		tWeights.setCreatedDate(curr);
		tWeights.setUpdatedBy("TPTOOL");
		tWeights.setUpdatedDate(curr);

		try {
			// insert returns the new key, which is read back with findById so the field holds the
			// stored record with its weight id. Only DB2DatabaseException is turned into
			// TrafficWeightCreateException.
			trafficWeights = twdao.findById(twdao.insert(tWeights));
		} catch (DB2DatabaseException de) {
			throw new TrafficWeightCreateException(
					logger.formatMessage("CIHIT60096E"), de);

		}

		// copySubnet runs after this point and depends on the new weight id, so the order cannot
		// be swapped.
		logger.debug(this, method, "created a new tf rec: "
				+ trafficWeights.getWeightId());

		// copy subnet config to working subnet

		copySubnet();
	}

	/**
	 * copy working subnet and subnet-link to working_tr_subnet,
	 * working_lk_subnet
	 * 
	 * @throws BaseAppException
	 */
	public void copySubnet() throws BaseAppException {
		String method = "copySubnet";
		int result;
		String sql1;
		// The first insert copies traffic_subnet rows whose ids appear as LINK_ID under subnetId
		// in LINK_SUBNET, i.e. the subnets nested in the chosen one, labelled 'Relations' under
		// the new weight id.
		try {
			// insert into working_tr_subnet from traffic_subnet too complex to
			// use ibatis

			sql1 = "insert into " + SCHEMA + ".working_tr_subnet (select "
					+ trafficWeights.getWeightId()
					+ " as weight_id, subnet_id, 'Relations' as subnet_name from "
					+ SCHEMA
					+ ".traffic_subnet where SUBNET_ID IN (" + "" +
					"SELECT LINK_ID FROM "+ SCHEMA +".LINK_SUBNET WHERE SUBNET_ID='"+escapeSql(subnetId)+"'))";
			logger.info(this, method, sql1);
			WorkingTrSubnetDAO workingTrSubnetDao = (WorkingTrSubnetDAO) DAOFactory.getDAO(15);
			result = workingTrSubnetDao.executeUpdate(sql1);

		} catch (SQLException sqle) {
			throw new SubnetCreateException(logger.formatMessage("CIHIT60097E"), sqle);
		}
		logger.debug(this, method, "Result of traffic_subnet copy: " + result);

		try {
			// insert into working_lk_subnet from link_subnet too complex to use
			// ibatis
			     sql1 = "insert into "
					+ SCHEMA
					+ ".working_lk_subnet (select "
					+ trafficWeights.getWeightId()
					+ " as weight_id, subnet_id, link_id from "
					+ SCHEMA
					+ ".link_subnet "+
					  "WHERE SUBNET_ID='"+escapeSql(subnetId)+"' OR SUBNET_ID IN "+
						"(SELECT lsi.LINK_ID FROM TPTOOL.LINK_SUBNET lsi " +
						 "WHERE lsi.SUBNET_ID= '" +escapeSql(subnetId)+ "'))";

			logger.info(this, method, sql1);
			WorkingLkSubnetDAO workingLkSubnetDao = (WorkingLkSubnetDAO) DAOFactory.getDAO(14);
			result = workingLkSubnetDao.executeUpdate(sql1);

		} catch (SQLException sqle) {
			throw new SubnetCreateException(logger.formatMessage("CIHIT60097E"), sqle);
		}
		logger.debug(this, method, "Result of subnet_link copy: " + result);
	}

	/**
	 * escape single quotes for use inside an SQL string literal
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote, so the value A'B becomes A''B inside the quoted SQL literal;
		// null is passed through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * run the estimate for the configured formula and subnet
	 * 
	 */
	public void execute() {
 		String method = "execute";

 		long start = new Date().getTime();
 
                logger.traceEntry(this, "execute:Starting for subnet "+ subnetId);

 				  		  	
	 		  try {
				// A weight set earlier on this instance is reused; otherwise a new one is created
				// and the subnet copied.
				if(trafficWeights == null) {
					createTrafficWeight();
				}
				
				// Must come before any logTransaction call, since those use the id stored here;
				// with no first row they would carry id 0.
				logProcessId = logFirstTransaction(formulaKey, "INITIATED", "CIHIT70011S,"+trafficWeights.getWeightId(), logger.formatMessage("CIHIT70011S", trafficWeights.getWeightId()));
			        
				// subnetId must be set; a null value throws NullPointerException here, which the
				// BaseAppException handler does not catch.
				if(subnetId.equals("0")) {
					evaluate();
				}
				else {
					evaluate(subnetId);
				}
				// The configuration update and the COMPLETED row run only if evaluation threw
				// nothing.
				updateTpToolConfig();
				logTransaction("COMPLETED", "CIHIT70012S,"+trafficWeights.getWeightId(), logger.formatMessage("CIHIT70012S", trafficWeights.getWeightId()));
							
			} catch (  BaseAppException be) {
				// insert the message to process log table
				if (trafficWeights != null) {
					// Skipped when weight creation itself failed, because the log row needs a
					// weight id.
					logTransaction("ERROR", "CIHIT70013S,"+trafficWeights.getWeightId(), logger.formatMessage("CIHIT70013S", trafficWeights.getWeightId()));
				}
				// The failure is passed to the framework's exception handler and not rethrown, so
				// the timing log below still runs.
				IExceptionHandler eh = ExceptionHandlerFactory.getInstance().create(); 
				eh.handleException("CalculateEstimate", this, be);
			}

			long end = new Date().getTime();
			logger.info(this, method, "Completed in (millis): "+(end-start) );  

			logger.traceExit(this, method);

	}

	/**
	 * set param for this job
	 */
	public void setParameter(String name, String value) {
		String method = "setParameter";
		// Names match without regard to case; unknown names are ignored and a null name throws
		// NullPointerException.
		if (name.equalsIgnoreCase("formulaKey")) {
			    formulaKey = value;
		}
		if (name.equalsIgnoreCase("subnetId")) {
		    subnetId = value;
	   }
		if (name.equalsIgnoreCase("currentReportDate")) {
			  try {
					// The whole value must match the DF pattern; any ParseException ends in an
					// unchecked RuntimeException that carries a formatted message.
					lastTrafficReport = DF.parse(value);
			} catch (ParseException e) {
				logger.exception(this, method, logger.formatMessage("CIHIT60099E"));
				throw new RuntimeException(logger.formatMessage("CIHIT60099E"));

			}
	   }		
	}

	private void updateTpToolConfig() throws BaseAppException {
		String method = "updateTpToolConfig";
		int result;
		try {
			TptoolConfigDAO tpconfigdao = (TptoolConfigDAO) DAOFactory.getDAO(9);
			// Records the weight id for this formula key and subnet under the "WEIGHT_ID" setting;
			// an SQLException becomes UpdateTptoolConfigException.
			result = tpconfigdao.updateAndInsert(trafficWeights.getWeightId(), formulaKey, subnetId, "WEIGHT_ID");
		 
		} catch (SQLException sqle) {
			throw new UpdateTptoolConfigException(logger.formatMessage("CIHIT60100E"),
					sqle);
		}
		logger.debug(this, method,"Result of config update:updated rows "+result);

	}
	
	public void execute(Map jobDataMap) {
		String method = "execute";
		logger.traceEntry(this, method);
		// Every job-data entry is logged before use.
		Set set = jobDataMap.keySet();
		Iterator it = set.iterator();

		String key;
		while (it.hasNext()) {
			key = (String) it.next();
			logger.info(this, method, "keys " + key + " value "
					+ jobDataMap.get(key));
		}
		// Only non-null entries overwrite the fields, so missing keys keep values already set on
		// this instance.
		if (jobDataMap.get("subnetId") != null) {
			setParameter("subnetId", (String) jobDataMap.get("subnetId"));
		}
		if (jobDataMap.get("formulaKey") != null) {
			setParameter("formulaKey", (String) jobDataMap.get("formulaKey"));
		}
		// support a started date
		if (jobDataMap.get("currentReportDate") != null) {
			logger.info(this, method, "getting a custom reportDate");
			setParameter("currentReportDate",
					(String) jobDataMap.get("currentReportDate"));
		}
	
		logger.info(this, method, "Starting estimate with formula: " + formulaKey+" subnetId="+subnetId);
                execute();       

            //Removing the Holiday Estimation job here
	
           String strlast3=formulaKey.substring(formulaKey.length()-3,formulaKey.length());
           if (strlast3.equals("HLD"))
		{
			try
			{
                       JobKey jkEstimate = null;
                       String strHolCat = "";

                         // A key starting with "Peak" loses its first four characters and the
                         // "HLD" suffix; e.g. "PeakXmasHLD" gives "Xmas" and job key
                         // "CalculateEstimatePeakXmasHLD".
                         if (formulaKey.startsWith("Peak"))
                      {
                       strHolCat = formulaKey.substring(4,formulaKey.length()-3);
                       logger.info(this, method, "Refreshing the Quartz tables for Holiday Category:"+strHolCat);
                       jkEstimate= new JobKey("CalculateEstimatePeak"+strHolCat+"HLD","Weights");
                       // The job is deleted from the default scheduler before its triggers are
                       // updated and the holiday jobs are reloaded for the same category.
                       StdSchedulerFactory.getDefaultScheduler().deleteJob(jkEstimate);
                      HolidayUtil hu = new HolidayUtil();
                      hu.updateJobTriggersCronEx(strHolCat,"Estimate","Peak");
                      hu.reloadJobs(strHolCat,"Estimate","Peak");
                      }
                         else
			{
                           // Any other key loses seven leading characters, the length of
                           // "OffPeak"; e.g. "OffPeakXmasHLD" gives "Xmas" and job key
                           // "CalculateEstimateOffPeakXmasHLD".
                           strHolCat = formulaKey.substring(7,formulaKey.length()-3);
                           jkEstimate= new JobKey("CalculateEstimateOffPeak"+strHolCat+"HLD","Weights");
                           StdSchedulerFactory.getDefaultScheduler().deleteJob(jkEstimate);
                          HolidayUtil hu = new HolidayUtil();
                      hu.updateJobTriggersCronEx(strHolCat,"Estimate","OffPeak");
                      hu.reloadJobs(strHolCat,"Estimate","OffPeak");
                          }
                      // jkEstimate is always set in one of the two branches above.
                      logger.info(this, method, "Done removing Estimate jobs:"+jkEstimate.getName());
                      }
	                  catch (Exception e)
			    {
		         // Scheduling failures of any kind are logged only; the estimate results stay in
		         // place and nothing is rethrown.
		         ISSException iss=new ISSException("Unable to Reschedule the Jobs...",e);
			     logger.exception(this,method,iss);		           
		            }   
	
                   	}
		else
		{
			logger.info(this, method, "This is not a holiday category job");
		}

		logger.traceExit(this, "executeExiting for subnetId="+subnetId);
	}

	/**
	 * Is the given linkid in our watch list?
	 * 
	 * @return
	 */
	private boolean checkList(String linkId, String[] watchList) {
		// A missing watch list matches no link.
		if (watchList == null)
			return false;

		for (int i = 0; i < watchList.length; i++) {
			// Exact, case-sensitive match; a null link id never matches.
			if (linkId != null && linkId.equals(watchList[i])) {
				return true;
			}
		}
		return false;
	}
	
	private long logFirstTransaction(String jobName, String status, String statusCode, String statusDesc) {
	        TptoolTransactionLog instance = new TptoolTransactionLog();
		instance.setProcessName(jobName);
		instance.setProcessDescription("ESTIMATE");
		instance.setStatus(status);
		instance.setStatusCode(statusCode);
		instance.setStatusDesc(statusDesc);
		instance.setInputParam1("WEIGHT_ID");
		instance.setInputParamValue1((""+trafficWeights.getWeightId()));
		instance.setInputParam2("SUBNET_ID");
		instance.setInputParamValue2((""+subnetId));
		// The returned id becomes logProcessId in execute(); only this first row records the
		// subnet id as a second input parameter.
		long tempId = LogManager.logFirstTransactionofProcess(instance);
		return tempId;
	}
	private void logTransaction(String status, String statusCode, String statusDesc) {
	        TptoolTransactionLog instance = new TptoolTransactionLog();
		// Ties the row to the process started by logFirstTransaction; trafficWeights must be
		// non-null because its weight id is stored as the input value.
		instance.setProcessId(logProcessId);
		instance.setProcessName(formulaKey);
		instance.setProcessDescription("ESTIMATE");
		instance.setStatus(status);
		instance.setStatusCode(statusCode);
		instance.setStatusDesc(statusDesc);
		instance.setInputParam1("WEIGHT_ID");
		instance.setInputParamValue1((""+trafficWeights.getWeightId()));
		LogManager.logTransactionofProcess(instance);
    }	
	
}
