/*
 * Runs a scheduled job that computes mean traffic statistics. execute(Map) copies job data into
 * fields through setParameter and then calls execute(). execute() creates a MEAN traffic
 * statistics record, computes and stores mean values per link with MeanFormula, records the new
 * statistic id in the tool configuration, and posts a trigger to a listener over HTTPS.
 * trafficStats and logProcessId are set inside evaluate(List) and read later by
 * updateTpToolConfig, invokeMeanListner, statIdText and logTransaction, so evaluation has to run
 * first. Afterwards, a formula key ending in "HLD" makes the job delete and reload its own
 * holiday-category Quartz job.
 */
package com.ibm.tptool.forecast;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.iss.trans.common.sysprop.TransSyspropCache;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.formulas.MeanFormula;
import com.ibm.tptool.eframework.exceptionhandler.ExceptionHandlerFactory;
import com.ibm.tptool.eframework.exceptionhandler.IExceptionHandler;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.TptoolTransactionLog;
import com.ibm.tptool.its.data.TrafficStatistics;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkDAO;
import com.ibm.tptool.its.data.db.dao.LinkStatsDAO;
import com.ibm.tptool.its.data.db.dao.TptoolConfigDAO;
import com.ibm.tptool.its.data.db.dao.TrafficStatisticsDAO;
import com.ibm.tptool.its.data.db.dao.TrafficStatusDAO;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.its.util.HolidayUtil;
import com.ibm.tptool.its.util.LogManager;
import com.ibm.tptool.its.util.PredictionUpdateListenerParams;
import com.ibm.tptool.jobs.TptoolJobs;
import com.ibm.tptool.servlet.MessageConstants;
import com.ibm.ws.security.util.AuthData;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/**
 * <p>Description: calculate mean statistic</p>
 *
 */
public final class CalculateMean implements TptoolJobs {
    /** Instance variable used for storing the copyright.*/
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exampleco\n\n5725D70\n\n(C) Copyright Exampleco 2012,2013 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExampleco.\n\n";

    /** Retrieve the database schema from the properties file.*/
    public static final String SCHEMA = ConfigUtil.config.getString("database.schema");

    // date formatting (string to date)
    private static SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

    private static final TransCommonLogger logger = TPTLogger.singleton();
    
    // last report date
    private Date lastTrafficReport = ConfigUtil.getConfigDate("CurrTrafficReport");
    
    // Watch list links
    private String[] watchList = ConfigUtil.getStringArray("WATCHLIST");


    // forecast period
    private ForecastPeriod fp;

    // Data access objects
    private TrafficStatistics trafficStats;
    /**
     * Each DAO is looked up once, when the instance is constructed, and cast to its interface; the
     * cast throws ClassCastException if the factory returns another type.
     */
    private TrafficStatusDAO trafficStatusdao = (TrafficStatusDAO)DAOFactory.getDAO(12);
    private TrafficStatisticsDAO tstdao = (TrafficStatisticsDAO)DAOFactory.getDAO(10);
    private LinkStatsDAO lstdao = (LinkStatsDAO)DAOFactory.getDAO(6);
    private LinkDAO ldao = (LinkDAO)DAOFactory.getDAO(3);
    /**
     * The value "0" selects every link in execute; any other value is passed on as a subnet id. It
     * must be set before execute, or the equals call throws NullPointerException, which the
     * generic catch only logs.
     */
    private String subnetId;
    /**
     * Used as the log process name, as the config key in updateTpToolConfig and as part of the
     * F_KEY query parameter; a value ending in "HLD" triggers rescheduling in execute(Map).
     */
    private String formulaKey;
    /**
     * Zero until evaluate(List) records the first transaction; logTransaction writes it as the
     * process id, so entries logged before evaluation carry 0 or the previous run's id.
     */
    private long logProcessId=0;

	/**
	 * Constructor
	 */
	public CalculateMean() {
		String method="CalculateMean";
		logger.info(this, method, "init mean calc");
	}

