/*
 * Forecasts one link's speed and volume for a future period from the recent reports of its
 * neighbors. The constructor loads the traffic weights and resolves a statistics id. It fills the
 * shared mean map once per statistics id, subnet and report time, and installs the adapter's
 * report cache. createNewTrafficForecast must then set the forecast type, date and period before
 * forecast runs. forecast builds neighbor deviations from their means over several stacks (getSX),
 * reads a matching row of weights (getTheta), and combines both with the link's own mean in
 * forecastSpeed2 and forecastVolume2. It stores the result in a LinkForecast and as a new report
 * in the shared report cache.
 */
package com.ibm.tptool.bigmath.formulas;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tpt.tih.cache.CacheStackLinkReport;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.estimation.TpToolDgemv;
import com.ibm.tptool.bigmath.nodes.CacheLinkReportNode;
import com.ibm.tptool.bigmath.nodes.CacheNeighborNodes;
import com.ibm.tptool.bigmath.nodes.LinkReportNode;
import com.ibm.tptool.bigmath.rules.ValidateSpeedRule;
import com.ibm.tptool.bigmath.rules.ValidateVolumeRule;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.EstDaySubCategory;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.LinkForecast;
import com.ibm.tptool.its.data.LinkForecastId;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportId;
import com.ibm.tptool.its.data.LinkStats;
import com.ibm.tptool.its.data.LinkStatsId;
import com.ibm.tptool.its.data.LinkWeights;
import com.ibm.tptool.its.data.LinkWeightsId;
import com.ibm.tptool.its.data.TrafficWeights;
import com.ibm.tptool.its.data.WorkingLkSubnet;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.EstDayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.LinkForecastDAO;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;
import com.ibm.tptool.its.data.db.dao.LinkWeightsDAO;
import com.ibm.tptool.its.data.db.dao.TrafficWeightsDAO;
import com.ibm.tptool.its.util.BoundedLinkedHashMap;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.its.util.DumpUtils;
import com.ibm.tptool.preprocessor.LoadStats;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The EvaluationFormula forecasts the speed and volume of a link from the
 * deviations of neighboring link reports from their mean statistics,
 * weighted by the stored link weights.
 * 
 */
public final class EvaluationFormula extends SimpleFormula {
	public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Example Vendor\n"
			+ "\n"
			+ "5725D70\n"
			+ "\n"
			+ "(C) Copyright Example Vendor 2012 All Rights Reserved\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with\n"
			+ "Example Vendor.\n\n";

	/**
	 * Read once from configuration when the class loads.
	 */
	public static final String SCHEMA = ConfigUtil.config
			.getString("database.schema");

	/**
	 * Letter used in dump file names to mark speed output.
	 */
	private static final char SPEED_TYPE = 'S';

	/**
	 * Letter used in dump file names to mark volume output.
	 */
	private static final char VOLUME_TYPE = 'V';

	/**
	 * Directory for the CSV dumps, built from a system property; it is only used when dumpFlag is
	 * set.
	 */
	private static final String LOGPATH = System.getProperty("org.apache.geronimo.server.dir") + "/var/log/data/";

	/**
	 * Formats dates for dump file names and for the labels kept in stringSX.
	 */
	private static final SimpleDateFormat DF = new SimpleDateFormat(
			"yyyyMMddHHmmss");

	/**
	 * Static, so turning dumps on or off affects every instance at once.
	 */
	private static boolean dumpFlag = false;

	/**
	 * Shared by all instances and keyed by LinkStatsId; getSX, forecastSpeed2 and forecastVolume2
	 * read mean statistics from it.
	 */
	public static Map meansBoundedMap = Collections
			.synchronizedMap(new BoundedLinkedHashMap(100, (float) 0.75, false,
					168048));

	/**
	 * Records which statistics id, subnet and report time combinations have already been loaded
	 * into meansBoundedMap, so the database load runs only once per combination.
	 */
	public static Map meanLocalInstanceTable = Collections
			.synchronizedMap(new BoundedLinkedHashMap(100, (float) 0.75, false,
					1000));

