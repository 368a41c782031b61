/*
 * Quartz job that feeds traffic link reports from the TIH database into an in-memory stack of
 * prediction-period averages, and at each prediction boundary copies the newest links into the
 * TPTool database. Three report times in the config table steer each run: CurrTrafficReportTIH
 * (latest TIH time already taken), CurrTrafficReportCache (latest time in the cache) and
 * CurrTrafficReport (latest time written to the database). The Quartz execute reads the
 * configuration, logs an opening transaction and calls execute(int,int,int). That call either
 * rebuilds the cache through loadStack and loadHistoricCurrLRInMasterCache, or adds one feed
 * through loadCurrLinkReportInMasterCache. When it returns true, insertInDB writes the links and a
 * sender thread is started. The static counter and rootMap are shared by every Adapter instance in
 * the class loader.
 */
package com.ibm.tpt.tih.adapter;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tpt.tih.cache.CacheStackLinkReport;
import com.ibm.tpt.tih.data.TptoolConfig;
import com.ibm.tpt.tih.data.db.dao.TIHDAOFactory;
import com.ibm.tpt.tih.data.db.dao.TIHLinkReportDAO;
import com.ibm.tpt.tih.data.db.dao.TPTDAOFactory;
import com.ibm.tpt.tih.data.db.dao.TPTTptoolConfigDAO;
import com.ibm.tptool.bigmath.formulas.MessageConstants;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportId;
import com.ibm.tptool.its.data.TptoolTransactionLog;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;
import com.ibm.tptool.its.util.LogManager;
import com.ibm.tptool.its.util.PredictionUpdateSenderThread;
import com.ibm.tptool.servlet.xml.ForecastProcess;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * @name Adapter
 * @description The Adapter class is responsible for reading data from the TIH
 *              Data base. The report times of the TIH data, the cache and the
 *              TPTool database are kept in the TPTOOL_CONFIG table. Latest
 *              data is only read from the TIH Data Base based on these report
 *              times, and they are updated whenever fresh TIH records are
 *              taken over.
 * 
 */

public class Adapter implements Job
{

	/**
	 * Copyright
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

	/**
	 * Static logger shared by all instances; the static isPredictionCycle also uses it.
	 */
	private static TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * Number of feed cycles taken over since the last prediction cycle.
	 */
	private static int counter = 0;

	// Data structure to store links
	private static HashMap<String,LinkReport> rootMap = new HashMap<String,LinkReport>();

	/**
	 * Link id of the most recent link handled; createCurrLinkReportCache and each successful batch
	 * insert overwrite it.
	 */
	private static String lastKey = "0";
	
	/**
	 * Set on every Quartz run from PREDICTIONS_ON_SERVER_TIME. It is passed to getLatestTIHTime,
	 * and it decides whether the no-new-feed case ends the run early.
	 */
	static boolean isPredsOnServerTime = false;

	/**
	 * Source DAO: supplies the latest TIH time, the records newer than a given time, and the
	 * records between two times.
	 */
	private TIHLinkReportDAO tihLinkReport = (TIHLinkReportDAO)TIHDAOFactory
			.getDAO(1);

	/**
	 * Target DAO that writes link reports into the TPTool database in one batch.
	 */
	private LinkReportDAO tptLinkReport = (LinkReportDAO)DAOFactory
			.getDAO(5);	

	// DAO s to update and retrieve latest time
	private TPTTptoolConfigDAO tptoolConfig = (TPTTptoolConfigDAO)TPTDAOFactory
			.getDAO(1);

	/**
	 * Id returned by logFirstTransaction, stamped on every later logTransaction so all entries of
	 * one run are grouped under one process; it stays -1 until that first entry is logged.
	 */
	private long logProcessId = -1;

	/*
	 * Instance of CacheStackLinkReport class to initialize or specifically
	 * update the data structure
	 */
	CacheStackLinkReport cacheLr = new CacheStackLinkReport();

	/**
	 * This method reads data from the TIH (Transportation Information Hub)
	 * database, updates the cache and the report times stored in the TPTOOL
	 * Database for the current cycle.
	 * @param feedFreq feed frequency in minutes
	 * @param predFreq prediction frequency in minutes
	 * @param iStackSize number of prediction cycles kept in the cache
	 * @return true if predictions should be called
	 */
	public boolean execute(int feedFreq, int predFreq, int iStackSize) {
		// Decides between a full rebuild and a single-feed update by comparing the latest TIH time
		// with CurrTrafficReportCache, measured in whole feed periods; it returns whether
		// predictions should run.
		String method = "execute";
		List<LinkReport> tihObjs = new ArrayList<LinkReport>();
		boolean success = false;
		// Time when TIH database was last updated
		Date latestTIHTime = null;
		
		Date latestCacheTime = null;

		int diffFeedPeriods = 0;
		
		boolean callPred = false;
		

		logger.traceEntry(this, "execute");

		// Getting the Latest Time from TIH Database
		try
		{
			// A failure here is only logged, and the run goes on with latestTIHTime still null.
			latestTIHTime = tihLinkReport.getLatestTIHTime(isPredsOnServerTime);
		} catch (Exception e)
		{
			ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);
		}

