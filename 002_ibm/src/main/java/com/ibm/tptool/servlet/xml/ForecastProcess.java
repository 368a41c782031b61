/*
 * Runs the forecast step after a feed insert by fanning work out per subnet and recording whether
 * it succeeded. validateXML calls createValidResponse, which calls createMainResponse. That method
 * loads subnet ids, starts one WorkerThreadForecast per non-null subnet on the WorkManager named
 * in configuration, waits for all of them and gathers their forecast lists. Any exception there
 * sets internErrorFlag, which validateXML turns into a false result. verifyDate and
 * updateCurrentReport read and write the CurrTrafficReport timestamp in tptool_config, so a feed
 * no newer than the last loaded one is rejected.
 */
package com.ibm.tptool.servlet.xml;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.eframework.exceptions.DB2DatabaseException;
import com.ibm.tptool.its.data.TptoolTransactionLog;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.DBObjects;
import com.ibm.tptool.its.data.db.dao.LinkSubnetDAO;
import com.ibm.tptool.its.data.db.dao.TptoolConfigDAO;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.its.util.LogManager;
import com.ibm.tptool.threads.WorkerThreadForecast;
import com.ibm.websphere.asynchbeans.WorkItem;
import com.ibm.websphere.asynchbeans.WorkManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.naming.InitialContext;

public final class ForecastProcess {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	
    /**
     * Schema and WorkManager JNDI name are read once, when the class loads, so configuration
     * changes made later are not seen by this class.
     */
    public static final String SCHEMA = ConfigUtil.config.getString("database.schema");
    public static final String workmanager = ConfigUtil.config.getString("work-manager-jndi.value");
    
    private static LinkSubnetDAO lsdao = (LinkSubnetDAO) DAOFactory.getDAO(7);
    private static SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

    private static final TransCommonLogger logger =  TPTLogger.singleton();
    /**
     * Instance state that only createMainResponse or the setter changes; validateXML never clears
     * it, so after a failure the same instance keeps reporting false until
     * setInternErrorFlag(false) is called.
     */
    private boolean internErrorFlag = false;
    private long logProcessId = -1;
    private ArrayList errorList = new ArrayList();

    private TptoolConfigDAO tpcHome = (TptoolConfigDAO) DAOFactory.getDAO(9);
	
    /**
     * Run the forecast if it is enabled
     * @param ENABLE_FORECAST
     * @return true if the forecast was created
     * @throws BaseAppException
     */
    public boolean validateXML(boolean ENABLE_FORECAST) throws BaseAppException {
        String method = "validateXML";
        logger.traceEntry(this, method);
        
        boolean success = false;
        // A disabled forecast is not an error, but it still returns false.
        if (!ENABLE_FORECAST) {
            logger.trace(this, method, "Feed insert completed: Forecast is disabled in TPTool database: Skipping Forecast");
        } else {
            // Create valid response
            createValidResponse();
            // Success depends only on internErrorFlag, because createMainResponse catches its
            // exceptions instead of throwing them.
            success = !internErrorFlag; // forecast set is valid
            logger.trace(this, method, "ENABLE_FORECAST is true. Created Valid Response");
        }
       
           logger.traceExit(this, method);
           
           return success;
    }

    
    /**
     * verify the reportdate from feed against DB, thrown exception if not newer
     * @param holdReportDate
     * @throws BaseAppException
     */
    void verifyDate(Date holdReportDate)throws BaseAppException{
        String method = "verifyDate";
        ResultSet result = null;
        DBObjects dbobj = null;
        try{
          
            // Reads the stored report time from the CurrTrafficReport config row.
            String sql = new StringBuilder( "select TIMESTAMP_VALUE FROM " ).append( SCHEMA ).append( ".tptool_config " ).append( " where CONFIG_NAME = " ).append( "'CurrTrafficReport'" ).toString();
            logger.trace(this,method,sql); 
            dbobj = tpcHome.executeQuery(sql);
            result = dbobj.getResultSet();
            // With no row, the feed is accepted. Equal or older feeds are rejected: a stored time
            // of 10:00 and a feed at 10:00 throws AlreadyLoadedException, while a feed at 10:05
            // passes. That exception is not an SQLException, so it reaches the caller unchanged
            // while finally still closes the objects.
            if((result != null) && (result.next())){
		Date compareDate = new Date(result.getTimestamp(1).getTime());
		logger.trace(this,method,result.getTimestamp(1).toString());
                logger.trace(this,method,new StringBuilder("Comparedate: ").append( compareDate ).append( " : " ).append( holdReportDate ).toString());
                logger.trace(this,method,new StringBuilder("CompareTime: ").append( compareDate.getTime() ).append( " : " ).append( holdReportDate.getTime() ).toString()); 
                if(compareDate.getTime()>= holdReportDate.getTime()){
		    logger.trace(this,method,"compareDate is not less");
                    throw new AlreadyLoadedException(logger.formatMessage("CIHIT60023E", (Object)holdReportDate));
                }
            }
        } catch (SQLException sqle) {
            // Only SQL errors are mapped to DB2DatabaseException; a failure to close in finally is
            // logged and does not replace the outcome.
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60024E", (Object)sqle));
            logger.exception(this,method, iss);
            throw new DB2DatabaseException(logger.formatMessage("CIHIT60025E", (Object)sqle));
        }finally{
            try{
                if (dbobj != null) dbobj.closeAll();
            } catch (Exception e) {
                ISSException iss = new ISSException(logger.formatMessage("CIHIT60026E", (Object)e));
                logger.exception(this,method, iss);
            }    
        }
    }
    