	/**
	 * Link weights supplied by the caller and keyed by LinkWeightsId; getTheta falls back to the
	 * database when an entry is absent.
	 */
	private Map weightsBoundedMap = null;

	/**
	 * Integer percentage of missing speed records at or above which getSX drops the speed row.
	 */
	private static final int SPEED_ERR_PCT = MessageConstants
			.getInt("SPEED_DATA_MISSING");

	/**
	 * Integer percentage of missing volume records at or above which getSX drops the volume row.
	 */
	private static final int VOLUME_ERR_PCT = MessageConstants
			.getInt("VOLUME_DATA_MISSING");

	/**
	 * Percentage of zero speed weights above which forecastSpeed2 gives no forecast.
	 */
	private static final int SPEED_WEIGHT_PCT = MessageConstants
			.getInt("SPEED_DATA_ZERO");

	/**
	 * Percentage of zero volume weights above which forecastVolume2 gives no forecast.
	 */
	private static final int VOLUME_WEIGHT_PCT = MessageConstants
			.getInt("VOLUME_DATA_ZERO");

	private long statId;

	/**
	 * Recreated at the start of each forecast call; getSX adds an entry for every neighbor report
	 * whose mean statistics are missing.
	 */
	private HashSet forecastErrs;

	private TransCommonLogger logTxn = TPTLogger.singleton();

	/**
	 * Number of past stacks that getSX walks for each forecast; it also scales the width of the
	 * deviation arrays.
	 */
	private final int stacks = MessageConstants.getInt("STACK_SIZE_FORECAST");

	private Date currentReport;

	private long weightId;

	private TrafficWeights trafficWeights;

	private TrafficWeightsDAO twdao = (TrafficWeightsDAO) DAOFactory
			.getDAO(11);

	private LinkWeightsDAO lwdao = (LinkWeightsDAO) DAOFactory
			.getDAO(8);

	private LinkForecastDAO lfdao = (LinkForecastDAO) DAOFactory
			.getDAO(4);

	private LinkReportDAO lrdao = (LinkReportDAO) DAOFactory
			.getDAO(5);

	private String linkId;

	private String formulaKey;

	/**
	 * Set by createNewTrafficForecast; it is part of the forecast id and of the dump file names.
	 */
	private int forecastTypeId;

	private Date forecastDate;

	private ForecastPeriod forecastPeriod;

	private String subnetId;

	/**
	 * Sets up the formula for one report: loads the traffic weights, resolves
	 * the statistics id for the formula key and subnet, and loads the mean
	 * statistics and link report cache once per statistics id, subnet and
	 * report time.
	 * 
	 * @param currentReport
	 *            the report time
	 * @param weightId
	 *            the id of the traffic weights for this report
	 * @param formulaKey
	 *            the formula key
	 * @param subnetIdParam
	 *            the id of the subnet
	 * @param weightsBoundedMapParam
	 *            cached link weights
	 * @param FORECAST_INTERVAL
	 *            minutes
	 * @param periodsToForecast
	 *            the periods to forecast
	 * @throws BaseAppException 
	 */
	public EvaluationFormula(Date currentReport, long weightId,
			String formulaKey, String subnetIdParam, Map weightsBoundedMapParam, int FORECAST_INTERVAL, int[] periodsToForecast) throws BaseAppException
			 {

		this.currentReport = currentReport;
		this.formulaKey = formulaKey;
		this.subnetId = subnetIdParam;
		this.weightsBoundedMap = weightsBoundedMapParam;
		logTxn.info(this, "EvaluationFormula", "subnetIdParam :"
				+ subnetIdParam);

		setTrafficWeights(weightId);

		EstDayCategoryDAO estDAO = (EstDayCategoryDAO) DAOFactory
				.getDAO(19);
		String estMeans = null;

		EstDaySubCategory est = estDAO.findEstSubCategoryDetails(formulaKey);
		estMeans = est.getEstMeans();
		statId = ConfigUtil.getConfigInt(estMeans, subnetIdParam);
		// statId is a long, so the + concatenates the three values into one string key rather than
		// adding numbers.
		String key = statId + subnetId + currentReport;
		// The marker is stored before the statistics are loaded, so a later instance with the same
		// key skips the load.
		if (meanLocalInstanceTable.get(key) == null) {
			meanLocalInstanceTable.put(key, key);
			meansBoundedMap.putAll(LoadStats.loadDatafromDB(statId, subnetId,
					stacks, currentReport, FORECAST_INTERVAL, periodsToForecast));
		}
			// Runs for every instance, so each construction reinstalls the adapter's report cache.
			try {
				loadCache(FORECAST_INTERVAL);
			} catch (BaseAppException de) {
				// Database failures while loading the cache surface as MeanCacheException wrapping
				// the cause.
				throw new MeanCacheException(
						logTxn.formatMessage("CIHIT60115E"), de);
			}
		logTxn.info(this, "EvaluationFormula", "formulaKey: " + formulaKey);
		logTxn.info(this, "EvaluationFormula", "current Report: "
				+ currentReport);
		logTxn.info(this, "EvaluationFormula", "weight id, stat id: "
				+ weightId + ", " + statId);
		logTxn.info(this, "EvaluationFormula", "Stacks: " + stacks);
	}