	public void execute() {
        String method="execute";
        long start = new Date().getTime();

		logger.info(this, method, new StringBuilder("Starting Mean TPTOOL version: ").append(MessageConstants.getVersionTag()).toString());
		// Default applied before evaluation because the formula key is needed by MeanFormula, the
		// config update and the listener query.
		if(this.formulaKey == null) {
			logger.warning(this, method, "Formula key is null setting to default: PeakTWTH");
			this.formulaKey = "PeakTWTH";
		}
		try{    	
			if (this.subnetId.equals("0")){
			  this.evaluate();}
		    else 	{
			  this.evaluate(this.subnetId);}
				
		    // Reached only when evaluation returns normally. A BaseAppException here skips the
		    // listener post and jumps to the ERROR log.
		    this.updateTpToolConfig();
		    logger.info(this,method,"UPDATED TPT ");
			//initiate post to trans_tpt_mean_messages_rest service
		    logger.info(this,method,"Database insertion successful ");
		    logger.debug(this,method,"Posting mean updates to trans_tpt_mean_messages_rest service");
		    invokeMeanListner();
		    logger.debug(this,method,"Done with posting mean updates to trans_tpt_mean_messages_rest service");
		    
		} catch (BaseAppException be){
                      ExceptionHandlerFactory f = ExceptionHandlerFactory.getInstance();
                      IExceptionHandler eh = f.create();
                      eh.handleException("CalculateMean", this, be);
		    // Only BaseAppException produces an ERROR transaction entry; other exceptions,
		    // including the RuntimeException thrown when the statistics record can't be inserted,
		    // are only logged.
		    logTransaction("ERROR", "CIHIT70010S,"+statIdText(), logger.formatMessage("CIHIT70010S", statIdText()));
		} catch (Exception e1){
		    ISSException iss = new ISSException(e1);
	    		logger.exception(this,method,iss);
	      	 }//end of exception handling
		// Runs after every path, so a failed run logs ERROR and then COMPLETED.
		logTransaction("COMPLETED", "CIHIT70009S,"+ statIdText(), logger.formatMessage("CIHIT70009S", statIdText())); 
    	long end = new Date().getTime();
        logger.info(this,method,new StringBuilder("Completed in (millis): ").append(end - start).toString());
    }

	private String statIdText() {
		// Returns an empty string before evaluate(List) has created a statistic, so the log calls
		// in execute can run even when evaluation failed early.
		return trafficStats == null ? "" : "" + trafficStats.getStatisticId();
	}
	