		logger.trace(this, method, "Feed Frequency = " + feedFreq);
		logger.trace(this, method, "Prediction Frequency = " + predFreq);
		logger.trace(this, method, "Cache size is =" + CacheStackLinkReport.getCacheSize());
		// Incremented before any branch, so the first feed after a prediction reset reaches
		// loadCurrLinkReportInMasterCache with counter equal to 1.
		counter++;
		
		// An empty cache, as after start-up, is always loaded from scratch from TIH history.
		if (CacheStackLinkReport.getCacheSize() == 0)
		{
			logger.trace(this, method, "Cache is empty...Filling up Cache from scratch");
			
			callPred = loadStack(latestTIHTime, feedFreq, predFreq,iStackSize);

		} 
		else if (CacheStackLinkReport.getCacheSize() > 0)
		{
			logger.trace(this, method, "Cache is not null...");

			try
			{
				// Latest time from tptool database - TPTOOL.CONFIG table
				TptoolConfig tc = tptoolConfig
						.getLatestTime("CurrTrafficReportCache");

				logger.trace(this, method, "Latest time in TIH database = "
						+ latestTIHTime);

				if (tc != null)
				{
					latestCacheTime = tc.getTimestampValue();
					logger.trace(this, method, "Latest time in Cache = "
							+ latestCacheTime);

					Calendar calTIH = Calendar.getInstance();
					calTIH.setTime(latestTIHTime);

					Calendar calCache = Calendar.getInstance();
					calCache.setTime(latestCacheTime);

					// Whole minutes between the two report times; the division below then
					// truncates to whole feed periods. Example: TIH 10:15, cache 10:05, feedFreq 5
					// gives 10 minutes and 2 periods; 7 minutes would give 1.
					long diffMinutes = (calTIH.getTimeInMillis() - calCache
							.getTimeInMillis()) / (60 * 1000);

					diffFeedPeriods = (int)(diffMinutes / feedFreq);

					logger.trace(this, method,"Cache time and TIH latest time differ by  "
									+ diffFeedPeriods + " feed periods");
					// Two or more periods behind means feeds were missed, so the stack is cleared
					// and rebuilt, leaving no gap between its slots. A negative difference, where
					// the cache is ahead of TIH, matches none of these branches and callPred stays
					// false.
					if (diffFeedPeriods > 1)
					{					
						logger.trace(this, method,"Cache contains records which are stale. Rebuilding cache with recent records... ");
						
						CacheStackLinkReport.getLinkReportCache().clear();
						
						//load the Cache like in the case of initial start up
						callPred = loadStack(latestTIHTime, feedFreq, predFreq,iStackSize);

					} 
					else if (diffFeedPeriods == 1)
					{
						logger.trace(this, method, "Cache requires only the latest feed record... ");
						
						// Read again so the logged cache time matches the stored value; the record
						// is used only when it exists.
						TptoolConfig config = tptoolConfig.getLatestTime("CurrTrafficReportCache");

						if (config!=null){
						latestCacheTime = config
								.getTimestampValue();

						logger.trace(this, method, "Latest Cache time = "
								+ latestCacheTime);

						logger.trace(this, method, "Updating the " + "CurrTrafficReportTIH" + " = " + latestTIHTime + " in TPTOOL_CONFIG table");
						// The previous TIH time must be read before it is overwritten on the next
						// line, because it is the lower bound of the record query below.
						TptoolConfig configTIH = tptoolConfig.getLatestTime("CurrTrafficReportTIH");
						tptoolConfig.updateCurrentReportTime("CurrTrafficReportTIH", latestTIHTime);
						
						Date dtPrevTIHCycleTime = configTIH.getTimestampValue();
						logger.trace(this, method, "PREVTIH - " + dtPrevTIHCycleTime);
						
						//Fetching all records from TIH whose reportTime is greater than previous TIH Time
						tihObjs = tihLinkReport.getLinkData(dtPrevTIHCycleTime);						
						
						Calendar c = Calendar.getInstance();
				        c.setTime(latestTIHTime);
				        // Seconds are dropped so the stored cache time sits on a whole minute, as
				        // loadStack and averageThis also do; isPredictionCycle checks only the
				        // minute.
				        c.set(Calendar.SECOND, 0);
				        						
						Date tihLatestDt = c.getTime();
						
						
						success = loadCurrLinkReportInMasterCache(
								tihObjs, tihLatestDt, predFreq, iStackSize, feedFreq);
						
						if (success){
							logger.trace(this, method, "It is Prediction time...");
							//returning true would result into calling the predictions
							callPred = true;
							// Starts a new aggregation window for the next feeds.
							counter=0;
						}
							
						else
						{
							logger.trace(this, method, "It is not Prediction time...");
							
							//returning false wont call the predictions
							callPred = false;
						}						
					}
					} else if (diffFeedPeriods == 0){
						logger.trace(this,
								method,
								"Current TIH time and LastCacheUdpated time are same. No new feeds available.");
						// Without server-time predictions, a run with no new feed logs its
						// completion here and returns at once, so it skips the closing transaction
						// below.
						if(!isPredsOnServerTime) {
						logger.trace(this,
								method,
								"Latest TIH time is null. Please check database tables TPTOOL.TPTOOL_Config and TMDD.LinkStatus");
						logTransaction("COMPLETED",
								"CIHIT70004S", logger.formatMessage("CIHIT70004S"));
						return false;
					}				
					
				}
			}
			}
			catch (Exception e)
			{
				ISSException iss = new ISSException(logger.formatMessage("CIHIT60001E"), e);
				logger.exception(this, method, iss);
			}
		}