	public static void resetMean() {
		// Clears the report cache shared through CacheLinkReportNode for all instances.
		CacheLinkReportNode.reset();
	}

	public void releaseCache() {
	}

	private void loadCache(int FORECAST_INTERVAL) throws BaseAppException  {
		SimpleDateFormat LPDATEFORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
		String subnetIdtemp = subnetId;
		ForecastPeriod forecastPeriod = new ForecastPeriod(currentReport,
				FORECAST_INTERVAL);
		// Takes the adapter's report cache, mapping link id to reports by time, and hands that map
		// to CacheLinkReportNode for neighbor lookups.
		HashMap<String, HashMap<Date, LinkReport>> lrCache = CacheStackLinkReport
				.getLinkReportCache();
		logTxn.trace(this, "loadCache",
				"Assigning cache from Adapter to Evaluate");
		logTxn.trace(this, "loadCache",
				"adapterCache size = " + lrCache.size());
		CacheLinkReportNode.setLRH(lrCache);
		logTxn.trace(this, "loadCache", "Loaded " + lrCache.size()
				+ " records into cache");
	}

	/**
	 * 
	 * @param wLinks
	 *            This is the complete collection of working subnet data
	 *            associating links with upStream and downStream nodes. The view
	 *            inside is for this working subnet only.
	 * @param l
	 *            The forecast link
	 * @param period
	 *            the forecasting period
	 * @param FORECAST_INTERVAL
	 *            in minutes
	 * @return the link forecast holding the validated speed and volume
	 *         forecasts for l
	 * @throws MissingDataException
	 * @throws BaseAppException 
	 */
	public LinkForecast forecast(
			ConcurrentHashMap<String, List<WorkingLkSubnet>> wLinks, Link l,
			int period, int FORECAST_INTERVAL) throws MissingDataException, BaseAppException {
		// Only MissingDataException is caught here, and it is logged and rethrown, so the caller
		// still decides whether to skip the link.
		try {
			this.forecastErrs = new HashSet();
			// Row 0 holds speed deviations and row 1 volume deviations; either row may be null
			// after getSX.
			double[][] sx = getSX(wLinks, l, period, FORECAST_INTERVAL);
			double[][][] theta = null;
			// Both rows have the same width, so theta is sized from whichever row survived; when
			// both are null, theta stays null and neither forecast below runs.
			if (sx[0] != null) {
				theta = getTheta(l, sx[0].length);
			} else if (sx[1] != null) {
				theta = getTheta(l, sx[1].length);
			}

			Double v = null;
			Double s = null;
			// Each forecast runs only when its configuration switch is on and its deviation row
			// exists; otherwise its value stays null in the LinkForecast.
			if (MessageConstants.getBoolean("ENABLE_FORECAST_VOLUME")){
				if (sx[1] != null) {
					v = ValidateVolumeRule.validateVolume(forecastVolume2(l, theta[1], sx[1],
							period, FORECAST_INTERVAL));
				}
			}
			if (MessageConstants.getBoolean("ENABLE_FORECAST_SPEED")) {
				if (sx[0] != null) {
					s = ValidateSpeedRule.validateSpeed(forecastSpeed2(l, theta[0], sx[0],
							period, FORECAST_INTERVAL));
				}
			}
			// Relies on createNewTrafficForecast having set forecastDate, forecastTypeId and
			// forecastPeriod.
			LinkForecast lf = updateLinkForecast(l, v, s, period);
			return lf;
		} catch (MissingDataException e) {
			logTxn.exception(this, "forecast",
					"not forecasting link: " + l.getLinkId() + " "
							+ e.getMessage());
			throw e;
		}
	}

