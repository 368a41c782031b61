/*
 * Reads and updates rows of the TPTOOL_CONFIG table, each keyed by CONFIG_NAME, through the
 * executeQuery and executeUpdate helpers inherited from DBAccessDAO. The lookups build a SELECT,
 * turn only the first returned row into a TptoolConfig with TptoolConfigVA, and return null when
 * nothing matches. The updates write a Date through the shared yyyyMMddHHmmss formatter into a DB2
 * timestamp() literal and return the update count. Lookups close their DBObjects in finally;
 * getLatestTime logs SQL errors and goes on, while findById and the updates rethrow.
 */
package com.ibm.tpt.tih.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tpt.tih.data.TptoolConfig;
import com.ibm.tpt.tih.data.vao.TptoolConfigVA;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.eframework.exceptions.DB2DatabaseException;
import com.ibm.tptool.its.data.db.dao.DBAccessDAO;
import com.ibm.tptool.its.data.db.dao.DBObjects;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class implements the TPTToolConfigDAO interface and is responsible
 * for querying the DB2 database .
 *
 */
public class TPTTptoolConfigDAOImpl extends DBAccessDAO implements
		com.ibm.tpt.tih.data.db.dao.TPTTptoolConfigDAO {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Group\n\n5725D70\n\n(C) Copyright Northwind Group 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Group.\n\n";

	private static final TransCommonLogger logger = TPTLogger.singleton();
	/**
	 * Turns a Date into a 14-digit string of year, month, day, hour, minute and second with no
	 * separators, the form the update statements pass to DB2 timestamp(); milliseconds are
	 * dropped.
	 */
	private static SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss"); 
    
	/**
	 * Doubles single quotes so the value can be embedded in a SQL string literal.
	 * A null value is returned unchanged.
	 */
	private static String escapeSqlLiteral(String value) {
		// For example O'Brien becomes O''Brien, so the quote stays inside the literal instead of
		// ending it.
		return value == null ? null : value.replace("'", "''");
	}
	
	//Gets the latest time
	public TptoolConfig getLatestTime(String configName) {

		String method = "getLatestTime";
		logger.traceEntry(this, method);
		ResultSet rs = null;

		TptoolConfig obj = null ;
		DBObjects dbobj = null;

		// A null configName passes through escapeSqlLiteral unchanged, and StringBuilder appends
		// it as the text null, so the query then matches CONFIG_NAME='null'.
		StringBuilder tptoolLatestTimeQuery = 
            new StringBuilder("SELECT TIMESTAMP_VALUE FROM TPTOOL.TPTOOL_CONFIG ")
					.append("WHERE CONFIG_NAME='").append(escapeSqlLiteral(configName)).append("'");
		try {
			dbobj = executeQuery(tptoolLatestTimeQuery.toString());
			logger.trace(this, method, "Query executed: " + tptoolLatestTimeQuery.toString());
			rs = dbobj.getResultSet();
			
			// populate the model using the value object assembler
			if (rs.next()) {			
				TptoolConfigVA va = new TptoolConfigVA();
				obj = (TptoolConfig)va.assembleVA(rs);				
			}
		} catch (SQLException re) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60011E", tptoolLatestTimeQuery.toString()), re);
            logger.exception(this, method, iss);
		} finally {
			// Closing runs even after a failure so the result set is released; an error while
			// closing is only logged and cannot replace the return value.
			try {
				if (dbobj != null) dbobj.closeAll();
			} catch (Exception e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		logger.traceExit(this, method);

		return obj;
	
	}

	//Gets the latest time
		public TptoolConfig getLatestTime() {

		// Same flow as the one-argument overload with the name fixed to CurrTrafficReport, the row
		// that updateCurrentReport writes.
		String method = "getLatestTime";
		logger.traceEntry(this, method);
		ResultSet rs = null;

		TptoolConfig obj = null ;
		String tptoolLatestTimeQuery = "";
		DBObjects dbobj = null;

		try {
			tptoolLatestTimeQuery = "SELECT TIMESTAMP_VALUE FROM TPTOOL.TPTOOL_CONFIG " +"WHERE CONFIG_NAME='CurrTrafficReport' ";
			dbobj = executeQuery(tptoolLatestTimeQuery);
			logger.trace(this, method, "Query executed: " + tptoolLatestTimeQuery);
			rs = dbobj.getResultSet();
			
			// populate the model using the value object assembler
			if (rs.next()) {			
				TptoolConfigVA va = new TptoolConfigVA();
				obj = (TptoolConfig)va.assembleVA(rs);				
			}
		} catch (SQLException re) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60011E", tptoolLatestTimeQuery), re);
			logger.exception(this, method, iss);
		} finally {
			try {
				if (dbobj != null) dbobj.closeAll();
			} catch (Exception e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		logger.traceExit(this, method);

		return obj;
	
	}

	/**
	 * Sets TIMESTAMP_VALUE on the named row to lastReportDate cut to whole seconds, and
	 * UPDATED_DATE to the database's current time. A null lastReportDate makes df.format throw
	 * NullPointerException, which the SQLException handler does not catch.
	 */
	public int updateCurrentReportTime(String configName, Date lastReportDate)
			throws BaseAppException {

		String method = "updateCurrentReportTime";
		
		// Initialised so the catch block can put sql in its log message, since Java requires it to
		// be definitely assigned there.
		String sql = "";
		
		logger.traceEntry(this, method);
		int result;
		try {
			sql = "update TPTOOL.tptool_config set TIMESTAMP_VALUE = timestamp('" + df.format(lastReportDate) + "'), "
					+ "updated_date = timestamp(CURRENT TIMESTAMP) where CONFIG_NAME = '"+escapeSqlLiteral(configName)+"'";
			logger.trace(this, method, "updateCurrentReportTime query = " + sql);
			
			result = executeUpdate(sql);
			
			logger.trace(this, method, "Query executed successfully");			
		} catch (SQLException sqle) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60011E", sql), sqle);
            logger.exception(this, method, iss);
			throw new DB2DatabaseException("Error Updating Current Report",
					sqle);
		} 

		logger.traceExit(this, method);
		return result;
	
	}

	/**
	 * Same statement as updateCurrentReportTime for the CurrTrafficReport row, but neither the SQL
	 * nor the failure is logged before DB2DatabaseException is thrown.
	 */
	public int updateCurrentReport(Date lastReportDate) throws BaseAppException {

		String method = "updateCurrentReport";
		logger.traceEntry(this, method);
		int result;
		try {
			String sql = "update TPTOOL.tptool_config set TIMESTAMP_VALUE = timestamp('" + df.format(lastReportDate) + "'), "
					+ "updated_date = timestamp(CURRENT TIMESTAMP) where CONFIG_NAME = 'CurrTrafficReport'";
			
			result = executeUpdate(sql);
			
			logger.trace(this, method, "query executed successfully");			
		} catch (SQLException sqle) {
			throw new DB2DatabaseException("Error Updating Current Report",
					sqle);
		} 

		logger.traceExit(this, method);
		return result;
	
	}

	  /**
	   * Returns the full row whose CONFIG_NAME equals id, or null if none. The table name is
	   * prefixed by the inherited schema field, so a non-empty schema must end with its own
	   * separator. On failure the original SQLException goes only to the log, and the caller
	   * receives a new one with a fixed message.
	   */
	  public TptoolConfig findById(String id ) throws SQLException {
		    final String method = "findById";
		    
		    ResultSet rs = null;
		    
		    TptoolConfig obj = null ;
		    DBObjects dbobj = null;
		    
		    String query = "";
		    
		    logger.traceEntry(this, new StringBuilder(method).append(": Get Tptool_Config instance with id: ").append(id).toString() );
		    try {
		    	query = "SELECT APP_CD,CONFIG_TYPE,CONFIG_NAME,CONFIG_DESC,STATUS,INT_VALUE,STRING_VALUE,NUMBER_VALUE,CREATED_BY,CREATED_DATE,UPDATED_BY,UPDATED_DATE,CLOB_VALUE,TIMESTAMP_VALUE FROM " + schema +"TPTOOL_CONFIG " + "WHERE CONFIG_NAME='" + escapeSqlLiteral(id) + "'" ; 
		    	logger.trace(this, method, new StringBuilder("Executing query:").append(query).toString()) ; 
		        dbobj = executeQuery(query);
		        rs = dbobj.getResultSet(); 
		        
		        // populate the model using the value object assembler
		        if (rs.next()) { 
		          TptoolConfigVA va = new TptoolConfigVA(); 
		          obj = (TptoolConfig)va.assembleVA(rs);
		        } 
		    } catch (SQLException re) {
		    	ISSException iss = new ISSException(logger.formatMessage("CIHIT60011E", query.toString()), re);
	            logger.exception(this, method, iss);
		        throw new SQLException("Failed executing TptoolConfig query"); 
		    }
		    finally { 
		        try { 
		          if (dbobj != null) dbobj.closeAll(); 
		        } catch (Exception e)  { 
		          ISSException iss = new ISSException(e);
		          logger.exception(this, method, iss);
		        } 
		    } 
		
		    logger.traceExit(this, method);
		
		    return obj;
		  }

}
