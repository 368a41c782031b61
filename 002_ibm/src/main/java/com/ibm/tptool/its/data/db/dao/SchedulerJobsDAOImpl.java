/*
 * Loads scheduler job rows from BAP_SCHEDULER_JOBS into SchedulerJob objects through
 * SchedulerJobsVA, and updates an integer setting in TPTOOL_CONFIG. Both readers run the same
 * column list through executeQuery and close DBObjects in finally. Read failures are logged and
 * rethrown as a new SQLException.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.SchedulerJob;
import com.ibm.tptool.its.data.TptoolConfig;
import com.ibm.tptool.its.data.voa.SchedulerJobsVA;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SchedulerJobsDAOImpl extends DBAccessDAO implements SchedulerJobsDAO
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	public List getAllActiveJobs() throws BaseAppException, SQLException
	{
		final String method = "getAllActivejobs";  //$NON-NLS-1$
		logger.traceEntry(this, "getAllActivejobs"); //$NON-NLS-1$
		ResultSet rs  = null;
		SchedulerJob obj = null;
		DBObjects dbobj = null;
		List list = new ArrayList();
		String query = "";
		try {
			// ACTIVE is compared as text, so only rows holding exactly the string true are
			// returned.
			query="SELECT TASK_ID,TASK_NAME,STATUS,START_TIME,PROCESS_TYPE,CLASSNAME,PARAMETERS,CRON_SCHEDULE,ACTIVE FROM " +schema+ "BAP_SCHEDULER_JOBS "+
		    " WHERE ACTIVE='true'" ;
		dbobj = executeQuery(query);
		rs = dbobj.getResultSet();
		while (rs.next()) {

			SchedulerJobsVA va = new SchedulerJobsVA();
			obj = (SchedulerJob) va.assembleVA(rs);
			list.add(obj);
			}
		} catch (SQLException re) {
			ISSException iss = new ISSException(re);
			logger.exception(this, method, iss);
			// The new exception carries only the formatted message; the original error and its
			// cause survive only in the log entry written just before.
			throw new SQLException(logger.formatMessage("CIHIT60080E"));
			} finally {
				// Catches any Exception during close and only logs it, so a close failure never
				// replaces the method's result.
				try {
			        	if (dbobj != null) dbobj.closeAll();
				} catch (Exception e) {
					ISSException iss = new ISSException(e);
					logger.exception(this, method, iss);
						}
					}
		logger.traceExit(this, "getAllActivejobs"); //$NON-NLS-1$
		return list;
	}

	public List getAllJobs() throws BaseAppException, SQLException
	{
		final String method = "getAlljobs";  //$NON-NLS-1$
		logger.traceEntry(this, "getAlljobs"); //$NON-NLS-1$
		ResultSet rs  = null;
		SchedulerJob obj = null;
		DBObjects dbobj = null;
		List list = new ArrayList();
		String query = "";
		try {
			// Despite the name, rows whose ACTIVE is null or any text other than true or false are
			// left out.
			query="SELECT TASK_ID,TASK_NAME,STATUS,START_TIME,PROCESS_TYPE,CLASSNAME,PARAMETERS,CRON_SCHEDULE,ACTIVE FROM " +schema+ "BAP_SCHEDULER_JOBS "+
		    " WHERE ACTIVE='true' OR ACTIVE='false' ";
		dbobj = executeQuery(query);
		rs = dbobj.getResultSet();
		while (rs.next()) {

			SchedulerJobsVA va = new SchedulerJobsVA();
			obj = (SchedulerJob) va.assembleVA(rs);
			list.add(obj);
			}
		} catch (SQLException re) {
			ISSException iss = new ISSException(re);
			logger.exception(this, method, iss);
			throw new SQLException(logger.formatMessage("CIHIT60080E"));
			} finally {
				try {
			        	if (dbobj != null) dbobj.closeAll();
				} catch (Exception e) {
					ISSException iss = new ISSException(e);
					logger.exception(this, method, iss);
						}
					}
		logger.traceExit(this, "getAlljobs"); //$NON-NLS-1$
		return list;
	}

	/**
	 * Sets INT_VALUE for the TPTOOL_CONFIG row whose CONFIG_NAME equals formulaKey, with quotes
	 * doubled. It also sets UPDATED_DATE from the database's current timestamp, not the
	 * application clock.
	 */
	public int update(long value, String formulaKey) throws BaseAppException, SQLException {
	    final String method = "update";
	    logger.debug(this, "update",
	        "updating TptoolConfig instance with value,formulakey: "
	            + value + " " + formulaKey);
	    ResultSet rs = null;
	    TptoolConfig obj = null;
	    int result = 0;
	    try {
	      String query = "UPDATE " + schema + "TPTOOL_CONFIG "
						+ " SET INT_VALUE = " + value + ", "
						+ " UPDATED_DATE = timestamp(CURRENT TIMESTAMP)  "
						+ " WHERE CONFIG_NAME = '" + String.valueOf(formulaKey).replace("'", "''") + "'";
	      // The full SQL text, including the value, is written at info level on every call.
	      logger.info(this, "update", query);
	      result = executeUpdate(query);
	    } catch (SQLException re) {
	      ISSException iss = new ISSException(logger
	          .formatMessage("CIHIT60055E"), re);
	      logger.exception(this,
	          method, iss);
	      // Unlike the readers, this rethrows the original SQLException, so the caller sees the
	      // driver's own error.
	      throw re;
	    }
	    return result;
	  }
	  
	

}