	private LinkForecast updateLinkForecast(Link l, Double volume,
			Double speed, int period) throws BaseAppException {
		String method = "updateLinkForecast";
		logTxn.traceEntry(this, "updateLinkForecast");
		// Uses the forecast date and type as the id, and records the weight and statistics ids
		// that produced the values.
		LinkForecast lf = new LinkForecast(new LinkForecastId(l.getLinkId(),
				forecastDate, forecastTypeId), weightId, statId, speed, volume,
				currentReport);

		// Puts the forecast back into the shared report cache as a report at forecastDate, using
		// the period's weekday and period number.
		CacheLinkReportNode.addReport(new LinkReport(new LinkReportId(l
				.getLinkId(), forecastDate), l.getLinkId(), forecastDate,
				forecastPeriod.getWday(), forecastPeriod.getPeriod(), speed,
				volume, null, null));
		logTxn.traceExit(this, "updateLinkForecast");
		return lf;
	}

	/**
	 * Rejects a result that is NaN or infinite, using a different message for each case.
	 */
	private void verify(double num) {
		Double d = new Double(num);

		if (d.isNaN()) {
			throw new MissingDataException(
					logTxn.formatMessage("CIHIT60119E"));
		} else if (d.isInfinite()) {
			throw new MissingDataException(
					logTxn.formatMessage("CIHIT60130E"));
		}
	}