		// isFeedSuccess starts true in each instance; loadStack and
		// loadCurrLinkReportInMasterCache clear it when nothing reaches the cache, and the status
		// logged here depends on it.
		if (isFeedSuccess)
		{
			logTransaction("COMPLETED", 
					"CIHIT70002S" + "," + CacheStackLinkReport.getCacheSize(), 
					logger.formatMessage("CIHIT70002S", CacheStackLinkReport.getCacheSize()));			
		} 
		else
		{
			logTransaction("ERROR", 
					"CIHIT70003S", 
					logger.formatMessage("CIHIT70003S"));
		}

		logger.trace(this, method, "returning success= " + callPred + "**** "+ CacheStackLinkReport.getLinkReportCache().size());
		
		// The cache's latest-links time advances only on runs that will call predictions.
		if (callPred)
			CacheStackLinkReport.updateLatestLinksReportTime(latestTIHTime,predFreq);

		logger.traceExit(this, "execute");
		return callPred;
	}

	/**
	 * Rebuild path: records the latest TIH time, loads whole prediction windows from TIH history,
	 * then advances the cache time and reports whether this moment is a prediction boundary.
	 */
	private boolean loadStack(Date latestTIHTime, int feedFreq, int predFreq, int iStackSize){

		String method = "loadStack";
		boolean callPred = false;
		logger.traceEntry(this, "loadStack");		

		try
		{

			logger.trace(this, method, "Updating the " + "CurrTrafficReportTIH" + " = " + latestTIHTime + " in TPTOOL_CONFIG table");
			// Must come first: loadHistoricCurrLRInMasterCache reads CurrTrafficReportTIH back as
			// the end of its newest window.
			tptoolConfig.updateCurrentReportTime("CurrTrafficReportTIH", latestTIHTime);

			boolean isCacheLoaded = loadHistoricCurrLRInMasterCache(feedFreq, predFreq,iStackSize);
			
			// If some data was added to Cache then only change the CurrTrafficReportCache Timeframe
			if (isCacheLoaded)
			{
				Calendar c = Calendar.getInstance();
				c.setTime(latestTIHTime);
				c.set(Calendar.SECOND, 0);						
				Date dtlatestTIHTime = c.getTime();
				
				// The cache time moves only after a successful load, so a failed rebuild leaves
				// the next run measuring from the old time.
				tptoolConfig.updateCurrentReportTime("CurrTrafficReportCache", dtlatestTIHTime);

				logger.trace(this, method, "Updated the " + "CurrTrafficReportCache" + ":" + dtlatestTIHTime);
				
				// Example: latest TIH time 10:15 with predFreq 15 gives minute 15 % 15 = 0, so
				// predictions run.
				if (isPredictionCycle(latestTIHTime,predFreq)){
					logger.trace(this, method, "It is Prediction time...");
					callPred = true;
					counter=0;
				}						
				else
				{
					logger.trace(this, method, "It is not Prediction time...");								
					callPred = false;
				}						
			}	
			else
			{
				logger.trace(this,method, "Failed to load Cache at start up ");
				// Marks the run as failed for the closing transaction log.
				isFeedSuccess = false;				
			}

		} catch (Exception e)
		{
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60000E"), e);
			logger.exception(this, method, iss);
			isFeedSuccess = false;
		}

		
		logger.traceExit(this, "loadStack");	
		return callPred;
		
	}
			
	/**
	 * Inserts the latest links from the cache into the TPTool database when
	 * the cache is at least one prediction period ahead of it.
	 * @param predFreq prediction frequency in minutes
	 * @return true if the links were inserted
	 */
	public boolean insertInDB(int predFreq)
	{
		String method = "insertInDB";
		boolean dbSuccess = false;
				
		logger.traceEntry(this, "insertInDB:"+ "Now trying to insert in the database...");

		// Compares the database time with the cache time in whole prediction periods. Example:
		// database 10:15, cache 10:30, predFreq 15 gives 15 minutes and 1 period, so the links are
		// written; 14 minutes truncates to 0 and nothing is written.
		Date dtTptDbtime = tptoolConfig.getLatestTime("CurrTrafficReport").getTimestampValue();
		
	
		Calendar calTptDb = Calendar.getInstance();
		calTptDb.setTime(dtTptDbtime);
		
		Date dtCacheTime = tptoolConfig.getLatestTime("CurrTrafficReportCache").getTimestampValue();
		
		Calendar calCacheTime = Calendar.getInstance();
		calCacheTime.setTime(dtCacheTime);
				
		long diffInDbTime = (calCacheTime.getTimeInMillis()-calTptDb.getTimeInMillis())/(60*1000);
		
		int diffPeriodCacheAndDB = (int)(diffInDbTime/predFreq);
		logger.trace(this, method, "dtTptDbtime:"+ dtTptDbtime);
		logger.trace(this, method, "dtCacheTime:"+ dtCacheTime);
		logger.trace(this, method, "Difference in Cache and TPT:"+ diffInDbTime);
		logger.trace(this, method, "DiffPeriod - CacheAndDB:"+ diffPeriodCacheAndDB);
	
		
	
		if (diffPeriodCacheAndDB > 0)
		{
			try
			{   
				// Only the newest links in the cache are written, one set per prediction cycle.
				List<LinkReport> lstLatestFromCache = CacheStackLinkReport.getLatestLinks();
				
				dbSuccess = loadCurrLinkReportInDB(lstLatestFromCache);
			} catch (Exception e)
			{
				ISSException iss = new ISSException(logger.formatMessage("CIHIT60002E"), e);
				logger.exception(this, method, iss);
			}
			logger.trace(this, method, "Database cycle over...");
		}
		else
		{
			logger.trace(this, method, "There are no new records to be inserted into the database, since Cache has not been updated");
		}

	
		logger.traceExit(this, "insertInDB");
		return dbSuccess;
	}

	/**
	 * Merges reports into the static rootMap keyed by link id. A link seen for the first time is
	 * stored as is; a repeat halves the sum of the stored and new speeds, so later reports weigh
	 * more. Example: speeds 40, 60, 80 give 50, then 65.
	 */
	public void createCurrLinkReportCache(List<LinkReport> tihObjs)
	{
		String method = "createCurrLinkReportCache";
		LinkReport lrCurrent;
		logger.traceEntry(this, "createCurrLinkReportCache:Aggregation no: "+counter);
		Iterator<LinkReport> iter = tihObjs.iterator();
		while (iter.hasNext())
		{
			lrCurrent = iter.next();
			LinkReportId id = lrCurrent.getId();

			if (id.getLinkId() != null && rootMap.get(id.getLinkId())==null)
			{
				rootMap.put(id.getLinkId(), lrCurrent);
				lastKey = id.getLinkId();
			} 
			else
			{
				LinkReport linkReport = rootMap.get(id.getLinkId());
				linkReport.setSpeed((linkReport.getSpeed() + lrCurrent.getSpeed()) / 2.00d);
			}
		}
		
		logger.traceExit(this, "createCurrLinkReportCache");		
	}
	
	/**
	 * Rebuilds the cache from history. It walks back from the stored TIH time, one feed period at
	 * a time, to the last prediction boundary. The partial window up to now is averaged as one
	 * slot, then one window per prediction period is averaged further back until the stack is
	 * full.
	 */
	private boolean loadHistoricCurrLRInMasterCache(int feedFreq, int predFreq, int iStackSize)
	{
		String method = "loadHistoricCurrLRInMasterCache";
		logger.traceEntry(this, "loadHistoricCurrLRInMasterCache");
		int insertCountCache = 0;
		boolean isCacheLoaded = false;
		
		//Data structure to keep track of prevPredTime. It is mainly to keep
		//track of the PredictionTime in case a particular cycle does not return any data 
		//from TIH

		try
		{
			// Latest time from tptool database
			TptoolConfig tc = tptoolConfig
					.findById("CurrTrafficReportTIH");
			// End of the newest window, written by loadStack just before this call.
			Date tihLatestDate = tc.getTimestampValue();
						
			//Logic to create new links for initializing the CACHE		
			
			List<LinkReport> lstAvged = new ArrayList<LinkReport>();
			Date dtPrevPredTime = tihLatestDate;			
			Calendar gc = new GregorianCalendar();

			int cnt = 0;	
			
			// Number of feed periods that the whole stack spans, which caps the backward search.
			// Example: stack 4, predFreq 15, feedFreq 5 gives 4*15/5 = 12 steps.
			int iStackTime = iStackSize * predFreq / feedFreq;
			logger.trace(this, method, "StackTime:" + iStackTime);
			
			// Step back feed period by feed period to the last prediction cycle time
			for(int i=0;i<iStackTime;i++)
			{	
				
				// Example: TIH time 10:10, feedFreq 5, predFreq 15: 10:10 fails, then 10:05 fails,
				// then 10:00 passes, so cnt ends at 2.
				if (isPredictionCycle(dtPrevPredTime,predFreq))
				{
					logger.trace(this, method, dtPrevPredTime + " is divisible by " + predFreq);
					break;
				}				
				cnt++;
				gc.setTime(dtPrevPredTime);
				gc.add(GregorianCalendar.MINUTE, -feedFreq);
				logger.trace(this, method, "Going back " + feedFreq + " mins and checking if divisible by " + predFreq);
				dtPrevPredTime = gc.getTime();			
			}
		
			// The loop also ends without a boundary when it runs out of steps; in that case
			// nothing is loaded and the rebuild reports failure.
			if (!isPredictionCycle(dtPrevPredTime, predFreq)){
				logger.debug(this, method, "The TIH times are not divisible by Feed frequency within the time range " + iStackSize * predFreq + "mins. Feeds are not coming in at times divisible by " + feedFreq +". Check the frequency of the Feeds...");			
				return false;
			}
										 					
			logger.trace(this,method,"Last PredictionCycle Time:" + dtPrevPredTime);
			
			// cnt above zero means the latest time lies inside a prediction window, so that
			// partial window is averaged first and stamped with the TIH time.
			if (cnt>0){
				
				//The partial latest cycle takes one slot of the stack.
				iStackSize--;			
				// Later single-feed runs keep counting from the feeds already in the partial
				// window, so the window closes at the right boundary.
				counter = cnt;
				logger.trace(this,method,"Setting counter =" +counter);
				logger.trace(this,method, "***Latest Cycle - From " + dtPrevPredTime + "<--->" + tihLatestDate +" ***");				
				
				List<LinkReport> lstLatestObjs = tihLinkReport
				.getHistoricLinkData(dtPrevPredTime, tihLatestDate);
				
				if (lstLatestObjs != null){				
				
					logger.trace(this,method, "Total records retrieved from TIH = "+lstLatestObjs.size());
					logger.trace(this,method, "Averaging records for Date-->"+tihLatestDate);
					
					lstAvged.addAll(averageThis(lstLatestObjs,tihLatestDate));					
				}
				else
				{
					logger.trace(this, method, "Latest records retrieved from TIH is null...");
				}					
					
			}			

			// Each pass averages one full prediction window ending at dtPrevPredTime and stamps it
			// with that end time. Example: predFreq 15 with boundary 10:00 gives 9:45–10:00, then
			// 9:30–9:45.
			for(int i =0;i<iStackSize;i++)
			{
				
					Calendar gcStack = new GregorianCalendar();
					gcStack.setTime(dtPrevPredTime);
					gcStack.add(GregorianCalendar.MINUTE, -predFreq);
					Date tihStkDate = gcStack.getTime();
					
					logger.trace(this,method, "***Retrieving Cycle - From " + tihStkDate + " to " + dtPrevPredTime + " ***");
					List<LinkReport> lstTIHObjs = tihLinkReport.getHistoricLinkData(tihStkDate, dtPrevPredTime);
					Date dtEndTime = dtPrevPredTime;
					// Moving the end back by one period makes each window start where the previous
					// one ended.
					dtPrevPredTime = tihStkDate;
										
					if (lstTIHObjs != null){												
						logger.trace(this,method,"Total records retrieved from TIH = "+lstTIHObjs.size());
						logger.trace(this,method,"Averaging records for Date-->" + dtEndTime);
						lstAvged.addAll(averageThis(lstTIHObjs,dtEndTime));						
					}
				}

			
			// startTime and endTime are instance fields, also used by
			// loadCurrLinkReportInMasterCache, so both timings share them.
			startTime = System.currentTimeMillis();
			insertCountCache = cacheLr.updateCache(lstAvged, iStackSize);
			
			logger.trace(this,method,"InsertCountCache is " + insertCountCache);
			endTime = System.currentTimeMillis();
			logger.trace(this, "loadHistoricCurrLRInMasterCache", "Total time taken to initialize cache is "
							+ ((endTime - startTime) / (60 * 1000)) + " mins"
							+ (endTime - startTime) / (1 * 1000) + " sec");
			// The load counts as a success only when updateCache reports a positive count.
			if (insertCountCache > 0)
			{
				logger.trace(this, method, "Successfully inserted "
						+ insertCountCache + " records in cache ");
				isCacheLoaded = true;
			}
	
		} 
		catch (SQLException sqlE)
		{
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60003E"), sqlE);
			logger.exception(this, method, iss);
		} catch (Exception e)
		{
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60000E"), e);
			logger.exception(this, method, iss);
		}	

		logger.traceExit(this, "loadHistoricCurrLRInMasterCache");
		return isCacheLoaded;
	}
	
	/**
	 * Timing fields written by both cache loaders; the methods declare their own local
	 * insertCountCache, so this field is not changed by them.
	 */
	long startTime = 0;
	long endTime = 0;
	int insertCountCache = 0;
	boolean isFeedSuccess = true;

	/**
	 * Single-feed path, chosen by counter (feeds since the last prediction) and by whether
	 * latestTIHTime is a boundary. Example, feedFreq 5 and predFreq 15: at 10:05 counter is 1, so
	 * a new slot is pushed; at 10:10 counter is 2, so it is averaged into that slot; at 10:15
	 * counter is 3 and this is a boundary, so it is averaged, success is returned and counter
	 * resets.
	 */
	private boolean loadCurrLinkReportInMasterCache(List<LinkReport> tihObjs, Date latestTIHTime, 
			int predFreq, int iStackSize,int feedFreq)
	{
		String method = "loadCurrLinkReportInMasterCache";
		logger.traceEntry(this,"loadCurrLinkReportInMasterCache");
		int insertCountCache = 0;
		boolean success = false; 
		
		logger.trace(this, method, "Insert in Cache started...Counter = "+counter);		
		logger.trace(this, method, "Insert in Cache started...latestTIHTime = "+latestTIHTime);
		
		startTime = System.currentTimeMillis();

		/*************************************************************************************
		 * Case 1: FeedFrequency < Prediction Frequency Add the new records in
		 * Cache for Count upto PredFrequency >= FeedFrequency/StackSize;
		 * PredictionCycle cycle - average the links;
		 * 
		 * ***********************************************************************************/
		
		// Feed Frequency matches with Prediction Frequency.
		if (counter==1 && feedFreq == predFreq)
		{
			logger.trace(this, "loadCurrLinkReportInMasterCache",
					"Counter = 1;Feed Frequency = Prediction Frequency. Always Call Predictions");
			// Add all the new records in cache;
			

			insertCountCache = cacheLr.updateCache(tihObjs, iStackSize);
			logger.trace(this, method, "insertCountCache: ->>"
					+ insertCountCache);
			
			success = true;		
			counter = 0;
		}		
		if (counter==1 && !isPredictionCycle(latestTIHTime, predFreq))
		{
			logger.trace(this, "loadCurrLinkReportInMasterCache",
					"Counter = 1; Not a Prediction Cycle - Add New Record");
			// Add all the new records in cache;
			insertCountCache = cacheLr.updateCache(tihObjs, iStackSize);
			
			
		}
		// Later feeds of the same window are averaged into the newest cache slot rather than
		// pushed as new slots.
		if (counter > 1 && !isPredictionCycle(latestTIHTime, predFreq))
		{	logger.trace(
					this,method,"Counter>1; Not a Prediction Cycle - Average with latest link in cache");
			insertCountCache = cacheLr.averageLink(tihObjs);		
		}
		if (counter > 1 && isPredictionCycle(latestTIHTime, predFreq))
		{
			logger.trace(this,method,
							"Counter>1; This is a Prediction Cycle - Last Average with latest link cache");

			insertCountCache = cacheLr.averageLink(tihObjs);
			// Now it is Prediction Cycle - Proper values for all
			// links. Call predictions..
			success = true;
			counter = 0;
		}		
	
		endTime = System.currentTimeMillis();
		logger.trace(this, method, " Total time taken to insert real time records in cache is "
						+ ((endTime - startTime) / (60 * 1000)) + " mins"
						+ (endTime - startTime) / (1 * 1000) + " sec");
		logger.trace(this, method, insertCountCache + " links got inserted in Cache");
		
		logger.trace(this, method, "Updated " + "CurrTrafficReportCache" + " to " + latestTIHTime);
		
		try {
		// The cache time advances even when nothing was inserted; a failure here is only logged.
		tptoolConfig.updateCurrentReportTime("CurrTrafficReportCache", latestTIHTime);
		} catch (BaseAppException e){
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60126E"), e);
			logger.exception(this, method, iss);			
			
		}
		
		// No cache change makes the closing transaction log report an error.
		if (insertCountCache==0)
		{
			isFeedSuccess = false;
		}
	
		logger.traceExit(this, "loadCurrLinkReportInMasterCache");
		return success;
	}

	/**
	 * Stores the report time of the latest record inserted in the cache as
	 * CurrTrafficReportCache.
	 * @param cacheLr
	 * @param insertCountCache
	 * @param totalTihCount
	 */
	public boolean updateTime(CacheStackLinkReport cacheLr, int insertCountCache,
			int totalTihCount)
	{

		// Takes the report time of the record last inserted into the cache and stores it as
		// CurrTrafficReportCache. It returns true only when such a record exists and the store
		// succeeds.
		String method = "updateTime";
		boolean success = false;
		Date lastReportDate = null;
		logger.traceEntry(this, "updateTime");

		// Updating Cache Time in TPT DB
		LinkReport latestLr = cacheLr.getLatestRecInsertedInCache();
		if (latestLr != null)
		{

			lastReportDate = cacheLr.getLatestRecInsertedInCache().getId()
					.getReportTime();

			try
			{
				tptoolConfig.updateCurrentReportTime(
						"CurrTrafficReportCache", lastReportDate);
				success = true;
			} catch (BaseAppException e)
			{
				ISSException iss = new ISSException(logger
						.formatMessage("CIHIT60004E"),
						e);
				logger.exception(this, method, iss);
			}
		}
		logger.trace(this, method, "Updating " + "CurrTrafficReportCache" + " = " + lastReportDate);
		logger.traceExit(this, "updateTime");
		return success;

	}	

	/**
	 * Inserts the given links into the TPTool Database and updates the
	 * CurrTrafficReport time with the report time of the last link.
	 * 
	 * @param list
	 * @return boolean (true if links are inserted successfully in Database,
	 *         false otherwise)
	 */
	private boolean loadCurrLinkReportInDB(List<LinkReport> list)
	{
		// Batch-inserts the links, then stores the report time of the last list element as
		// CurrTrafficReport, so list order decides the time that insertInDB later compares
		// against.
		String method = "loadCurrLinkReportInDB";
		logger.traceEntry(this, "loadCurrLinkReportInDB: List.size() ="
				+ list.size());
		boolean success = false;
		int insertCount = 0;

		long startTime = System.currentTimeMillis();
			
		try
		{
			// A failed batch is logged and leaves insertCount at 0, so the config time is left
			// unchanged and false is returned.
			insertCount = tptLinkReport.insertInBatch(list);
		} catch (BaseAppException e1)
		{
			ISSException iss = new ISSException(logger
					.formatMessage("CIHIT60016E"), e1);
			logger.exception(this, method, iss);
		}

		logger.trace(this, method, "Inserted " + insertCount
				+ " records in TPTOOL.LINK_REPORT");

		long endTime = System.currentTimeMillis();

		logger.trace(
				this,
				method,
				"Total time taken to insert real time records in TPTOOL Database is "
						+ ((endTime - startTime) / (60 * 1000)) + " mins"
						+ (endTime - startTime) / (1 * 1000) + " sec");

		if (insertCount > 0)
		{

			lastKey = list.get(list.size() - 1).getId().getLinkId();
			logger.trace(this, method, "LastKey = " + lastKey);

			LinkReport linkReport = list.get(list.size() - 1);
			Date lastReportDate = linkReport.getReportTime();

			try
			{

				tptoolConfig.updateCurrentReportTime(
						"CurrTrafficReport", lastReportDate);
			} catch (BaseAppException e)
			{
				ISSException iss = new ISSException(logger
						.formatMessage("CIHIT60004E"),
						e);
				logger.exception(this, method, iss);
			}

			logger.trace(this, method,
					"Updated TPTOOL.CONFIG CurrTrafficReport = "
							+ lastReportDate);

			success = true;
		}

		logger.traceExit(this, "loadCurrLinkReportInDB");
		return success;
	}


	/**
	 * Method to log the first transaction of the process.
	 * 
	 * @param formulaKey
	 * @param status
	 * @param statusCode
	 * @param statusDesc
	 * @return id of the logged process
	 */
	private long logFirstTransaction(String formulaKey, String status,
			String statusCode, String statusDesc)
	{
		// Opens the INSERT_FEED process log; the returned id becomes logProcessId for all later
		// entries of the run.
		String method = "logFirstTransaction";
		logger.traceEntry(this, "logFirstTransaction");

		logger.trace(this, method, "Formulakey:" + formulaKey + "; Status:"
				+ status + "; Status Code:" + statusCode + ":Status Desc:"
				+ statusDesc);

		TptoolTransactionLog instance = new TptoolTransactionLog();

		instance.setProcessName(formulaKey);
		instance.setProcessDescription("INSERT_FEED");
		instance.setStatus(status);
		instance.setStatusCode(statusCode);
		instance.setStatusDesc(statusDesc);

		long tempId = LogManager.logFirstTransactionofProcess(instance);
		logger.traceExit(this, "logFirstTransaction");

		return tempId;
	}

	/**
	 * Logs a transaction of the current INSERT_FEED process.
	 * 
	 * @param status
	 * @param statusCode
	 * @param statusDesc
	 */
	private void logTransaction(String status, String statusCode,
			String statusDesc)
	{
		// Adds a status entry to the process opened by logFirstTransaction, so it must run after
		// that call has set logProcessId.
		String method = "logTransaction";

		logger.traceEntry(this, "logTransaction:" + "Status Desc:"
				+ statusDesc + "; Status:" + status + "; Status Code:"
				+ statusCode);
		TptoolTransactionLog instance = new TptoolTransactionLog();
		instance.setProcessId(logProcessId);
		instance.setProcessName("INSERT_FEED");
		instance.setProcessDescription("INSERT_FEED");
		instance.setStatus(status);
		instance.setStatusCode(statusCode);
		instance.setStatusDesc(statusDesc);

		LogManager.logTransactionofProcess(instance);

		logger.traceExit(this, "logTransaction");
	}	

	/**
	 * Merges the reports of one window into one report per link, stamped with the window time at
	 * whole minutes. The first report object of each link is changed in place and holds a running
	 * mean, mean += (x - mean) / n. Example: speeds 40, 60, 80 give 40, then 50, then 50 + 30/3 =
	 * 60. The output follows HashMap order.
	 */
	private List<LinkReport> averageThis(List<LinkReport> lstLR, Date time)
	{

		String method = "averageThis";
		logger.traceEntry(this, "averageThis");	
			
		Calendar c = Calendar.getInstance();
        c.setTime(time);
        c.set(Calendar.SECOND, 0);
        						
		Date avgTime = c.getTime();
		
		List<LinkReport> lstTmp = new ArrayList<LinkReport>();		
		
		HashMap<String,LinkReport> ht = new HashMap<String,LinkReport>();
		HashMap<String,Integer> htCount = new HashMap<String,Integer>();
		
		Iterator<LinkReport> iterator = lstLR.iterator();
		while(iterator.hasNext())
		{
			LinkReport linkReport = iterator.next();
			
			if ((ht.get(linkReport.getLinkId()))==null)
			{					
				// Only the first report of each link is restamped; later reports are only folded
				// into it.
				linkReport.setReportTime(avgTime);
				linkReport.getId().setReportTime(avgTime);
				
				ht.put(linkReport.getLinkId(),linkReport);
				htCount.put(linkReport.getLinkId(), 1);
				
			}
			else
			{					
				LinkReport lr = ht.get(linkReport.getLinkId());
				int n = htCount.get(linkReport.getLinkId()) + 1;
				htCount.put(linkReport.getLinkId(), n);
				lr.setSpeed(lr.getSpeed()+(linkReport.getSpeed()-lr.getSpeed())/n);
				lr.setVolume(lr.getVolume()+(linkReport.getVolume()-lr.getVolume())/n);
				//Set the average Link
				lr.setReportTime(avgTime);
				lr.getId().setReportTime(avgTime);		
			}
		}
		
		
		Collection<LinkReport> colTmp = ht.values();
		lstTmp.addAll(colTmp);
		
		logger.traceExit(this, "averageThis");
		return lstTmp;
	}

	/**
	 * Checks only the minute field in the default time zone, so hours and seconds do not matter.
	 * Example: 10:45 with predFreq 15 is a boundary (45 % 15 = 0); 10:50 is not. predFreq must be
	 * non-zero.
	 */
	public static boolean isPredictionCycle(Date date, int predFreq)
	{

		String method = "isPredictionCycle";

		logger.traceEntry("Adapter", "isPredictionCycle");

		boolean isPredCycle = false;

		Calendar cTemp = Calendar.getInstance();

		cTemp.setTime(date);

		if ((cTemp.get(Calendar.MINUTE)) % predFreq != 0)
		{
			logger.info("Adapter", method, date
					+ "- Time is Not divisible by prediction frequency "
					+ predFreq + " minutes.");
			return false;
		} 
		else
		{
			isPredCycle = true;
		}

		logger.traceExit("Adapter", "isPredictionCycle");

		return isPredCycle;
	}
	
	 /**
	 * Quartz entry point of the Adapter job.
	 * 
	 * @param arg0
	 *            job execution context
	 */
	@Override
	public void execute(JobExecutionContext arg0) throws JobExecutionException
	{
		String method = "execute";
		logger.traceEntry(this, "execute");
		MessageConstants.loadTpToolConfig();
		int iStackSize = MessageConstants.getInt("STACK_SIZE_FORECAST");
		int FEED_INTERVAL = MessageConstants.getInt("FEED_INTERVAL");//Value in seconds
		// The intervals are configured in seconds and truncated to whole minutes, e.g. 300 gives
		// 5. They are later used as divisors, so each must be at least 60.
		int FEED_INTERVAL_IN_MIN = FEED_INTERVAL/60;
		int FORECAST_INTERVAL = MessageConstants.getInt("FORECAST_INTERVAL");// Value in seconds
		int FORECAST_INTERVAL_IN_MIN = FORECAST_INTERVAL/60;
	    int feedFreq = FEED_INTERVAL_IN_MIN;
		int predFreq = FORECAST_INTERVAL_IN_MIN;
		boolean ENABLE_FORECAST = MessageConstants.getBoolean("ENABLE_FORECAST");
		isPredsOnServerTime = MessageConstants.getBoolean("PREDICTIONS_ON_SERVER_TIME");
		
		ForecastProcess fp = new ForecastProcess();
			
		

		// Logged before the feed cycle so every logTransaction call in execute carries this
		// process id.
		logProcessId = logFirstTransaction("INSERT_FEED",
				"INITIATED",
				"CIHIT70001S",
				logger.formatMessage("CIHIT70001S"));

		boolean callPrediction =  execute(feedFreq, predFreq, iStackSize);	
			
			if (callPrediction)
			{
				
				try
				{	logger.trace(this, method, "Calling forecast from Adapter..");
					if (fp.validateXML(ENABLE_FORECAST))
					{
						// Database insertion happens only after validateXML returns true for the
						// forecast flag.
						boolean insertSuccess = insertInDB(predFreq);
					
						if (insertSuccess)
						{
							logger.trace(this,method,"Database insertion successful ");					
							
							//Launch a new thread posting the prediction updates
							logger.debug(this, method, "Posting prediction updates to tpt_messages_rest service");							
							// Posting runs on its own thread, so the job finishes without waiting
							// for it.
							PredictionUpdateSenderThread newThread = new PredictionUpdateSenderThread();
							newThread.start();
							
							
						} 
						else
						{
							logger.trace(this,method,"Database insertion failed...");
						}
					}
					
				} catch (BaseAppException e)
				{
					ISSException iss = new ISSException(logger
							.formatMessage("CIHIT60127E"),
							e);
					logger.exception(this, method, iss);
				}
			}
			
			logger.traceExit(this,"execute");

	}

}
