/*
 * Reads holiday rows from the HOLIDAY_LIST table using SQL text built on the schema prefix and run
 * through the inherited executeQuery. Each lookup follows the same steps: build the SELECT, walk
 * the ResultSet, turn each row into a HolidayListDBHelper through a new HolidayListVA, and close
 * the query objects in finally. A SQLException raised while reading is logged and rethrown as a
 * BaseAppException, with its message looked up by key. A SQLException raised while closing is only
 * logged, so the method's own return or throw goes ahead. The only state the methods share is the
 * static logger and the schema prefix.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.HolidayListDBHelper;
import com.ibm.tptool.its.data.voa.HolidayListVA;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HolidayListDAOImpl extends DBAccessDAO implements HolidayListDAO {

	public static final String COPYRIGHT = "\n\nLicensed "
		+"Materials - Property of Northwind Labs\n\n5725D70\n\n(C) Copyright Northwind Labs 2012 All Rights Reserved\n\nUS Government "
		+"Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind"
		+" Labs.\n\n";

	/**
	 * One logger serves every method; each call passes its method name so log entries can be told
	 * apart.
	 */
	private static final TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * Finds the holidays whose keys are in the given key list.
	 * 
	 * @param keys the contents of the SQL IN(...) clause
	 * @return a list containing HolidayListDBHelper objects.
	 */
	public List findByHolidayKeys(String keys) throws BaseAppException {
		
		DBObjects dbobj = null;
		ResultSet rs = null;
		List list = new ArrayList();
 		
		// keys is pasted in unchanged, so the caller must pass a list already in SQL form: "3,7"
		// becomes "WHERE HLD_KEY IN(3,7)".
		StringBuilder sb = new StringBuilder("select HLD_NAME, HLD_BEGINDATE, HLD_KEY from ");
		sb.append(schema).append(" HOLIDAY_LIST ")
		  .append(" WHERE HLD_KEY IN(").append(keys).append(")");
		String query = sb.toString();
			
		try {
			dbobj = executeQuery(query);
		    rs = dbobj.getResultSet();
		    
		    // Each matching row adds one element, so the list is empty, not null, when nothing
		    // matches.
		    while (rs.next()) {
		    	HolidayListVA va = new HolidayListVA();
				HolidayListDBHelper obj = (HolidayListDBHelper)va.assembleVA(rs);
				list.add(obj);
			}

		} catch (SQLException re) {
			
			ISSException iss = new ISSException(re);
			logger.exception(this, "findByHolidayKeys", iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60124E"));
			
		} finally {
			try {
			   // dbobj is still null if executeQuery did not return, and then there is nothing to
			   // close.
			   if (dbobj != null)
			      dbobj.closeAll();
			} catch(SQLException e){
			   ISSException iss = new ISSException(e);
			   logger.exception(this, "findByHolidayKeys", iss);
			}
		}
		
		return list;		
	}
	
	public HolidayListDBHelper findByHolidayDate(String date) throws BaseAppException {
		
		DBObjects dbobj = null;
		ResultSet rs = null;
		HolidayListDBHelper obj = null;
		List list = new ArrayList();
 		
		// quotes in the date are doubled so the value stays inside the SQL literal
		StringBuilder sb = new StringBuilder("select HLD_NAME, HLD_BEGINDATE, HLD_KEY from ");
		sb.append(schema).append(" HOLIDAY_LIST ")
		  .append(" WHERE HLD_BEGINDATE=").append("'" + (date == null ? null : date.replace("'", "''")) + "'");
		String query = sb.toString();
			
		try {
			dbobj = executeQuery(query);
		    rs = dbobj.getResultSet();
		    
		    // Only the first matching row is used. When no row matches, obj stays null and null is
		    // returned.
		    if (rs.next()) {
		    	HolidayListVA va = new HolidayListVA();
				obj = (HolidayListDBHelper)va.assembleVA(rs);
			}
		} catch (SQLException re) {
			
			ISSException iss = new ISSException(re);
			logger.exception(this, "findByHolidayDate()", iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60124E"));
			
		} finally {
			try {
			   if (dbobj != null)
			      dbobj.closeAll();
			} catch(SQLException e){
			   ISSException iss = new ISSException(e);
			   logger.exception(this, "findbyHolidayDate()", iss);
			}
		}
		
		return obj;		
	}
	
	public ArrayList getHolidayList() throws BaseAppException
	{
		DBObjects dbobj = null;
		ResultSet rs = null;
		ArrayList list = new ArrayList();
 		
		StringBuilder sb = new StringBuilder("select HLD_NAME, HLD_BEGINDATE, HLD_KEY from ");
		// There is no WHERE clause, so every holiday row is returned.
		sb.append(schema).append("HOLIDAY_LIST");
		String query = sb.toString();
			
		try {
			dbobj = executeQuery(query);
		    rs = dbobj.getResultSet();
		    
		    while (rs.next()) {
		    	HolidayListVA va = new HolidayListVA();
				HolidayListDBHelper obj = (HolidayListDBHelper)va.assembleVA(rs);
				list.add(obj);
			}

		} catch (SQLException re) {
			
			ISSException iss = new ISSException(re);
			logger.exception(this, "getHolidayList()", iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60124E"));
			
		} finally {
			try {
			   if (dbobj != null)
			      dbobj.closeAll();
			} catch(SQLException e){
			   ISSException iss = new ISSException(e);
			   logger.exception(this, "getHolidayList()", iss);
			}
		}
		
		return list;		
	}

	public boolean isHoliday(Date date) throws BaseAppException
	{
		DBObjects dbobj = null;
		ResultSet rs = null;
		ArrayList list = new ArrayList();
 		boolean isHld = false;

		StringBuilder sb = new StringBuilder("select HLD_NAME, HLD_BEGINDATE, HLD_KEY from ");
		// java.sql.Date.toString renders yyyy-mm-dd in the default time zone and drops the time of
		// day, so a Date at 15:30 on 2012-12-25 is compared as '2012-12-25'.
		sb.append(schema).append("HOLIDAY_LIST").append(" WHERE HLD_BEGINDATE = '").append(date == null ? null : new java.sql.Date(date.getTime()).toString()).append("'");
		String query = sb.toString();

		try {
			dbobj = executeQuery(query);
		    rs = dbobj.getResultSet();

		    // One matching row is enough to return true; the columns are never read.
		    if (rs.next())
		      isHld = true;

		} catch (SQLException re) {

			ISSException iss = new ISSException(re);
			logger.exception(this, "isHoliday()", iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60124E"));

		} finally {
			try {
			   if (dbobj != null)
			      dbobj.closeAll();
			} catch(SQLException e){
			   ISSException iss = new ISSException(e);
			   logger.exception(this, "isHoliday()", iss);
			}
		}

		return isHld;
	}
}