	/**
	 * Obtains an array of the speed and volume deviations of the neighboring
	 * link reports from their mean statistics, over all stacks. A row is set
	 * to null when too many of its records are missing.
	 * 
	 * @param wLinks
	 *            This is the complete collection of working subnet data
	 *            associating links with upStream and downStream nodes. The view
	 *            inside is for this working subnet only.
	 * @param l
	 *            The forecast link
	 * @param period
	 *            the forecasting period
	 * @param FORECAST_INTERVAL
	 *            in minutes
	 * @return the speed deviations in row 0 and the volume deviations in
	 *         row 1
	 * @throws BaseAppException 
	 */
	public double[][] getSX(
			ConcurrentHashMap<String, List<WorkingLkSubnet>> wLinks, Link l,
			int period, int FORECAST_INTERVAL) throws BaseAppException {

		// linkId is kept in a field because the dump file names in other methods use it.
		this.linkId = l.getLinkId();
		int missingSpeed = 0;
		int missingVolume = 0;
		int read = 0;

		double[][] SX = null;
		String[][][] stringSX = null;
		int n = 0;
		ForecastPeriod fp3 = new ForecastPeriod();

		// Each stack reads neighbor data at the offset -stk + (period - 1). For example, with
		// period 3 and four stacks, the offsets are 2, 1, 0 and -1.
		for (int stk = 0; stk < stacks; stk++) {
			CacheNeighborNodes vn = new CacheNeighborNodes(wLinks, l
					.getLinkId(), currentReport, -stk + (period - 1), weightId);
			logTxn.trace(this, "getSX()", "Load data for Stack:" + stk);
			vn.loadData(FORECAST_INTERVAL);
			if (dumpFlag) {
				logTxn.trace(this, "getSX", "vn" + vn);
			}
			Iterator it = vn.getChildren().iterator();
			LinkReportNode linkReport;
			LinkStats ls;
			if (stk == 0) {
				// The arrays are sized on the first stack from its child count, so every later
				// stack must return no more children than stack 0.
				SX = new double[2][this.stacks * vn.getChildren().size()];
				// Holds, per type, a label, the reported value and the mean for each column; only
				// the volume part is dumped.
				stringSX = new String[2][3][this.stacks
						* vn.getChildren().size()];
			}
			while (it.hasNext()) {
				linkReport = (LinkReportNode) it.next();
				read++;
				// process speeds
				if (linkReport == null || linkReport.getLinkReport() == null) {
					logTxn.trace(this, "getSX()",
							"Link report is null for link:" + linkId + ", n: "
									+ n);
					SX[0][n] = 0;
					SX[1][n++] = 0;
					missingSpeed++;
					missingVolume++;
					continue;
				}

				// The report's own time, not the forecast time, selects the statistics period used
				// as the mean.
				fp3.setFpDate(linkReport.getLinkReport().getReportTime(),
						FORECAST_INTERVAL);

				LinkStatsId lsi = new LinkStatsId(linkReport.getLinkReport()
						.getLinkId(), statId, -1, fp3.getPeriod());

				// Statistics are looked up with -1 as the third id part, the same as in
				// forecastSpeed2 and forecastVolume2.
				ls = (LinkStats) meansBoundedMap.get(lsi);

				if (ls == null) {
					// A neighbor without statistics is recorded in forecastErrs and treated like a
					// missing report.
					forecastErrs.add(new ForecastError(l.getLinkId(), lsi,
							"MISSING_SOME_STATS"));
					logTxn.debug(this, "getSX",
							"no stats for linkid: "
									+ linkReport.getLinkReport().getId()
											.getLinkId() + " fp " + fp3);
					SX[0][n] = 0;
					SX[1][n++] = 0;
					missingSpeed++;
					missingVolume++;
					continue;
				}

				// The speed branches never advance n; the volume branches below always do, so each
				// record fills exactly one column in both rows.
				if (linkReport.getSpeed() == null) {
					logTxn.debug(
							this,
							"getSX",
							"no speed for link "
									+ linkReport.getLinkId()
									+ " "
									+ linkReport.getLinkReport().getId()
											.getReportTime());
					SX[0][n] = 0;
					missingSpeed++;
				} else if (ls.getSpeed() == null) {
					logTxn.debug(this, "getSX",
							"no Speed stats for linkid: "
									+ linkReport.getLinkReport().getId()
											.getLinkId() + " fp " + fp3);
					SX[0][n] = 0;
					missingSpeed++;
				} else {
					// The deviation is the reported speed minus the mean speed for that link and
					// period.
					SX[0][n] = linkReport.getSpeed().doubleValue() - ls.getSpeed();
					stringSX[0][0][n] = DF.format(linkReport.getLinkReport()
							.getId().getReportTime());
					stringSX[0][1][n] = "" + linkReport.getSpeed();
					stringSX[0][2][n] = "" + ls.getSpeed();
				}
				// process volumes
				if (linkReport.getVolume() == null) {
					logTxn.debug(
							this,
							"getSX",
							"no volume for link "
									+ linkReport.getLinkId()
									+ " "
									+ linkReport.getLinkReport().getId()
											.getReportTime());
					SX[1][n++] = 0;
					missingVolume++;
				} else if (ls.getVolume() == null) {
					logTxn.debug(this, "getSX",
							"no Volume stats for linkid: "
									+ linkReport.getLinkReport().getId()
											.getLinkId() + " fp " + fp3);
					SX[1][n++] = 0;
					missingVolume++;
				} else {
					stringSX[1][0][n] = ls.getId().getLinkId() + " - "
							+ DF.format(linkReport.getLinkReport().getId()
									.getReportTime());
					stringSX[1][1][n] = "" + linkReport.getVolume();
					stringSX[1][2][n] = "" + ls.getVolume();
					// The deviation is the reported volume minus the mean volume; n is advanced
					// only after the column is written.
					SX[1][n++] = linkReport.getVolume().doubleValue() - ls.getVolume();
				}
			}
		}

		if (dumpFlag) {
			DumpUtils.dump(SX[0], LOGPATH + linkId + "-"
					+ DF.format(forecastDate) + "-" + forecastTypeId + "-"
					+ SPEED_TYPE + "-SX.csv");
			DumpUtils.dump(SX[1], LOGPATH + linkId + "-"
					+ DF.format(forecastDate) + "-" + forecastTypeId + "-"
					+ VOLUME_TYPE + "-SX.csv");
			DumpUtils.dump(stringSX[1], LOGPATH + linkId + "-"
					+ DF.format(forecastDate) + "-" + forecastTypeId + "-"
					+ VOLUME_TYPE + "-SSX.csv");
		}

		// The percentage uses integer division, and the read check avoids division by zero. For
		// example, 5 missing out of 20 read gives 25, so the row is dropped if the threshold is 25
		// or less.
		if ((read != 0) && ((missingSpeed * 100) / read >= SPEED_ERR_PCT)) {
			logTxn.debug(this, "getSX()", "Records Read:" + read
					+ " Records with MissingSpeed:" + missingSpeed);
			logTxn.debug(
					this,
					"getSX()",
					"Not forecasting Speed because error pct is: "
							+ ((missingSpeed * 100) / read));
			// A null row tells forecast to skip that type; the other row is kept.
			SX[0] = null;
		}

		if ((read != 0) && ((missingVolume * 100) / read >= VOLUME_ERR_PCT)) {
			logTxn.debug(
					this,
					"getSX()",
					"Not forecasting Volume because error pct is: "
							+ ((missingVolume * 100) / read));
			logTxn.debug(this, "getSX()", "Records Read:" + read
					+ " Records with MissingVolume:" + missingVolume);
			SX[1] = null;
		}

		return SX;
	}