	/**
	 * Posts a trigger for the mean updates of the current statistic and formula key
	 * to the prediction mean listener endpoint on the DMZ server.
	 */
	private void invokeMeanListner(){
	    String methodName = "invokeMeanListner";
		logger.traceEntry(this, methodName);
		

	    TransSyspropCache cache = TransSyspropCache.singleton();
	    
	    // defaults to localhost when the DmzServerHostname sysprop is not set
	    String strDmzServerHostname  =  (String)cache.getAsType("", "", "DmzServerHostname", "localhost");
	    logger.debug(this, methodName, new StringBuilder("DMZServerHostname from Sysprop is: ").append(strDmzServerHostname).toString());
	    
		String servicePath = "/rest/trans_pred_mean_trigger/outbound/mean";
		// For example, statistic id 42, formula key PeakTWTH and subnet 0 produce
		// "?STAT_ID=42&F_KEY=PeakTWTH_0".
		String queryParam = "?STAT_ID="+trafficStats.getStatisticId() + "&F_KEY=" + this.formulaKey +"_" + subnetId;
		String listenerURLStr = "https://"+strDmzServerHostname+PredictionUpdateListenerParams.meanListenerContextRoot+servicePath+queryParam;
		
	    logger.debug(this, methodName, new StringBuilder("Prediction mean update listner end point URL :-").append(listenerURLStr).toString());
	    
        HttpClient httpClient = new DefaultHttpClient(); 
	    HttpResponse response=null;
        
	    try {
	    	HttpPost post = new HttpPost(listenerURLStr);
    		AuthData authData = PredictionUpdateListenerParams.listenerAuthData;
	    	//Check if authentication is required to send message to listening end point or not?
	    	//If the authentication alias is configured and user name is available then
	    	//listening end point requires authentication
	    	if(authData !=null && authData.uid != null && !"".equals(authData.uid)){
                logger.debug(this, methodName, "Retrieved authentication alias");
				HttpContext httpContext = new BasicHttpContext();
				CredentialsProvider credsProvider = new BasicCredentialsProvider();
				credsProvider.setCredentials(
						AuthScope.ANY,
					    new UsernamePasswordCredentials(authData.uid, authData.psw));
				// Credentials are set on a per-request context, so they apply only to this execute
				// call and not to the client as a whole.
				httpContext.setAttribute("http.auth.credentials-provider", credsProvider);
				//Enable authentication handling for this request
		        httpContext.setAttribute("http.protocol.handle-authentication", true);
		        response = httpClient.execute(post, httpContext);
	        }else{
                logger.debug(this, methodName, "authentication alias is not configured or user id is set to emptry value, hence, sending publish request without user credentials");
    	        response = httpClient.execute(post);
	        }
	        // A non-200 status is only logged at debug level. Nothing is thrown or retried, so
	        // execute still reports COMPLETED.
	        if(response.getStatusLine().getStatusCode() != 200) {
                logger.debug(this, methodName, "Failed to post the updates to the listener");
	        }else{
	        	logger.debug(this, methodName, "Mean updates posted successfully prediction messages service");
	        }
            httpClient.getConnectionManager().shutdown();
        } catch (ClientProtocolException cpe) {
            // Transport failures are logged and not rethrown, for the same reason: the statistics
            // are already stored by this point.
            ISSException issException = new ISSException(logger.formatMessage("CIHIT60133E", cpe.getMessage()));
            logger.exception(this, methodName, issException);
        } catch (IOException ioe) {
            ISSException issException = new ISSException(logger.formatMessage("CIHIT60133E", ioe.getMessage()));
            logger.exception(this, methodName, issException);
        }finally{
            // Releases the client's connections whether or not the post succeeded. The client is
            // created per call and isn't used again.
            httpClient.getConnectionManager().shutdown();
        }

	    logger.traceExit(this, methodName);      
	}
	/**
	 * Writes the opening log entry for this run with the subnet and statistic id as input
	 * parameters. It returns the id from LogManager, which evaluate(List) stores as logProcessId.
	 */
	private long logFirstTransaction(String formulaKey,String status,String statusCode, String statusDesc,String statsId) {
		TptoolTransactionLog instance = new TptoolTransactionLog();
		instance.setProcessName(formulaKey);
		instance.setProcessDescription("MEAN");
		instance.setStatus(status);
		instance.setStatusCode(statusCode);
		instance.setStatusDesc(statusDesc);
		instance.setInputParam1("SUBNET_ID");
		instance.setInputParamValue1(""+this.subnetId);
		instance.setInputParam2("STATISTIC_ID");
		instance.setInputParamValue2(statsId);
		long tempId = LogManager.logFirstTransactionofProcess(instance);
		return tempId;
	}
	/**
	 * Later entries for the same run are tied to the first one through logProcessId; they record
	 * only the subnet as an input parameter.
	 */
	private void logTransaction(String status,String statusCode, String statusDesc){
		TptoolTransactionLog instance = new TptoolTransactionLog();
		instance.setProcessId(logProcessId);
		instance.setProcessName(formulaKey);
		instance.setProcessDescription("MEAN");
		instance.setStatus(status);
		instance.setStatusCode(statusCode);
		instance.setStatusDesc(statusDesc);
		instance.setInputParam1("SUBNET_ID");
		instance.setInputParamValue1(""+this.subnetId);
		LogManager.logTransactionofProcess(instance);

	}
	
