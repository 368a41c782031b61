/*
 * Reads and writes rows of the LINK_FORECAST table over JDBC, using the connection and schema
 * prefix that come from DBAccessDAO. The two lookups build each result row into a LinkForecast
 * through LinkForecastVA, by exact key or by forecast type and date. The single and batch inserts
 * bind the same eight columns, but they treat out-of-range speed differently before binding. Each
 * query and insert opens its own connection and closes it in finally. The only field declared here
 * is the speed ceiling that insertBatch uses.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkForecast;
import com.ibm.tptool.its.data.LinkForecastId;
import com.ibm.tptool.its.data.voa.LinkForecastVA;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.websphere.ce.cm.DuplicateKeyException;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkForecastDAOImpl extends DBAccessDAO implements LinkForecastDAO
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n\n5725D70\n\n(C) Copyright Examplesoft 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft.\n\n";
  private static final TransCommonLogger logger = TPTLogger.singleton();
  /**
   * Speed ceiling for insertBatch only, loaded from the LASTFORECAST setting. insertBatch raises
   * it to 150 when it is null or lower, and the raised value stays in this instance for later
   * calls.
   */
  private Long   limitValue = null;
  public LinkForecastDAOImpl()
  {
    limitValue = ConfigUtil.getConfigInt("LASTFORECAST");
  }
  
  /**
   * Returns null when no row matches. A SQLException is logged with its cause, and only a
   * BaseAppException carrying a formatted message reaches the caller.
   */
  public LinkForecast findById(LinkForecastId id) throws BaseAppException
  {
    final String method = "findById";
    
     ResultSet rs = null;
     LinkForecast obj = null;
     PreparedStatement psstmt = null;
     Connection con = null;
     String query = "";

     try
     {
      query = "SELECT FORECAST_DATE,FORECAST_TYP_ID, LINK_ID,"
      + "WEIGHT_ID,STATISTIC_ID,SPEED, VOLUME,REPORT_TIME  " + "FROM "
      + schema +  "LINK_FORECAST WHERE "
      + " LINK_ID=?"
      +  " AND FORECAST_TYP_ID=?"
      +  " AND FORECAST_DATE=?";
    
      con = getConnection();
      psstmt = con.prepareStatement(query);
      psstmt.setString(1, id.getLinkId());
      psstmt.setInt(2, id.getForecastTypId());
      // The forecast date is bound as a full timestamp, so only a row with the same instant,
      // including time of day, matches.
      psstmt.setTimestamp(3, new java.sql.Timestamp(id.getForecastDate().getTime()));
      
      rs = psstmt.executeQuery();
            
      // Only the first matching row is assembled; any further rows are ignored.
      if (rs.next()) {
          LinkForecastVA va = new LinkForecastVA();
          obj = (LinkForecast)va.assembleVA(rs);
      } //if 
    

    } //try
      
    catch (SQLException re) {
       ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
       logger.exception(this,method,iss);
      throw new BaseAppException(logger.formatMessage("CIHIT60067E"));    
    }
    
    finally {
       closeResources(rs, psstmt, con, method);
    } //finally
     return obj;
  } //findById

  /**
   * Closes the result set, then the statement, then the connection, each in its own try. A failure
   * closing one is logged and does not stop the others from closing. Null arguments are skipped,
   * so this can run from finally even when the failure came before a resource was created.
   */
  private void closeResources(ResultSet rs, PreparedStatement psstmt, Connection con, String method)
  {
    try {
      if (rs != null)
        rs.close();
    }
    catch (SQLException e) {
      logger.exception(this,method,new ISSException(e));
    }
    try {
      if (psstmt != null)
        psstmt.close();
    }
    catch (SQLException e) {
      logger.exception(this,method,new ISSException(e));
    }
    try {
      if (con != null)
        con.close();
    }
    catch (SQLException e) {
      logger.exception(this,method,new ISSException(e));
    }
  } //closeResources

  /**
   * Never returns null. It returns an empty list when nothing matches, and every failure is
   * rethrown as BaseAppException.
   */
  public List findListByTypeDate(int typeId, String date) throws BaseAppException
  {
    final String method = "findListByTypeDate";

    logger.debug(this, method, "getting instance with typeId: " + typeId + " date " + date);
    
   ResultSet rs = null;
   LinkForecast obj = null;
   List list       = null;
   PreparedStatement psstmt = null;
   Connection con = null;
   String query     = "";
   
   try
   {
    query = "SELECT FORECAST_DATE,FORECAST_TYP_ID, LINK_ID,"
    + "WEIGHT_ID,STATISTIC_ID,SPEED, VOLUME,REPORT_TIME  " + "FROM "
    + schema +  "LINK_FORECAST WHERE "
    + " FORECAST_TYP_ID=?"
    +  " AND FORECAST_DATE=TIMESTAMP(?)";
   
    con = getConnection();
    psstmt = con.prepareStatement(query);
    psstmt.setInt(1, typeId);
    // The date is sent as a string and converted by the database TIMESTAMP function, so its format
    // must be one the database accepts.
    psstmt.setString(2, date);
    
    list =  new ArrayList();
    rs = psstmt.executeQuery();
    
    while (rs.next()) {
       LinkForecastVA va = new LinkForecastVA();
       obj = (LinkForecast)va.assembleVA(rs);
       
       list.add(obj);
   
    } //while
  
  } //try
  
     
  catch (SQLException re) {
   ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
   logger.exception(this,method,iss);
    throw new BaseAppException(logger.formatMessage("CIHIT60067E"));    
  } 
  catch(Exception e1) {
    ISSException iss = new ISSException(e1);
    logger.exception(this,method,iss);
    throw new BaseAppException(logger.formatMessage("CIHIT60067E"));
  }
  
  finally {
    closeResources(rs, psstmt, con, method);
    
  } //finally
   return list;

  } //findListByTypeDate
  
  /**
   * Writes one row. A duplicate key is logged and swallowed, so the call returns normally. Other
   * SQL failures are rethrown as BaseAppException.
   */
  public void insert(LinkForecast instance) throws BaseAppException
  {
    final String method = "insert";
   PreparedStatement psstmt = null;
   Connection con = null;
   String query = "";
   SimpleDateFormat dateformatter = new SimpleDateFormat("yyyyMMddHHmmss");
      
   // The connection is taken before the try, so a failure here propagates without the
   // BaseAppException wrapping.
   con = getConnection();
   
   query = "INSERT INTO " + schema +  "LINK_FORECAST (FORECAST_DATE"
   + ",FORECAST_TYP_ID,LINK_ID,WEIGHT_ID,STATISTIC_ID,"
   + "SPEED,"
   + " VOLUME,REPORT_TIME) "
   + " VALUES(?,?,?,?,?,?,?,?)";
   
   try
   {
    psstmt = con.prepareStatement(query);
    
    psstmt.setTimestamp(1, new java.sql.Timestamp(instance.getId().getForecastDate().getTime()));
    psstmt.setInt(2, instance.getId().getForecastTypId());
    psstmt.setString(3, instance.getId().getLinkId());
    psstmt.setLong(4,instance.getWeightId());
    psstmt.setLong(5,instance.getStatisticId());
    if (instance.getSpeed() == null) 
    psstmt.setNull(6,Types.DOUBLE);
    else
    {
    	try{
    		// Speed below 1.0 is stored as 0.0, and above 500, infinite or NaN is stored as 500.0.
    		// For example, 620.3 becomes 500.0, 0.4 becomes 0.0 and NaN becomes 500.0, because
    		// both comparisons are false for NaN and only isNaN matches. Negative infinity is
    		// below 1.0, so it becomes 0.0.
    		if(instance.getSpeed() < 1.0)
    			psstmt.setDouble(6,0.0);
    		else if(instance.getSpeed() > 500.0 || instance.getSpeed().isInfinite() || instance.getSpeed().isNaN())
        	{
        		logger.info(this, method, "Excessively high forecasted Speed ..pls check data..trimming to 500");
        		psstmt.setDouble(6,500.0);
        	}
        	else
        		psstmt.setDouble(6,instance.getSpeed());
    	}
    	catch(RuntimeException e)
    	{
    		ISSException iss = new ISSException(e);
            logger.exception(this,method,iss);
    		logger.exception(this,method,"Error in setting speed value LinkForecast insert");
            logger.exception(this,method,"Errorneous Speed="+instance.getSpeed().doubleValue());    		
    	}
    }
    if (instance.getVolume() == null)
    psstmt.setNull(7,Types.DOUBLE);
    else
    {
	  try{ 
		  // Volume below 1.0, infinite or NaN is stored as 0.0. For example, 0.7 becomes 0.0,
		  // while 42.0 is stored unchanged.
		  if ((instance.getVolume() < 1.0)  || instance.getVolume().isInfinite() || instance.getVolume().isNaN())
	         psstmt.setDouble(7,0.0);
	        else 
		         psstmt.setDouble(7, instance.getVolume());
		}
	  catch (RuntimeException e) 
	    {
	    	ISSException iss = new ISSException(logger.formatMessage("CIHIT60128E", instance.getVolume().doubleValue()), e);
	    	logger.exception(this,method,iss);
	    }	
	}
    
    // A null report time throws a NullPointerException, which none of the handlers here catch.
    psstmt.setTimestamp(8, new java.sql.Timestamp(instance.getReportTime().getTime()));    

    psstmt.executeUpdate();    
    
  } catch (DuplicateKeyException e) 
     {
        logger.error(this,method,"Constraint violation, link: " + instance.getId()
        + "forecast date=" + instance.getId().getForecastDate()
        + " " + instance.getId().getForecastTypId()
        + " already exists");
     }
    catch (SQLException e) {
       ISSException iss = new ISSException(e);
      logger.exception(this,method,iss);
       // Logs the query text and the row's key fields and values for diagnosis before rethrowing.
       logger.error(this,method,query+instance.getId().getForecastDate() + " " + instance.getId().getForecastTypId() + " " + instance.getId().getLinkId() + 
                                  " " + instance.getSpeed() + " " + instance.getVolume());
      throw new BaseAppException(logger.formatMessage("CIHIT60068E"));
  } 
      
   finally{
   
      // The statement and connection are closed separately, so a failure closing the statement
      // still lets the connection close.
      if (psstmt != null) {
             try {
                 psstmt.close();
         }
         catch (SQLException e) {
            ISSException iss = new ISSException(e);
          logger.exception(this,method,iss);
         } //try
      } //if
      
      if (con != null) {
             try {
                 con.close();
          }
          catch (SQLException e) {
            ISSException iss = new ISSException(e);
           logger.exception(this,method,iss);
          } //try
      } //if    
    
    } //finally
    
  } //insert
  
  /**
   * Queues rows into one JDBC batch and executes it every 800 rows and once more at the end. It
   * collects each update-count array and returns how many rows the tally below accepts as
   * inserted.
   */
  public int  insertBatch(List lflist) throws BaseAppException
  {
    final String method = "insertBatch";
    PreparedStatement psstmt = null;
    Connection con = null;
    int count = 0 ;
    String query = "";
    SimpleDateFormat dateformatter = new SimpleDateFormat("yyyyMMddHHmmss");
    int[] result = null;
    // Floor for the speed ceiling. A configured value of 120 becomes 150, and 300 stays 300.
    long limtval=150;
    
    /* limitValue is read from the configuration in the constructor of this class */
    try
    {
    	if(limitValue == null || limitValue < limtval)
    		limitValue = limtval;
    }
    catch(RuntimeException e1)
    {
      ISSException iss = new ISSException(e1);
 	  logger.exception(this,method,iss);
    }
    
    // Holds one int array per executeBatch, or the partial counts taken from a
    // BatchUpdateException.
    List resultArrays = new  ArrayList();
    
    
    // As in insert, getConnection runs outside the try, so its failure is not wrapped.
    con = getConnection();
    
    query = "INSERT INTO " + schema +  "LINK_FORECAST (FORECAST_DATE"
       + ",FORECAST_TYP_ID,LINK_ID,WEIGHT_ID,STATISTIC_ID,"
       + "SPEED,"
       + " VOLUME,REPORT_TIME) "
       + " VALUES(?,?,?,?,?,?,?,?)";
    
    try
    {   
      psstmt = con.prepareStatement(query);
     
      Iterator iter = lflist.iterator();
        while (iter.hasNext()) {   
         LinkForecast lf = (LinkForecast)iter.next();
         
         psstmt.setTimestamp(1, new java.sql.Timestamp(lf.getId().getForecastDate().getTime()));
          psstmt.setInt(2, lf.getId().getForecastTypId());
         psstmt.setString(3, lf.getId().getLinkId());
         psstmt.setLong(4,lf.getWeightId());
         psstmt.setLong(5,lf.getStatisticId());
         if (lf.getSpeed() == null) 
         psstmt.setNull(6,Types.DOUBLE);
         else {
        	 try
        	 {
        	 	// Unlike insert, a speed above the ceiling, infinite or NaN is stored as NULL
        	 	// rather than clamped. With a ceiling of 150, 180 becomes NULL, while 0.5 still
        	 	// becomes 0.0.
        	 	if(lf.getSpeed() < 1.0)
        	 		psstmt.setDouble(6,0.0);
        		else if(lf.getSpeed().isInfinite() || lf.getSpeed().isNaN() || lf.getSpeed() > limitValue)
          		{
          			logger.info(this,method,"LinkForecastDAOImpl Excessively high forecasted Speed ..pls check data.."+lf.getId().getLinkId());
          			psstmt.setNull(6,Types.DOUBLE);
          		}
          		else
          			psstmt.setDouble(6,lf.getSpeed());
          		
        	 }
        	 catch(RuntimeException e)
        	 {
        		// A runtime failure while binding speed is logged and not rethrown, and the row is
        		// still added to the batch.
        		ISSException iss = new ISSException(logger.formatMessage("CIHIT60129E", lf.getSpeed().doubleValue()), e);
      	        logger.exception(this,method,iss);
        	 }
            }
         if (lf.getVolume() == null)
         psstmt.setNull(7,Types.DOUBLE);
         else
         {
        	 try
        	 {
		             if ((lf.getVolume() < 1.0)  || lf.getVolume().isInfinite() || lf.getVolume().isNaN())
				         psstmt.setDouble(7,0.0);
				        else 
				         psstmt.setDouble(7, lf.getVolume());
        	 }
        	 catch(RuntimeException e)
	       	 {
	       		ISSException iss = new ISSException(logger.formatMessage("CIHIT60128E", lf.getVolume().doubleValue()), e);
	     	    logger.exception(this,method,iss);
	       	 }
         }
         // A null report time escapes as an uncaught NullPointerException. Rows already executed
         // in earlier 800-row flushes have been sent by then.
         psstmt.setTimestamp(8, new java.sql.Timestamp(lf.getReportTime().getTime()));    

         psstmt.addBatch();
                               
         count+=1;
          // Flushes at counts 800, 1600 and so on. A BatchUpdateException here is recorded, and
          // the loop continues with the next row.
          int num = count % 800;
          if (num == 0) {
              try{
                  logger.trace(this,method,"Batch insert finished for "+count);
                  result = psstmt.executeBatch();
                  resultArrays.add(result);
              }
              catch(BatchUpdateException be) {
                 resultArrays.add(be.getUpdateCounts());
              }
           }
          
      } //while
        
        // Sends the remaining rows. When count is a multiple of 800, including an empty list, this
        // executes an empty batch.
        result = psstmt.executeBatch();
        logger.info(this,method, "Final Batch insert finished for ..." + count);
        
        resultArrays.add(result);
    } //try
   catch(BatchUpdateException be) {
         resultArrays.add(be.getUpdateCounts());
      }
      catch (SQLException e) {
         ISSException iss = new ISSException(e);
        logger.exception(this,method,iss);
        logger.error(this,method, "Some of Feed Insert might have failed");
        throw new BaseAppException(logger.formatMessage("CIHIT60068E"));
    } 
    finally{
      
      if (psstmt != null) {
             try {
                 psstmt.close();
         }
         catch (SQLException e) {
            ISSException iss = new ISSException(e);
          logger.exception(this,method,iss);
         } //try
      } //if
      
      if (con != null) {
             try {
                 con.close();
          }
          catch (SQLException e) {
            ISSException iss = new ISSException(e);
           logger.exception(this,method,iss);
          } //try
      } //if    
    
    } //finally
                           
                          
                          // Null arrays are skipped. Counts such as Statement.SUCCESS_NO_INFO (-2)
                          // are not tallied, so a driver reporting only that yields 0 and the
                          // warning below.
                          int finalsuccsount = 0;
                           Iterator iter = resultArrays.iterator();
                          while (iter.hasNext()) {
                            int[] batchResultarr = (int[])iter.next();
                            for (int i = 0; batchResultarr != null && i < batchResultarr.length; ++i)
                            {
                                // update counts of 1 or 2 are taken as a successful insert
                                if (batchResultarr[i] == 1 || batchResultarr[i] == 2) {
                                    ++finalsuccsount;
                                }
                            }
                            
                        }
                        
                        // For example, 1000 queued rows with 998 tallied logs a warning and
                        // returns 998.
                        if(finalsuccsount != count)
                        {
                        	logger.warning(this,method, "Some of Feed Insert might have failed");
                        }
                        
           return finalsuccsount;
    
  } //insertBatch

} //class