	/**
	 * Builds one row of speed weights and one row of volume weights, each holding one weight per
	 * deviation column.
	 */
	public double[][][] getTheta(Link l, int length) {
		LinkWeights lw;
		double[][][] theta = new double[2][1][length];
		LinkWeightsId lwid;
		for (int nn = 0; nn < length; nn++) {
			// A weight is keyed by the weight set, the forecast link and the column index, so
			// column nn of SX pairs with weight nn.
			lwid = new LinkWeightsId(weightId, l.getLinkId(), nn);
			lw = (LinkWeights) this.weightsBoundedMap.get(lwid);
		 	if (lw == null) {
				// not cached, read the weight from the database
                 try {
					// A weight fetched here is not added to weightsBoundedMap; a database failure
					// is logged and treated as a missing weight.
					lw = lwdao.findById(lwid);
				} catch (BaseAppException e) {
					ISSException iss = new ISSException(e);
					logTxn.exception(this,"getTheta", iss);	
				}
			}
			// A single missing weight aborts the whole forecast for this link with
			// MissingDataException.
			if (lw == null) {
				throw new MissingDataException(logTxn.formatMessage("CIHIT60123E",weightId,l.getLinkId()));
			}

			theta[0][0][nn] = lw.getSpeed();
			theta[1][0][nn] = lw.getVolume();
		}
		if (dumpFlag) {
			DumpUtils.dump(theta[0], LOGPATH + linkId + "-"
					+ DF.format(forecastDate) + "-" + forecastTypeId + "-"
					+ SPEED_TYPE + "-theta.csv");
			DumpUtils.dump(theta[1], LOGPATH + linkId + "-"
					+ DF.format(forecastDate) + "-" + forecastTypeId + "-"
					+ VOLUME_TYPE + "-theta.csv");
		}

		return theta;
	}