    /**
     * update the database with current report date
     * @param lastReportDate
     * @throws BaseAppException
     */
    
    void updateCurrentReport(Date lastReportDate)throws BaseAppException{
        String method = "updateCurrentReport";
        try{
            // The date is written in yyyyMMddHHmmss form inside the database's timestamp()
            // function, and updated_date is set to the current time; this is the value verifyDate
            // later compares against.
            String sql = new StringBuilder( "update " ).append( SCHEMA ).append( ".tptool_config " ).append( "set TIMESTAMP_VALUE = " ).append( "timestamp('" ).append( df.format( lastReportDate ) ).append( "'), " ).append( "updated_date = timestamp(CURRENT TIMESTAMP)" ).append( " where CONFIG_NAME = " ).append( "'CurrTrafficReport'" ).toString();
            logger.trace(this,method,sql); 
            tpcHome.executeUpdate(sql);
        } catch (SQLException sqle) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60025E", (Object)sqle));
            logger.exception(this,method, iss);
            throw new DB2DatabaseException(logger.formatMessage("CIHIT60025E", (Object)sqle));
        }
    }
    
    /**
     * create a valid response
     * @throws BaseAppException
     */
    protected void createValidResponse() throws BaseAppException {
        String method = "createValidResponse";
	logger.trace(this,method,"Calling createMainResponse");
         createMainResponse();
          
        
    }

    /**
     * initialize the forecast response and call threads
     * @throws BaseAppException
     */
    private void createMainResponse() throws BaseAppException {
        String method = "createMainResponse";
	logger.traceEntry(this,method + "Spawning threads now");
        ArrayList workItemlist = new ArrayList();
        List forecastIdList = new ArrayList();
        try {
            WorkManager wm =null;
            // Subnet ids come from lsdao; null entries are skipped rather than given a worker.
            List<String> threadsSubnetList=lsdao.getAllUniqueSubNets();
            
            InitialContext ctx = new InitialContext();
            wm = (WorkManager) ctx.lookup(workmanager);
            for (Iterator iter = threadsSubnetList.iterator(); iter.hasNext();) {
                String subnetId = (String) iter.next();
                //Spawn threads to do the work
                if (subnetId != null){
                    // A NumberFormatException while creating or starting one subnet's worker is
                    // logged, and only that subnet is skipped; any other exception leaves the
                    // loop, reaches the outer catch and marks the whole run failed.
                    try{
            		WorkItem item = wm.startWork(new WorkerThreadForecast(subnetId));
            		workItemlist.add(item); 
            		logger.trace(this,method,new StringBuilder("Thread for subnet ").append( subnetId ).toString());
            	}catch (NumberFormatException e){
            			ISSException iss = new ISSException(e);
            	        logger.exception(this,method, iss);
            		}
                }
            }
            //Wait till all threads complete 
	    wm.join(workItemlist, true, -1);
	    logger.info(this,method,"All threads completed");
	    for(Iterator iter1 = workItemlist.iterator(); iter1.hasNext();) {
	            WorkItem element = (WorkItem) iter1.next();
	            // getResult returns the Work object that was started, so each item casts back to
	            // its WorkerThreadForecast; subnets that produced no list are skipped.
	            WorkerThreadForecast workforecast = (WorkerThreadForecast) element.getResult();
		    if(workforecast.getForecastList() != null)
			    forecastIdList.addAll(workforecast.getForecastList());
	    }
        } catch(Exception e) {
        	ISSException iss = new ISSException(e);
        	logger.exception(this,method, iss);
        	// Errors here are not rethrown; the flag is the only signal validateXML sees.
        	internErrorFlag = true;
        }     
    }
    
    public boolean isInternErrorFlag() {
        return internErrorFlag;
    }

    /**
     * @param internErrorFlag
     */
    public void setInternErrorFlag(boolean internErrorFlag) {
        this.internErrorFlag = internErrorFlag;
    }

    /**
     * log the status of the feed insert process
     * @param status
     * @param statusDesc
     */
    private void logTransaction(String status,String statusDesc) {
    	// Builds a transaction log entry for the INSERT_FEED process, using logProcessId, which
    	// starts at -1 in this class, and hands it to LogManager.
    	TptoolTransactionLog instance = new TptoolTransactionLog();
		instance.setProcessId(logProcessId);
		instance.setProcessName("INSERT_FEED");
		instance.setProcessDescription("INSERT_FEED");
		instance.setStatus(status);
		instance.setStatusDesc(statusDesc);
		LogManager.logTransactionofProcess(instance);
    }
}
