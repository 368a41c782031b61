/*
 * Computes, for one link at a time, a weighted mean of historical speed and volume for each
 * forecast period, and wraps each result as a LinkStats. The constructor builds one SQL template
 * per instance. For a holiday key it selects rows dated on that category's holidays inside a
 * recent window; otherwise it fills a configured template with a date window and the category's
 * %WDAY% value. Only %LINK_ID% is left open. loadData fills in the link id and fetches the rows.
 * It groups consecutive rows by period and weights each row by ALPHA raised to its week or holiday
 * position. It then hands each group's sums to calculateMeanforDataPoint.
 */
package com.ibm.tptool.bigmath.formulas;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.nodes.SuperNode;
import com.ibm.tptool.bigmath.operators.VectorOperator;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.forecast.ForecastResult;
import com.ibm.tptool.its.data.HolidayCategoryBean;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportHelper;
import com.ibm.tptool.its.data.LinkReportId;
import com.ibm.tptool.its.data.LinkStats;
import com.ibm.tptool.its.data.LinkStatsId;
import com.ibm.tptool.its.data.MeanDayCategory;
import com.ibm.tptool.its.data.TrafficStatistics;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.HolidayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;
import com.ibm.tptool.its.data.db.dao.MeanDayCategoryDAO;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.its.util.DumpUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MeanFormula extends SuperNode implements Serializable {
	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Example Corp\n\n"
					+"5725D70\n\n"
					+"(C) Copyright Example Corp. 2012 All Rights Reserved\n\n"
					+"US Government Users Restricted Rights - Use, duplication or\n"
					+"disclosure restricted by GSA ADP Schedule Contract with\n"
					+"Example Corp.\n\n";

	/**
	 * Read from configuration once, when the class loads, and shared by all instances.
	 */
	public static final String SCHEMA = ConfigUtil.config.getString("database.schema");
	/**
	 * Prefix of the message key for the SQL template; the constructor appends "Mean" to it.
	 */
	private static final String FORMULA_SQL_KEY = "com.ibm.tptool.bigmath.nodes.";

		private static SimpleDateFormat df = new SimpleDateFormat(
		"yyyyMMddHHmmss");
	private static SimpleDateFormat df1 =new SimpleDateFormat("yyyy-MM-dd");

		/**
		 * Status codes stored in each ForecastResult. MEAN_OK and MEAN_MISSING_DATA are the only
		 * ones returned by the methods in this class.
		 */
		private static final Integer MEAN_OK = new Integer(0);
	private static final Integer MEAN_MISSING_DATA = new Integer(1);
	private static final Integer MEAN_NOT_OPTIMAL = new Integer(2);
	private static final Integer MEAN_DATA_ERROR = new Integer(3);

	private static final String LOG_PATH = System
			.getProperty("org.apache.geronimo.server.dir")
			+ "/var/log/data";

		/**
		 * The DAOs are looked up per instance through the factory and cast to their interfaces.
		 */
		private LinkReportDAO lrdao = (LinkReportDAO) DAOFactory
			.getDAO(5);
	private MeanDayCategoryDAO meansCatDAO =(MeanDayCategoryDAO) DAOFactory
			.getDAO(18);
	
	private HolidayCategoryDAO holidayCatDAO = (HolidayCategoryDAO) DAOFactory
			.getDAO(22);
   
	
	/**
	 * Static, so switching dumping on or off affects every instance at once.
	 */
	private static boolean dumpFlag = false;
	private TransCommonLogger logTxn =TPTLogger.singleton();
		private VectorOperator vectorOperator;
	private String linkId;
	private Date currentReportDate;
	private ForecastPeriod fp;
	/**
	 * Raw values of the last loadData call: row 0 holds volumes and row 1 holds speeds, one column
	 * per kept report.
	 */
	private double[][] meanMatrix;
	private String formulaSQL;
	private int period;
	/**
	 * These hold the result of the most recent calculateMeanforDataPoint call, so they are
	 * overwritten for each period group.
	 */
	private double meanSpeed;
	private double meanVolume;
	//Added for holiday
	private List hDateList = null;
	private HolidayCategoryBean holidayCatBean = null;
	private String formulaKey = null;
	public String strCatName=null; 

	/**
	 * Sets no SQL, period or date, so a usable instance needs the public constructor.
	 */
	private MeanFormula() {
		logTxn.debug(this, "MeanFormula", "Default Constructor"); 
	}
	
	/**
	 * Builds the SQL once, so one instance can serve many links through loadData. The forecast
	 * arguments only shape the date window; the key picks the category and the path.
	 */
	public MeanFormula(Date currentReportDate,String formulaKey,
			int FORECAST_INTERVAL,int FORECAST_FREQUENCY,int FORECAST_INTERVAL_IN_MIN,int DATA_PTS) {
		String methodName="MeanFormula";
		this.currentReportDate = currentReportDate;
		this.formulaSQL = MessageConstants
				.getString(FORMULA_SQL_KEY + "Mean");
		logTxn.debug(this, methodName, "Formula Key is "+formulaKey);
		MeanDayCategory meanCat = null;
		this.formulaKey = formulaKey;		
		
		// Throws StringIndexOutOfBoundsException when the key is shorter than three characters.
		// The holiday path is taken when the key ends in HLD.
		String strlast3 = formulaKey.substring(formulaKey.length()-3, 				                  formulaKey.length()); 
	
        
        if (strlast3.contains("HLD")) //means it is holiday category 
        {
        	logTxn.debug(this, methodName, "key starts with HLD");
        	
        	//means sql has to be changed
            this.formulaSQL = "select LINK_ID,REPORT_TIME,WDAY,PERIOD,SPEED,VOLUME,OCC,LOS from " +
            		"TPTOOL.LINK_REPORT WHERE LINK_ID = %LINK_ID% AND REPORT_TIME <= TIMESTAMP('%LAST_REPORT%') AND REPORT_TIME >= TIMESTAMP('%EARLY_DATE%')" +
            		"  AND (DATE(REPORT_TIME) IN (%HOLIDAY_DATES%)) ORDER BY PERIOD,REPORT_TIME desc";
        	
            fp = new ForecastPeriod(currentReportDate, FORECAST_INTERVAL);
            
            // TODO need to look at this to build sql properly            
            // earlyReport is the earliest one we'll retrieve for calculations.
            int HOLIDAY_RANGE =MessageConstants.getInt("HOLIDAY_WEEKS");
        	logTxn.debug(this, methodName, "Range of weeks within which Holiday data is considered : "+HOLIDAY_RANGE);
    		// The window reaches back FORECAST_FREQUENCY * 7 * HOLIDAY_RANGE steps of
    		// FORECAST_INTERVAL. For example, 2 * 7 * 52 gives an offset of -728.
    		Date earlyReport = fp.getRelativeDate(
    					-FORECAST_FREQUENCY * 7 * HOLIDAY_RANGE, FORECAST_INTERVAL);
            formulaSQL = formulaSQL.replaceFirst("%LAST_REPORT%", df
					.format(currentReportDate));
			formulaSQL = formulaSQL.replaceFirst("%EARLY_DATE%", df
					.format(earlyReport));
			
			// load the holiday category and its dates within the range
			try {
				// Loads the category and only those of its holiday dates that fall between
				// earlyReport and the current report. On failure the list becomes empty, so the
				// query matches no holiday rows.
				holidayCatBean=holidayCatDAO.findHolidayCategoryDetailsNew(formulaKey,currentReportDate,earlyReport);
				hDateList=holidayCatBean.getOnlyHoliDates();
				if(hDateList!=null)
				logTxn.debug(this, methodName, "hBeanList Size date: "	+ hDateList.size());
			} catch (BaseAppException e) {
				ISSException iss = new ISSException(e);
				logTxn.exception(this, "MeanFormula", iss);
				hDateList = new ArrayList();
			}
		
			String commaSepDates=commaSepList(hDateList);	
			// An empty IN list would be invalid SQL. IN (CAST(NULL AS DATE)) is valid and matches
			// no row, so the query simply returns nothing.
			if (commaSepDates.length() == 0)
				commaSepDates = "CAST(NULL AS DATE)";
			logTxn.info(this, "MeanFormula", "Holiday csv : "+ commaSepDates);
			formulaSQL = formulaSQL.replaceFirst("%HOLIDAY_DATES%",commaSepDates);
        
			logTxn.info(this, "MeanFormula", "Mean CurrentReportDate: "+ currentReportDate);
            logTxn.info(this, "MeanFormula","Mean Weeks, Datapts: "+HOLIDAY_RANGE);
            logTxn.info(this, "MeanFormula", "Mean Formula: " + formulaSQL);
            logTxn.info(this, "MeanFormula", "HolidayCategory: " + strCatName);
	      
            
            
            
        }
        
       else
       {
		try {
			// A missing day category is fatal: the error is logged and rethrown unchecked, so the
			// object is never built.
			meanCat = (MeanDayCategory) meansCatDAO
					.getMeanCategoryName(formulaKey);
			logTxn.debug(this, methodName, "meanCat name is "+meanCat.getCatName());
		} catch (BaseAppException e) {
			ISSException iss = new ISSException(e);
			logTxn.exception(this, "MeanFormula", iss);
			throw new RuntimeException(e);
		}
		fp = new ForecastPeriod(currentReportDate, FORECAST_INTERVAL);
		// TODO need to look at this to build sql properly
		// earlyReport is the earliest one we'll retrieve for calculations
		
		Date earlyReport = fp.getRelativeDate(-FORECAST_FREQUENCY * 7 * DATA_PTS, FORECAST_INTERVAL);
		
		logTxn.trace(this, "MeanFormula", "-FORECAST_FREQUENCY * 7 * DATA_PTS:"+(-FORECAST_FREQUENCY * 7 * DATA_PTS));

		logTxn.info(this, "MeanFormula", "LAST_REPORT:" + df.format(currentReportDate));
		logTxn.info(this, "MeanFormula", "EARLY_DATE:" + df.format(earlyReport));
		logTxn.info(this, "MeanFormula", "WDAY:" + meanCat.getWday());
		
		formulaSQL = formulaSQL.replaceFirst("%LAST_REPORT%", df.format(currentReportDate));
		formulaSQL = formulaSQL.replaceFirst("%EARLY_DATE%", df.format(earlyReport));
		formulaSQL = formulaSQL.replaceFirst("%WDAY%", meanCat.getWday());

		logTxn.info(this, "MeanFormula", "CurrentReportDate:" + currentReportDate);
		logTxn.info(this, "MeanFormula", "Mean Weeks Datapts:" + DATA_PTS);
		logTxn.info(this, "MeanFormula", "Mean Formula: " + formulaKey);
		logTxn.info(this, "MeanFormula", "formulaSQL: " + formulaSQL);
	}
		if (dumpFlag) {
			logTxn.debug(this, "MeanFormula", "SQL: " + formulaSQL);
		}
	}

   
	//Converts the holiday dates list to a comma separated date list in sql format	
    private String commaSepList(List list) 
    {
    	String strDt="";
    	StringBuffer strbuff=new StringBuffer();
    	if(list==null || list.size()==0)
    		return "";
        else 
    	{
    		Iterator it = list.iterator();
    		while (it.hasNext()) 
    		{
    			strDt =(String) it.next().toString();
    			strDt = "'"+strDt+"'";
    			strbuff.append(strDt).append(",");
    		}
    		String commaSep="";
    		// Drops the trailing comma added after the last element.
    		if(strbuff.length()!=0)
    			commaSep=strbuff.substring(0,strbuff.length()-1);
    		logTxn.info(this, "commaSepList", "MeanFormula.commaSepList() date "+commaSep);
    		return commaSep;
    	}
    	
    }
	
	/**
	 * Thin entry point; the work and its exceptions come from loadData.
	 */
	public List calculateMeanForLink(String linkId,		TrafficStatistics trafficStats,float ALPHA,int DATA_PTS,int FORECAST_INTERVAL)		throws Exception {
		
		List list = loadData(linkId,trafficStats,ALPHA,DATA_PTS,FORECAST_INTERVAL);
		return list;
	}

	/**
	 * Returns one LinkStats per period group, in query order. A link with no rows still yields one
	 * entry for period 0, whose speed and volume are null.
	 */
	public List loadData (String linkId,TrafficStatistics trafficStats,float ALPHA,int DATA_PTS,int FORECAST_INTERVAL)
			throws BaseAppException,Exception {
		this.linkId = linkId;
		List meansList=new ArrayList();
		double volumeN=0.0;
		double volumeD=0.0;
		double speedN=0.0;
		double speedD=0.0;		
		try {

			String sql = formulaSQL;
			// The link id becomes a quoted SQL literal. Embedded quotes are doubled, so O'K
			// becomes 'O''K'.
			sql = formulaSQL.replaceFirst("%LINK_ID%", "'"+String.valueOf(linkId).replace("'", "''")+"'");
			logTxn.debug(this, "loadData", "SQL = "+sql);
			
			if (dumpFlag) {
				logTxn.debug(this, "loadData", "sql is: "+sql);
			}

			// The helper returns the rows both as a list, in query order, and as a map keyed by
			// report id. The map is used below to look up neighbouring intervals.
			LinkReportHelper holderObj =	lrdao.findListbyFormulaForMeans(sql);
			
			// this is the map of objects translated from the cached
			// connection...
			Map linkIdMap = (Map)holderObj.getMap();			
			// The fetched rows become this node's children, which valueOf later passes to the
			// vector operator.
			setChildren(holderObj.getList());

			Iterator it = getChildren().iterator();

			// so we need an array for volume and speed separately
			double[][] r = new double[2][getChildren().size()];

			// weights ALPHA^1..ALPHA^n, indexed by holiday index or by week
			double[] alphaPow = (double[])null;
		    
		    // Weights decay with distance. With ALPHA 0.5 and DATA_PTS 3 they are 0.5, 0.25 and
		    // 0.125, so week 0 counts twice as much as week 1.
		    if (formulaKey.contains("HLD")){
		    	alphaPow = new double[hDateList.size()];
		    	for(int i = 0; i < hDateList.size(); i++) {
		    			alphaPow[i] = Math.pow(ALPHA, i + 1);
		    			logTxn.debug(this, "loadData", "Alpha Pow array is ="+alphaPow[i]);	    			
		    		}
		    }
		    else{
			alphaPow = new double[DATA_PTS];
			for(int i = 0; i < DATA_PTS; i++) {	    			
    					alphaPow[i] = Math.pow(ALPHA, i + 1);
    					logTxn.debug(this, "loadData", "Alpha Pow array is ="+alphaPow[i]);
    		}
		    }
			int m = 0;
			int count = 0;
			int lastPeriod=0;
			// Seeding lastPeriod from the first row keeps that row from flushing an empty group.
			if (getChildren().size()!=0) {
				LinkReport lrfirst = null;				
				try {
				lrfirst = (LinkReport) getChildren().get(0);
				lastPeriod=lrfirst.getPeriod(); }
				catch (RuntimeException e1)
				{
					ISSException iss =  new ISSException(e1);
					logTxn.exception(this, "loadData",iss);
					lastPeriod=0;
				}
			}
   			while(it.hasNext()) {
				LinkReport lr = (LinkReport) it.next();
				int currPeriod = lr.getPeriod();
				// Rows must arrive grouped by period. When the period changes, the sums so far
				// belong to lastPeriod; they are turned into a LinkStats and reset.
				if (currPeriod!=lastPeriod) {
					// mean desired for a single period
					LinkStats linkStats=	calculateMeanforDataPoint(speedN,speedD,volumeN,volumeD,trafficStats,lastPeriod);
					meansList.add(linkStats);
					// now reset all those for the new period
					volumeN=0;
					volumeD=0;
					speedN=0;
					speedD=0;
				} 
				// sweep through the reports, assuming data sorted by period
				long dateDiff =	currentReportDate.getTime() - lr.getId().getReportTime().getTime();
				int holidayIndex = 0;
				int week = 0;
				//Get DatesDiff and get holiday Index
				if (formulaKey.contains("HLD"))
				{
					Date lrdate = (Date)lr.getId().getReportTime();
					String strDate = df1.format(lrdate);  
					// The row's date is formatted as yyyy-MM-dd, and its position in the
					// category's date list picks the weight.
					holidayIndex=holidayCatBean.getIndexOfDate(strDate);
				}
				else
				{
				 // One week is 604,800,000 ms. A row 10 days old gives week 1 and weight ALPHA^2.
				 week = (int) (dateDiff / (60 * 60 * 1000 * 24 * 7));
				 logTxn.debug(this, "loadData", "Week:" +week);
				 // Rows DATA_PTS or more weeks old are skipped before m and lastPeriod advance.
				 // Such a row takes no matrix column, and the columns left unused keep their
				 // initial 0.
				 if (week >= DATA_PTS)
					continue;	
				}
				if (dumpFlag) {
					logTxn.debug(this, "loadData", "" + m + " "
							+ lr.getId().getReportTime() + " " + lr.getSpeed()
							+ " " + lr.getVolume());
				}
				// A null volume is recorded as -1 in the matrix but adds nothing to either sum.
				if (lr.getVolume() == null) {
					r[0][m] = -1; // null same as -1 for now.
				} else {

					r[0][m] = lr.getVolume().doubleValue();
					if (formulaKey.contains("HLD")){
				    // Weighted sum over weight sum gives the mean. Volumes 100 at week 0 and 80 at
				    // week 1 with ALPHA 0.5 give (50 + 20) / 0.75 = 93.33.
				    volumeN+= alphaPow[holidayIndex]*lr.getVolume().doubleValue();
					volumeD+=alphaPow[holidayIndex];
						} 
	            	else{
	            	volumeN+= alphaPow[week]*lr.getVolume().doubleValue();
				    volumeD+=alphaPow[week];
					}			
					}
				if (lr.getSpeed() == null) {
					double speed =0; // Don't change, code depends on it for missing data detection
					// This repositions the shared fp field onto the row's time, so the
					// constructor's forecast period is no longer held after this.
					fp.setFpDate(lr.getId().getReportTime(), FORECAST_INTERVAL);
					
					// Looks up the same link one interval earlier in the fetched map. If that has
					// a speed, the filled-in value is that speed plus 0.1.
					LinkReportId lri1 = new LinkReportId(lr.getId().getLinkId(),fp.getRelativeDate(-1, FORECAST_INTERVAL));																
					LinkReport lr1 = (LinkReport) linkIdMap.get(lri1);
					if (lr1 != null && lr1.getSpeed() != null)
								speed = lr1.getSpeed().doubleValue() + 0.1;  
							else {
								// Falls back to two intervals earlier, adding 0.2. If neither
								// neighbour has a speed, the value is -1.
								LinkReportId lri2 = new LinkReportId(lri1.getLinkId(),fp.getRelativeDate(-2, FORECAST_INTERVAL));
								LinkReport lr2 = (LinkReport) linkIdMap.get(lri2);
								if (lr2 != null	&& lr2.getSpeed() != null)
								speed = lr2.getSpeed().doubleValue() + 0.2;								 						
								else
								speed = -1;
                              }
					// The matrix keeps the filled or -1 value; only non-negative speeds enter the
					// weighted sums.
					r[1][m] = speed;
					if (speed < 0) {
						// no neighbouring speed: leave out of the mean
					} else if (formulaKey.contains("HLD")){
					speedN+= alphaPow[holidayIndex]*speed;
	            	speedD+=alphaPow[holidayIndex];
				} 
            	 else{
            	    speedN+= alphaPow[week]*speed;
	            	speedD+=alphaPow[week];					
					}
				} 
					else 
				{
					r[1][m] = lr.getSpeed().doubleValue();					
						  if (formulaKey.contains("HLD")){
		        		    	speedN+=alphaPow[holidayIndex]*lr.getSpeed().doubleValue();
		            	    speedD+=alphaPow[holidayIndex];
		            		} 
    	            	 else{
				    	speedN+=alphaPow[week]*lr.getSpeed().doubleValue();
            	        speedD+=alphaPow[week];					
					}
				}
				m++;			
				lastPeriod=currPeriod;
				count++;
			}
			
			// Flushes the final group, which has no following period change to trigger it.
			LinkStats lastStats=	calculateMeanforDataPoint(speedN,speedD,volumeN,volumeD,trafficStats,lastPeriod);
			meansList.add(lastStats);
			// Kept so getMeanMatrix and forecast's missing-data log can show the raw values.
			meanMatrix = r;
			if (dumpFlag) {
			logTxn.warning(this, "loadData", "linkId: " + linkId
					+ " period " + period + " \n" + DumpUtils.dump(r));
			DumpUtils.dump(
					r,
					LOG_PATH +
							 linkId + "-"
							+ period + "-mean.csv");
			}
			return meansList;
		} catch (Exception er) {
			ISSException iss =  new ISSException(er);
			logTxn.exception(this, "loadData",iss);
						throw er;
		}
	}


	/**
	 * Builds one period's LinkStats from the weighted sums and stores the means in the instance
	 * fields.
	 */
	private LinkStats calculateMeanforDataPoint(double speedN,double speedD,double volumeN,double volumeD,TrafficStatistics trafficStats,int lastPeriod) throws Exception {
		
		try {
			// Double division does not throw. With no weight added, 0.0/0.0 gives NaN, which fails
			// the > 0 test in forecastMeanSpeed and yields a null speed with MEAN_MISSING_DATA.
			meanSpeed =speedN/speedD;			
		} catch(Exception e)
		{
			meanSpeed =-1;
		}
		try {
			meanVolume=volumeN/volumeD;
		} catch(Exception e)
		{
			meanVolume =-1;
		}
			
			ForecastResult frV=null;			
			ForecastResult frS=null;			
			try {
				frV = forecastMeanVolume(meanVolume);
				frS = forecastMeanSpeed(meanSpeed);
			}

			catch (NullPointerException e) {
				ISSException iss =  new ISSException(logTxn.formatMessage(								"CIHIT60131E", linkId),e);
				logTxn.exception(this, "calculateMeanforDataPoint",iss);
			}
			LinkStats linkStats = new LinkStats();
			// The third id component is always -1 here. The period comes from the group just
			// closed.
			linkStats.setId(new LinkStatsId(linkId,
					trafficStats.getStatisticId(), -1, lastPeriod));
			linkStats.setTrafficStatistics(trafficStats);
			// A null forecast value, meaning a mean that is not positive or is NaN, is stored as a
			// null speed rather than as a number.
			if(frS.getValue()!=null)
			linkStats.setSpeed(new Double(frS.getValue().doubleValue()));
			else 
			linkStats.setSpeed(null);			
			if(frV.getValue()!=null)
			linkStats.setVolume(new Double(frV.getValue().doubleValue()));
			else
			linkStats.setVolume(null);			
	return linkStats; 
	}

	/**
	 * Keys each report by its link id and a new Date copy of its report time, overwriting any
	 * earlier report with the same key.
	 */
	private void addToTable(List list, Hashtable extraPeriods) {
		Iterator it = list.iterator();
		while(it.hasNext()) {
			LinkReport lr = (LinkReport)it.next();

			extraPeriods.put(
					new LinkReportId(lr.getId().getLinkId(),new Date(lr.getId().getReportTime().getTime()))
					, lr);
		}
	}

	public double[][] getMeanMatrix() {
		return meanMatrix;
	}

	/**
	 * Needs setVectorOperator first; otherwise throws NullPointerException with a formatted
	 * message.
	 */
	public Number valueOf() {
		if (vectorOperator == null)
			throw new NullPointerException(
					logTxn.formatMessage("CIHIT60110E"));
		return vectorOperator.evaluate(getChildren());
	}

	public Node parseEquation(String s) {
		return null;
	}

	public Date getCurrentReportDate() {
		return currentReportDate;
	}

	public VectorOperator getVectorOperator() {
		return vectorOperator;
	}

	public void setVectorOperator(VectorOperator vectorOperator) {
		this.vectorOperator = vectorOperator;
	}

	/**
	 * @return Returns the fp.
	 */
	public ForecastPeriod getFp() {
		return fp;
	}

	/**
	 * @param fp
	 *            The fp to set.
	 */
	public void setFp(ForecastPeriod fp) {
		this.fp = fp;
	}

	public void setCurrentReportDate(Date currentReportDate) {
		this.currentReportDate = currentReportDate;
	}

	/**
	 * Zero, negative or NaN means all count as missing. For example, -1 from the fallback path
	 * gives a null value with MEAN_MISSING_DATA.
	 */
	public ForecastResult forecastMeanVolume(Double meanVolume) {		
		if(meanVolume>0)		
		return new ForecastResult(new Double(meanVolume.doubleValue()), MEAN_OK);
		else return new ForecastResult(null, MEAN_MISSING_DATA);
	}
	public ForecastResult forecastMeanSpeed(Double meanSpeed) {		
		if(meanSpeed>0)
		return new ForecastResult(new Double(meanSpeed.doubleValue()), MEAN_OK);
		else return new ForecastResult(null, MEAN_MISSING_DATA);
	}
	// if all missing or error, the result is a null value with reason
	// as missing data...
	
	public ForecastResult forecast(double[] array) {

		int count = 0;
		double total = 0;
		for (int i = 0; i < array.length; i++) {
			if (array[i] >= 0) {
				total += array[i];
				count++;
			}
		}
		Number n = null;
		if (count > 0) {
			n = new Double(total / count);
		}
		// All entries negative, or an empty array, leave count at 0. The method then logs the
		// link, period and matrix, and returns missing data.
		if (n == null) {
			logTxn.debug(this, "forecast", "Missing_mean_data for link: " + linkId
					+ ", " + period);
			logTxn.debug(this, "forecast", DumpUtils.dump(meanMatrix));
			return new ForecastResult(null, MEAN_MISSING_DATA);
		}
		return new ForecastResult(n, MEAN_OK);
	}

	public static boolean isDumpFlag() {
		return dumpFlag;
	}

	/**
	 * Assigns the static field, so the change is shared by all instances.
	 */
	public static void setDumpFlag(boolean dumpFlag) {
		MeanFormula.dumpFlag = dumpFlag;
	}

}