	/**
	 * Returns null, not an error, when too many weights are zero, when the link has no statistics
	 * for the forecast period, or when its mean speed is missing.
	 */
	Double forecastSpeed2(Link l, double[][] theta, double[] SX, int period,
			int FORECAST_INTERVAL) {

		double thetaPct = getThetaPct(theta);
		// The check is strict, so a zero-weight percentage exactly equal to the threshold still
		// forecasts.
		if (thetaPct > SPEED_WEIGHT_PCT) {
			logTxn.info(this, "forecastSpeed2", "link: " + l.getLinkId()
					+ " has too many zero weights for a speed forecast: "
					+ thetaPct);
			return null;
		}

		// theta has a single row, so zi has one entry, which dgemv fills from the weights and
		// deviations.
		double[] zi = new double[theta.length];

		TpToolDgemv.dgemv(theta, SX, zi);

		// Derives the forecast period from the current report and the requested period; its
		// statistics supply the mean added back below.
		ForecastPeriod fp4 = new ForecastPeriod(currentReport, FORECAST_INTERVAL)
				.getRelativePeriod(period, FORECAST_INTERVAL);

		LinkStatsId lsi = new LinkStatsId(l.getLinkId(), statId, -1, fp4
				.getPeriod());

		LinkStats ls = (LinkStats) meansBoundedMap.get(lsi);

		if (ls == null) {
			logTxn.error(this, "forecastSpeed2",
					"Missing Statistics for id, period: " + l.getLinkId()
							+ ", " + lsi.getPeriod());
			return null;
		}

		if (dumpFlag) {
			DumpUtils.dump(zi, LOGPATH + linkId + "-"
					+ DF.format(forecastDate) + "-" + forecastTypeId + "-"
					+ SPEED_TYPE + "-zi_raw.csv");
		}

		if (ls.getSpeed() == null) {
			return null;
		}

		// The weighted deviation is added to the link's mean speed for the forecast period to give
		// the forecast.
		zi[0] += ls.getSpeed();

		if (dumpFlag) {
			LinkReport actual = null;
			
            try {
				// Reads the actual report only for the trace line; a failed read leaves the actual
				// value at 0.
				actual =  lrdao.findById(new LinkReportId(l.getLinkId(), fp4.getFpDate()));
			} catch (BaseAppException e) {
				ISSException iss = new ISSException(e);
				logTxn.exception(this,"forecastSpeed2", iss);	
			}

			double avalue = 0;
			if (actual != null && actual.getSpeed() != null) {
				avalue = actual.getSpeed();
			}
			logTxn.trace(this, "forecastSpeed2", "forecast Speed: "
					+ l.getLinkId() + " " + fp4.getFpDate() + " forecast: "
					+ zi[0] 
					+ " actual: " + avalue + " avg: " + ls.getSpeed());
		}
		if (dumpFlag) {
			DumpUtils.dump(zi);
			DumpUtils.dump(zi, LOGPATH + linkId + "-"
					+ DF.format(forecastDate) + "-" + forecastTypeId + "-"
					+ SPEED_TYPE + "-eval.csv");
		}
		return new Double(zi[0]);
	}

	/**
	 * Returns the percentage of zero weights in the first row of theta
	 * 
	 * @param theta
	 *            the weights
	 * @return 0 if there are no zero weights, otherwise the percentage of
	 *         zero weights
	 */
	double getThetaPct(double[][] theta) {
		int tlength = theta[0].length;
		double d;
		double zero = 0;
		int zerocnt = 0;
		for (int z = 0; z < tlength; z++) {
			logTxn.trace(this, "getThetaPct", "[" + z + "] " + theta[0][z]);
			if (theta[0][z] == zero) {
				zerocnt++;
			}
		}
		// Returns early so that weights without zeros always give exactly 0.
		if (zerocnt == 0) {
			return 0.0;
		}
		d = zerocnt;
		d = d / tlength;
		return d * 100;
	}