	private void updateTpToolConfig () throws BaseAppException{

		String method = "updateTpToolConfig";
		int result;
		try {
			TptoolConfigDAO tpconfigdao = (TptoolConfigDAO) DAOFactory
					.getDAO(9);
			// Stores the new statistic id against the formula key and subnet under the
			// "STATISTIC_ID" entry.
			result = tpconfigdao.updateAndInsert(trafficStats
					.getStatisticId(), formulaKey, subnetId, "STATISTIC_ID");
		} 
		catch (SQLException sqle) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60103E",
					sqle));
			logger.exception(this, method, iss);
			// SQLException is logged and rethrown as UpdateTptoolConfigException, with the SQL
			// error kept as its cause.
			throw new UpdateTptoolConfigException(logger
					.formatMessage("CIHIT60105E"), sqle);
		} 
		logger.debug(this, "updateTpToolConfig",
				new StringBuilder("result of config update: ").append(result).toString());
	}



	/**
	 * Set parameters named subnetId, formulaKey and currentReportDate
	 */
  public void setParameter(String name, String value) {
  	String method="setParameter";
    // Names are matched without regard to case, unknown names are ignored, and a null value is
    // stored as is.
    if (name.equalsIgnoreCase("subnetId")) {
      this.subnetId = value;
    }
    if (name.equalsIgnoreCase("formulaKey")) {
      this.formulaKey = value;
    }
    if (name.equalsIgnoreCase("currentReportDate")) {
	      try {
	    	  // Expects 14 digits: four-digit year, month, day, hour, minute and second. The
	    	  // formatter is a static field shared by all instances.
	    	  lastTrafficReport = df.parse(value);
	        } catch (ParseException e) {
	            ISSException iss = new ISSException(logger.formatMessage("CIHIT60099E"), e);
	            logger.exception(this, method, iss);
	            // When called from execute(Map), this exception propagates out before execute()
	            // runs, so no statistics are computed for an unparseable date.
	            throw new RuntimeException(logger.formatMessage("CIHIT60099E"));
	        }
    }
  }

    /**
     * Get a list of Links related to a particular Subnet.
     * @param i subnet id
     * @return List
     * @throws BaseAppException 
     * 
     */
    private List getLinks(String i) throws BaseAppException{

        String method="getLinks";
        logger.traceEntry(this, new StringBuilder("getLinks:Getting links for subnet: ").append(i).toString());

        List linkList = null;
        String sql = "";
        
        // The returned list goes to evaluate(List), which casts each element to Link.
        linkList = ldao.findBySubnet(i);
        logger.debug(this, method, sql);
       
        logger.info(this, method, new StringBuilder("List of link id size=").append(linkList.size()).toString());
        logger.traceExit(this,"getLinks");
        return linkList;
  	
    }
    
    private List getLinks() throws BaseAppException{
        // Used when subnetId is "0" to evaluate every link.
        return ldao.findAll();
    }
    
    /**
     * Inserts statistic values for all Links.
     * @throws BaseAppException 
     * 
     */
    public void evaluate() throws BaseAppException {
        evaluate(getLinks());
    }
    
    
    /**
     * Inserts statistic values for just a subnet.
     * @throws BaseAppException 
     * 
     */
    public void evaluate(String subnetId) throws BaseAppException{
    	String method="evaluate";
		logger.info(this, method,new StringBuilder("Initiated with subnet=").append(subnetId).toString());
		evaluate(getLinks(subnetId));
    }
    
    /**
     * Creates a MEAN traffic statistics record and calculates and stores
     * the mean values for each of the given links.
     * @param linkIds links to evaluate
     */
    
    public void evaluate(List linkIds) {
      String method="evaluate";
      logger.debug(this, method, new StringBuilder("Creating new trafficStats record. Listsize is: ").append(linkIds.size()).toString());
      // Reloads the tool configuration on each run, so changes to the interval, week count or
      // alpha take effect without a restart.
      com.ibm.tptool.bigmath.formulas.MessageConstants.loadTpToolConfig();
      final int FORECAST_INTERVAL = com.ibm.tptool.bigmath.formulas.MessageConstants.getInt("FORECAST_INTERVAL");
      // Number of forecast intervals per day in seconds, using integer division. For example, an
      // interval of 900 gives 86400 / 900 = 96 intervals per day and 900 / 60 = 15 minutes each.
      // An interval of 0 throws ArithmeticException.
      final int FORECAST_FREQUENCY = 86400 / FORECAST_INTERVAL;
      final int FORECAST_INTERVAL_IN_MIN = FORECAST_INTERVAL / 60;
      // The configured number of weeks is passed to MeanFormula as the count of data points.
      final int DATA_PTS = com.ibm.tptool.bigmath.formulas.MessageConstants.getInt("MEAN_WEEKS");
      final float ALPHA = com.ibm.tptool.bigmath.formulas.MessageConstants.getFloat("MEAN_ALPHA");
      Date curr = new java.util.Date();

      // next: create a Mean trafficStats entry, use it as a key for what records to do next.
      try {
        TrafficStatistics tStats = new TrafficStatistics();
        tStats.setStatisticType("MEAN");
        tStats.setTrafficStatus(this.trafficStatusdao.findById("INIT"));
        tStats.setCreatedBy("TPTOOL");
        tStats.setCreatedDate(curr);
        tStats.setUpdatedBy("TPTOOL");
        tStats.setUpdatedDate(curr);
        // insert returns the new id and the record is read back, so trafficStats holds the stored
        // state. A failure is rethrown unchecked and ends this evaluation.
        trafficStats = this.tstdao.findById(this.tstdao.insert(tStats));
      }
      catch (BaseAppException e) {
          ISSException iss = new ISSException(e);
          logger.exception(this, method, iss);
          throw new RuntimeException(e);
      }

      logger.info(this, method, new StringBuilder("formulaKey:").append(formulaKey).toString());
      logger.debug(this, method, new StringBuilder("Traffic stat id is: ").append(trafficStats.getStatisticId()).toString());
      logger.debug(this, method, "getting ForecastPeriod");
      // The period is computed from the report date and used here only for logging.
      fp = new ForecastPeriod(this.lastTrafficReport, FORECAST_INTERVAL);
      logger.info(this, method, new StringBuilder("ForecastPeriod:").append(fp.getPeriod()).toString());
      // Must come before any logTransaction call in execute, which reuses the returned process id.
      logProcessId = this.logFirstTransaction(formulaKey,"INITIATED","CIHIT70008S,"+trafficStats.getStatisticId(), logger.formatMessage("CIHIT70008S",trafficStats.getStatisticId()),""+trafficStats.getStatisticId());

      logger.info(this,method,new StringBuilder("Stats id:").append(trafficStats.getStatisticId()).toString());
      MeanFormula mn = new MeanFormula(this.lastTrafficReport, formulaKey,FORECAST_INTERVAL, FORECAST_FREQUENCY, FORECAST_INTERVAL_IN_MIN, DATA_PTS);
      logger.info(this,method,"Obtained MeanFormula");
      
      // Failures during per-link work are caught here, so execute still updates the config and
      // posts to the listener for a partially filled statistic.
      try {
        this.evaluate(linkIds, mn, ALPHA, DATA_PTS, FORECAST_INTERVAL);
      }
      catch (BaseAppException be) {
		      ExceptionHandlerFactory f = ExceptionHandlerFactory.getInstance();
		      IExceptionHandler eh = f.create();
		      eh.handleException("CalculateMean", this, be);
      }
      catch (Exception e) {
          ISSException iss = new ISSException(e);
          logger.exception(this, method, iss);
      }
      Date endDate = new Date();

      logger.info(this, method, new StringBuilder("Stat generation completed in (millis) ").append(endDate.getTime() - curr.getTime()).toString());
    }//end of evaluate 
    
    /**
     * Links are processed in list order. A calculation failure skips only that link, but a
     * BaseAppException from the insert stops the loop; rows inserted for earlier links remain.
     */
    private void evaluate(List links, MeanFormula mn,float ALPHA, int DATA_PTS,int FORECAST_INTERVAL) throws BaseAppException {
    	String method="evaluate";
    	logger.traceEntry(this, "evaluate");
        List linkStatsList = new ArrayList();
        Link l;
        Iterator it;
        int count=0;
        for (it = links.iterator();it.hasNext();) {
            l = (Link)it.next();
            count++;
        
            if (checkList(l.getLinkId())) {
                // The dump flag is static on MeanFormula, so it is reset before every link. This
                // way only links on the watch list get the dump output.
                MeanFormula.setDumpFlag(true);
            }
            else {
                MeanFormula.setDumpFlag(false);
            }
            try {
                linkStatsList = mn.calculateMeanForLink(l.getLinkId(), this.trafficStats, ALPHA, DATA_PTS, FORECAST_INTERVAL);
            }catch(Exception e1){
          	    ISSException iss = new ISSException(e1);
      	    	logger.exception(this,method,iss);
      	    	continue;
            }
            // Rows are inserted per link, right after each calculation, not in one batch at the
            // end.
            lstdao.insert(linkStatsList);
        } //for links
        logger.traceExit(this, "evaluate");
  	
    }
	public void execute(Map jobDataMap) {
		String method="execute";
		
		Set set = jobDataMap.keySet();
        Iterator itr = set.iterator();
        
        while(itr.hasNext()){
        	String s = (String) itr.next();
        }

		
		// Only non-null entries overwrite the fields, so values from earlier setParameter calls
		// stay in effect when a key is absent.
		if(jobDataMap.get("subnetId") != null)
			setParameter("subnetId", (String)jobDataMap.get("subnetId"));
		if(jobDataMap.get("formulaKey") != null)
			setParameter("formulaKey", (String)jobDataMap.get("formulaKey"));
		if(jobDataMap.get("currentReportDate") != null){
			logger.info(this, method, "getting a custom reportDate");
			setParameter("currentReportDate", (String)jobDataMap.get("currentReportDate"));
		}
		logger.info(this, method, new StringBuilder("Starting mean with formula: ").append(this.formulaKey).toString());
		execute();

		//Implementing code here in this class to reschedule jobs after job execution
		String strlast3 = formulaKey.substring(formulaKey.length()-3,formulaKey.length());
		if(strlast3.equals("HLD"))
		{
			// The holiday category is the text between the first four characters and the "HLD"
			// suffix. For example, "PeakABCHLD" (length 10) gives substring(4, 7) = "ABC". Keys
			// shorter than seven characters throw here.
			String strHolCat = formulaKey.substring(4, formulaKey.length()-3);
			logger.info(this, method, new StringBuilder("Refreshing the Quartz tables for Holiday Category:").append(strHolCat).toString());
			HolidayUtil hu = new HolidayUtil();
			// For category "ABC" this builds the job key CalculateMeanABCHLD in group
			// "Statistics".
			JobKey jkMean = new JobKey(new StringBuilder("CalculateMean").append(strHolCat).append("HLD").toString(),"Statistics");
			try{
				Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
				// The existing job is deleted before its cron triggers are updated and the jobs
				// reloaded. Any failure in this sequence is only logged.
				scheduler.deleteJob(jkMean);
				hu.updateJobTriggersCronEx(strHolCat, "Mean", null);
				hu.reloadJobs(strHolCat, "Mean", null);
				logger.info(this, method, new StringBuilder("Done removing Mean jobs:").append(jkMean.getName()).toString());
			}catch (Exception e) {
				ISSException iss = new ISSException("Unable to Reschedule the Jobs...", e);
				logger.exception(this, method, iss);
			}
		}
		else
			logger.info(this, method, "This is not a holiday category job");
	}
	
	// sets the lastTrafficReport as the local traffic report date.
	void setLastTrafficReport(Date lastTrafficReport) {
		this.lastTrafficReport = lastTrafficReport;
	}
	Date getLastTrafficReport() {
		return lastTrafficReport;
	}

    private boolean checkList(String linkId) {
       
        // A missing watch list disables dumping for every link.
        if (watchList == null) {
            return false;
        }
        for (int i = 0; i < watchList.length; i++) {
            
            // Linear scan; Objects.equals lets a null link id match only a null entry instead of
            // throwing.
            if (Objects.equals(linkId, watchList[i])) {
                return true;
            }
        }
        return false;
    }

}
