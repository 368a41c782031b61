/*
 * Upserts predicted link speed and volume into CACHE.TRAFFIC_PREDICTED, one MERGE per
 * LinkForecast, sent in JDBC batches of 800. The period number is first mapped to a forecast type
 * name through getForecastTypes, which loads FORECAST_TYPES once into the instance's Hashtable;
 * that name picks which PRED_DATE_, PRED_SPEED_ and PRED_VOLUME_ columns the merge fills. Update
 * counts from every batch, including partial ones from BatchUpdateException, are gathered and
 * summed at the end into the returned success count.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.ForecastTypes;
import com.ibm.tptool.its.data.LinkForecast;
import com.ibm.tptool.its.data.voa.ForecastTypesVA;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class CacheLinkForecastDAOImpl extends DBAccessDAO implements CacheLinkForecastDAO {
	
	public static final String	COPYRIGHT	= "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();
	/**
	 * Fetched from DAOFactory when the instance is built; getForecastTypes uses it only to run the
	 * lookup query.
	 */
	private ForecastTypesDAO ftdao = (ForecastTypesDAO)DAOFactory.getDAO(IDAOConstants.FORECAST_TYPES_DAO);
	/**
	 * Maps forecast type id, as a decimal string, to forecast type name; it is filled once and
	 * reused by later calls on the same instance.
	 */
	private Hashtable<String,String> forecastTypesList = new Hashtable<String, String>();
	
	private Hashtable<String,String> getForecastTypes(){
		final String method = "getForecastTypes";
		logger.traceEntry(this, method);
		// A non-empty map is returned as is, so types added to the table later are not seen by
		// this instance; an empty result leaves the map empty and the query runs again on each
		// call.
		if(forecastTypesList.size()!=0) {
			logger.trace(this, method, "Forecast Types List is not empty, hence returning existing object");
			return forecastTypesList;
		}
		
		logger.trace(this, method, "Forecast Types List is not empty. Constructing the object");
		ResultSet rs = null;
		ForecastTypes obj = null;
		DBObjects dbobj = null;
		// Uses this object's schema prefix, though the query is run through ftdao.
		final String forecastTypesQuery = "SELECT FORECAST_TYP_ID,FORECAST_TYP_NAME FROM " + schema + "FORECAST_TYPES";
		logger.trace(this, method, "Query to fetch ForecastTypes : "+forecastTypesQuery);
		try {
			dbobj = ftdao.executeQuery(forecastTypesQuery);
			logger.trace(this, method, "Query executed: "+forecastTypesQuery);
			rs = dbobj.getResultSet();
			
			while(rs.next()){
				 ForecastTypesVA va = new ForecastTypesVA();
	             obj = (ForecastTypes) va.assembleVA(rs);
	             // Keys are built with +"" so they match the period+"" lookups in
	             // insertBatchToCache; a duplicate id keeps the last row's name.
	             forecastTypesList.put(obj.getForecastTypId()+"", obj.getForecastTypName());
	        }
			logger.trace(this, method, "Forecast Types List object constructed");
			
		}catch (SQLException re) {
        	ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"),re);
        	logger.exception(this, method, iss);
        }
		
		finally {
        	try {
				if (dbobj != null) dbobj.closeAll();
			} catch (Exception e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
        }
        logger.traceExit(this, method);
		return forecastTypesList;
		
	}
	
	public int insertBatchToCache(List lflist, int period) throws BaseAppException{
		final String method = "insertBatchToCache";
		logger.traceEntry(this, method);
        PreparedStatement psstmt = null;
        
        Connection con=null;
        // This local variable hides the inherited schema field, so the merge always targets CACHE
        // whatever prefix is configured.
        String schema = "CACHE";
        int count=0;
        int[] result=null;
        // Inclusive upper bound for a speed to be stored.
        final long limtval = 150 ;
        final List resultArrays = new ArrayList();
        con = getConnectionToOPDB();
        forecastTypesList = getForecastTypes();
        String query=null;
        
        // For example, if period 15 maps to the name "15", the columns become PRED_DATE_15_MIN,
        // PRED_SPEED_15_MIN and PRED_VOLUME_15_MIN; an unknown period yields null and so "null"
        // inside the column names. A link already present has only REPORT_TIME and that period's
        // three columns replaced.
        query = "MERGE INTO "+schema+".TRAFFIC_PREDICTED TP "+
	        "USING (VALUES(CAST (? AS TIMESTAMP), CAST (? AS VARCHAR(64)) ,"+
	        "CAST (? AS INTEGER),CAST (? AS BIGINT), CAST (? AS TIMESTAMP))) "+
	        "RE (FORECAST_DATE, LINK_ID, SPEED, VOLUME, REPORT_TIME) "+
	        "ON (TP.LINK_ID = RE.LINK_ID) "+
	        "WHEN MATCHED THEN "+
	        "UPDATE SET REPORT_TIME = RE.REPORT_TIME, "+
	        "PRED_DATE_" + forecastTypesList.get(period+"") + "_MIN = RE.FORECAST_DATE, " +
	        "PRED_SPEED_" + forecastTypesList.get(period+"") + "_MIN = RE.SPEED, " +
	        "PRED_VOLUME_" + forecastTypesList.get(period+"") + "_MIN = RE.VOLUME " +
	        "WHEN NOT MATCHED THEN "+
	        "INSERT "+
	        "(LINK_ID, REPORT_TIME, PRED_DATE_" + forecastTypesList.get(period+"") + "_MIN, PRED_SPEED_" + forecastTypesList.get(period+"") + "_MIN, PRED_VOLUME_" + forecastTypesList.get(period+"") + "_MIN) " +
	        "VALUES (RE.LINK_ID, RE.REPORT_TIME, RE.FORECAST_DATE, RE.SPEED, RE.VOLUME)";

        logger.trace(this, method, "Query constructed : "+query);
        
        try {
        	psstmt = con.prepareStatement(query);
        	int batch = 0;
            for(Iterator iter=lflist.iterator();iter.hasNext();) {
            	LinkForecast linkForecast=(LinkForecast)iter.next();
            	// Skipped rows are not counted, so they neither reach the database nor lower the
            	// success total below count.
            	if(linkForecast.getSpeed() == null && linkForecast.getVolume() == null){
            		logger.trace(this, method, linkForecast.getId().getLinkId() + " : Both speed and volume predicted are NULL for period " + period + ". Maintaining any previously predicted data.");
            		continue;
            	}
            	psstmt.setTimestamp(1, new java.sql.Timestamp(linkForecast.getId().getForecastDate().getTime()));
            	psstmt.setString(2, linkForecast.getId().getLinkId());
            	if(linkForecast.getSpeed()==null){
            		psstmt.setNull(3, Types.INTEGER);
            	}else{
            		try{
            			// intValue truncates, so 37.8 is stored as 37 and 150.9 as 150, while 0.6,
            			// negatives, NaN (which converts to 0) and negative infinity all become 0;
            			// 151.2 or positive infinity fail the limit test and store NULL.
            			if(linkForecast.getSpeed().intValue()<1){
            				psstmt.setInt(3,0);
            			}
            			else if(!linkForecast.getSpeed().isInfinite()&&!linkForecast.getSpeed().isNaN() && linkForecast.getSpeed().intValue() <= limtval){
            				psstmt.setInt(3, linkForecast.getSpeed().intValue());
            			}
            			else{
            				logger.info(this, method, "Excessively high forecasted Speed. Please check data. "+linkForecast.getId().getLinkId());
            				psstmt.setNull(3, Types.INTEGER);
            			}
            		}catch(RuntimeException e){
            			ISSException iss= new ISSException(logger.formatMessage("CIHIT60134E", linkForecast.getSpeed().intValue()),e);
            			logger.exception(this, method, iss);
            		}
            	}
            	if(linkForecast.getVolume()==null){
            		psstmt.setNull(4, Types.BIGINT);
            	}else{
            		try{
            			// Volume has no upper limit: values below 1, NaN or infinite become 0,
            			// others are truncated, so 12.9 is stored as 12.
            			if(linkForecast.getVolume().longValue()<1 || linkForecast.getVolume().isInfinite() || linkForecast.getVolume().isNaN()){
            				psstmt.setLong(4,0);
            			}
            			else{ 
            				psstmt.setLong(4, linkForecast.getVolume().longValue());
            			}
            		}catch(RuntimeException e){
            			ISSException iss = new ISSException(logger.formatMessage("CIHIT60135E", linkForecast.getVolume().longValue()),e);
            			logger.exception(this, method, iss);
            		}
            	}
            	// Forecast date and report time are read through getTime, so a null in either
            	// throws out of the method for a row that is not skipped.
            	psstmt.setTimestamp(5, new java.sql.Timestamp(linkForecast.getReportTime().getTime()));
            	psstmt.addBatch();
            	count++;
            	// Every 800 added rows the pending batch is sent, so with 1,700 rows batches go
            	// out at 800 and 1,600 and the last 100 go in the executeBatch after the loop.
            	int num = count % 800;
            	if(num ==0){
            		try{
            			batch++;
            			result=psstmt.executeBatch();
            			logger.trace(this, method, "Done executing batch = " + count);
                        resultArrays.add(result);
            		}catch(BatchUpdateException be){
                        int[] updatecount  = be.getUpdateCounts();
                        resultArrays.add(updatecount);
            		}
            	}
            }
            // Runs even when the last periodic batch emptied the queue, for example with exactly
            // 800 rows.
            result=psstmt.executeBatch();
            logger.info(this, method, "Done executing final batch" + count);
            resultArrays.add(result);
        }catch (BatchUpdateException be) {
        	int [] updatecount  =be.getUpdateCounts();
            resultArrays.add(updatecount);
        }catch (SQLException e) {
        	ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);
            logger.error(this, method, "Some of Feed Insert might have failed");
            throw new BaseAppException(logger.formatMessage("CIHIT60136E"));
     
        } finally{
            if (psstmt != null) {
               try{
            	   psstmt.close();
               }catch(SQLException e){
            	   ISSException iss = new ISSException(e);
            	   logger.exception(this, method, iss);
               }
            }
            if(con != null){
            	try{
            		con.close();
            	}catch(SQLException e){
            		ISSException iss = new ISSException(e);
            		logger.exception(this, method, iss);
            	}
            }
        }//end of finally block
        
        // Only entries equal to 1 or 2 count as success; null arrays are passed over by the loop
        // guard.
        int finalsuccsount=0;
        for (Iterator iter = resultArrays.iterator(); iter.hasNext();) {
        
        	int[]batchResultarr =(int[])iter.next();
            for(int i=0;batchResultarr!=null && i<batchResultarr.length;i++) {
               if((batchResultarr[i]==1)||(batchResultarr[i]==2) ) {
                  finalsuccsount++;
               }
            }
        }
        // With count 1,700 and every entry 1 the totals match and nothing is logged; any mismatch
        // is only logged, and the total is still returned.
        if (finalsuccsount !=count) {
            logger.warning(this, method,"Some of Feed Insert might have failed");
     
        } 
         logger.traceExit(this, method);
         return finalsuccsount;
	}

}