	/**
	 * Mirrors forecastSpeed2 for volume, but logs at error level when there are too many zero
	 * weights.
	 */
	Double forecastVolume2(Link l, double[][] theta, double[] SX, int period,
			int FORECAST_INTERVAL) {

		double thetaPct = getThetaPct(theta);
		if (thetaPct > VOLUME_WEIGHT_PCT) {
			logTxn.error(this, "forecastVolume2",
					"link: " + l.getLinkId()
							+ " has too many zero weights for a volume forecast: "
							+ thetaPct);
			return null;
		}

		double[] zi = new double[theta.length];

		TpToolDgemv.dgemv(theta, SX, zi);

		ForecastPeriod fp4 = new ForecastPeriod(currentReport, FORECAST_INTERVAL)
				.getRelativePeriod(period, FORECAST_INTERVAL);

		LinkStatsId lsi = new LinkStatsId(l.getLinkId(), statId, -1, fp4
				.getPeriod());

		LinkStats ls = null;
		try {

			// A runtime failure while reading the shared map is logged and handled like missing
			// statistics.
			ls = (LinkStats) meansBoundedMap.get(lsi);
		} catch (RuntimeException e1) {
			ISSException iss = new ISSException(e1);
			logTxn.exception(this,"forecastVolume2", iss);	
		}

		if (ls == null) {
			logTxn.error(this, "forecastVolume2",
					"Missing Statistics for id, period: " + l.getLinkId()
							+ ", " + lsi.getPeriod());
			return null;
		}

		if (dumpFlag) {
			DumpUtils.dump(zi, LOGPATH + linkId + "-"
					+ DF.format(forecastDate) + "-" + forecastTypeId + "-"
					+ VOLUME_TYPE + "-zi_raw.csv");
		}

		if (ls.getVolume() == null) {
			return null;
		}

		// The weighted deviation is added to the link's mean volume for the forecast period.
		zi[0] += ls.getVolume();
		if (dumpFlag) {
			LinkReport actual = null;
			
            try {
				actual =  lrdao.findById(new LinkReportId(l.getLinkId(), fp4.getFpDate()));
			} catch (BaseAppException e) {
				ISSException iss = new ISSException(e);
				logTxn.exception(this,"forecastVolume2", iss);	
			}

			double avalue = 0;
			if (actual != null && actual.getVolume() != null) {
				avalue = actual.getVolume();
			}
			logTxn.debug(this, "forecastVolume2", "forecast Volume: "
					+ l.getLinkId() + " " + fp4.getFpDate() + " forecast: "
					+ zi[0]
					+ " actual: " + avalue + " avg: " + ls.getVolume());
		}

		if (dumpFlag) {
			DumpUtils.dump(zi);
			DumpUtils.dump(zi, LOGPATH + linkId + "-"
					+ DF.format(forecastDate) + "-" + forecastTypeId + "-"
					+ VOLUME_TYPE + "-eval.csv");

		}

		return new Double(zi[0]);
	}

	public static void main(String args[]) {
	}

	@Override
	public String toString() {
		return new StringBuilder().append("(VolumeEvaluationFormula: ")
				.append(getNode()).append(")").toString();
	}

	/**
	 * A lookup failure is only logged, so trafficWeights can stay unset while weightId is still
	 * updated.
	 */
	public void setTrafficWeights(long weightId) {
		this.weightId = weightId;
		try {
			this.trafficWeights = twdao.findById(weightId);
		} catch (BaseAppException e) {
			ISSException iss = new ISSException(e);
			logTxn.exception(this,"setTrafficWeights", iss);	
		}
	}

	/**
	 * The type is both the stored forecast type and the offset passed to getRelativePeriod, which
	 * fixes forecastDate and forecastPeriod; the name argument is not used.
	 */
	public void createNewTrafficForecast(String name, int type, int FORECAST_INTERVAL) {

		this.forecastTypeId = type;
		ForecastPeriod fp = new ForecastPeriod(currentReport, FORECAST_INTERVAL);
		fp = fp.getRelativePeriod(type, FORECAST_INTERVAL);

		forecastDate = fp.getFpDate();
		forecastPeriod = fp;
	}

	public static boolean isDumpFlag() {
		return dumpFlag;
	}

	public static void setDumpFlag(boolean dumpFlag) {
		// Changes the static flag for every instance.
		EvaluationFormula.dumpFlag = dumpFlag;
	}

	public Date getForecastDate() {
		return forecastDate;
	}

	public void setForecastDate(Date forecastDate) {
		this.forecastDate = forecastDate;
	}

	public ForecastPeriod getForecastPeriod() {
		return forecastPeriod;
	}

	public void setForecastPeriod(ForecastPeriod forecastPeriod) {
		this.forecastPeriod = forecastPeriod;
	}

	public int getForecastTypeId() {
		return forecastTypeId;
	}

	public void setForecastTypeId(int forecastTypeId) {
		this.forecastTypeId = forecastTypeId;
	}

	public String getSubnetId() {
		return subnetId;
	}
}
