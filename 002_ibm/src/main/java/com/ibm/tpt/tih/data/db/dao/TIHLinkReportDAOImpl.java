/*
 * Reads traffic link reports from the TIH database through the query helpers inherited from
 * TIHDBAccessDAO. getLinkData returns reports newer than a given time, and getHistoricLinkData
 * returns reports inside a window that excludes its start and includes its end. getLatestTIHTime
 * returns either the current server time or the newest LASTUPDATETIME after a configured cache
 * timestamp. Each query goes through executeQuery, which hands back a DBObjects holding the
 * connection, statement and result set. A finally block always closes that DBObjects, and errors
 * are logged as ISSException before the original exception is rethrown.
 */
package com.ibm.tpt.tih.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.db.dao.DBObjects;
import com.ibm.tptool.its.data.voa.LinkReportVA;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Data Access Object for getting tiH data from the repository(TIH DB)
 *  
 * <p>Solution level DAO for getting tiH data from the repository (TIH DB-LINKSTATUS table)...
 * <p>this class extends the TIHDBAccessDAO class which provides the common 
 * database access functionality like getConnection, executeQuery, executeUpdate, etc.</p>
 *  
 */
public class TIHLinkReportDAOImpl extends TIHDBAccessDAO implements TIHLinkReportDAO
{
	public static final String COPYRIGHT		= "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";
	
	private static final TransCommonLogger logger = TPTLogger.singleton();

	
	/**
	 * Get live tiH report
	 */
	public List<LinkReport> getLinkData(java.util.Date timestamp) throws Exception
	{
		// Returns reports in ascending LASTUPDATETIME order, or an empty list when no row
		// qualifies.
		String method = "getLinkData";

		ResultSet rs = null;
		DBObjects dbobj = null;
		LinkReport obj = null;
		String realTimeQuery = "";
		List<LinkReport> list = new ArrayList<LinkReport>();

		try
		{
			logger.traceEntry(this, method);
			// A row qualifies only when both the link status and its joined traffic speed row are
			// later than timestamp, strictly.
			realTimeQuery = "SELECT LS.LINK_PK, TS.AVERAGEVEHICLESPEED, LS.VOLUME,  LS.LASTUPDATETIME, LS.LEVELOFSERVICE " + "FROM "
					+ "DATEX_II.TRAFFICSPEED TS, " + "TMDD.LINKSTATUS LS " + "WHERE LS.LASTUPDATETIME>"
					+ "(TIMESTAMP('" + timestamp + "') ) " + "AND (LS.TRAFFICSPEED_PK = TS.TRAFFICSPEED_PK) "
					+ "AND TS.TRAFFICSPEED_PK IS NOT NULL "
					+ "AND TS.MEASUREMENTORCALCULATIONTIME > (TIMESTAMP('" + timestamp + "') ) " + "ORDER BY LS.LASTUPDATETIME ASC";

			logger.trace(this, method, "Real Time Query " + realTimeQuery);
			dbobj = executeQuery(realTimeQuery);
			logger.trace(this, method, "TIH select query executed successfully");
			rs = dbobj.getResultSet();

			while (rs.next())
			{
				LinkReportVA va = new LinkReportVA();
				// Each row gets a new LinkReportVA, which turns the current cursor row into a
				// report object that is then cast to LinkReport.
				obj = (LinkReport) va.assembleCacheVA(rs);
				list.add(obj);
			}
			logger.traceExit(this, method);
		}
		catch (SQLException re)
		{
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60007E"), re);
			logger.exception(this, method, iss);
			// The SQLException is logged and then rethrown unchanged, so callers still see the
			// driver's own exception type.
			throw re;
		}
		catch (Exception e)
		{
			// Any other failure, such as one raised while building a report from a row, is logged
			// together with the query text.
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60012E", realTimeQuery), e);
			logger.exception(this, method, iss);
			throw e;
		}
		finally
		{
			try
			{
				// Closing happens in finally, so the connection is released on success and on
				// failure. A close error is only logged, so it never replaces the exception
				// already thrown or the list being returned.
				if (dbobj != null) dbobj.closeAll();
			}
			catch (Exception e)
			{
				ISSException iss = new ISSException(logger.formatMessage("CIHIT60007E"), e);
				logger.exception(this, method, iss);
			}
		}

		return list;
	}

	/**
	 * Get historic tiH reports
	 */
	public List<LinkReport> getHistoricLinkData(java.util.Date startDate, java.util.Date endDate) throws Exception
	{
		String method = "getHistoricLinkData";
		ResultSet rs = null;
		DBObjects dbobj = null;
		String historicQuery = "";
		LinkReport obj = null;
		List<LinkReport> list = new ArrayList<LinkReport>();
		//Format in which dates are written into the query
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

		logger.traceEntry(this, method);

		try
		{
			// Both tables are filtered to the same window: later than startDate and no later than
			// endDate.
			historicQuery = "SELECT LS.LINK_PK, TS.AVERAGEVEHICLESPEED, LS.VOLUME, " +
							"LS.LASTUPDATETIME, LS.LEVELOFSERVICE " + 
							"FROM " + "DATEX_II.TRAFFICSPEED TS, " + "TMDD.LINKSTATUS LS " +
							"WHERE LS.LASTUPDATETIME<= timestamp('" + df.format(endDate) + "')" +
							"AND LS.LASTUPDATETIME > timestamp('" + df.format(startDate) + "' ) " +							 
							"AND TS.TRAFFICSPEED_PK IS NOT NULL " +
							"AND TS.MEASUREMENTORCALCULATIONTIME <=timestamp('" + df.format(endDate) + "')" +
							"AND TS.MEASUREMENTORCALCULATIONTIME > timestamp('" + df.format(startDate) + "' ) " +
							"AND (LS.TRAFFICSPEED_PK = TS.TRAFFICSPEED_PK) " +
							"ORDER BY LS.LASTUPDATETIME ASC ";
			
			logger.trace(this, method, "getHistoricLinkData query "+historicQuery);
			dbobj = executeQuery(historicQuery);
			logger.trace(this, method, "TIH select query executed successfully");
			rs = dbobj.getResultSet();

			while (rs.next())
			{
				LinkReportVA va = new LinkReportVA();
				obj = (LinkReport) va.assembleCacheVA(rs);
				list.add(obj);
			}

		}
		catch (SQLException re)
		{
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60011E", historicQuery), re);
			logger.exception(this, method, iss);
			throw re;
		}
		finally
		{
			try
			{
				if (dbobj != null) dbobj.closeAll();
			}
			catch (Exception e)
			{
				ISSException iss = new ISSException(logger.formatMessage("CIHIT60007E"), e);
				logger.exception(this, method, iss);
			}
		}

		logger.traceExit(this, method);
		return list;
	}

	/**
	 * Get latest tiH time
	 */

	public Date getLatestTIHTime(boolean isPredOnServerTime) throws Exception
	{
		String method = "getLatestTIHTime";
		String realTimeQuery = "";
		logger.traceEntry(this, method);
		ResultSet rs = null;
		DBObjects dbobj = null;
		Date latestTimeInTIH = null;
		
		try
		{
			// When predictions run on server time, the database is never queried and the current
			// clock time is returned. This early return skips the traceExit call.
			if(isPredOnServerTime)
			{
				Calendar calServerTime = Calendar.getInstance();
				Date dtNow = calServerTime.getTime();
				
				logger.info(this, method, "Predictions are on Server time; LatestTIHTime set to "+ dtNow);
				return dtNow;
			}
			// The subquery reads the single config row named CurrTrafficReportCache. If no link
			// status is newer than that row's timestamp, max() yields SQL NULL and the method
			// returns null.
			realTimeQuery = "SELECT max(LASTUPDATETIME) from "+schema2+".linkstatus " +
					"where LASTUPDATETIME > (SELECT Timestamp_value from "+ tptschema +".TPTOOL_CONFIG " +
					"where config_name = 'CurrTrafficReportCache')";
			logger.trace(this, method, "Query: "+realTimeQuery);
			dbobj = executeQuery(realTimeQuery);
			logger.trace(this, method, "TIH select query executed successfully");
			rs = dbobj.getResultSet();
			// Get the latestTime from the ResultSet
			if (rs.next())
			{
				logger.trace(this, method, "latestTIH time = " + rs.getTimestamp(1));
				latestTimeInTIH = rs.getTimestamp(1);
			}
		}
		catch (SQLException re)
		{
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60011E", realTimeQuery), re);
			logger.exception(this, method, iss);
			throw re;
		}
		catch (Exception e)
		{
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60013E"), e);
			logger.exception(this, method, iss);
			throw e;
		}
		finally
		{
			try
			{
				if (dbobj != null)
				{
					dbobj.closeAll();
				}
			}
			catch (Exception e)
			{
				ISSException iss = new ISSException(logger.formatMessage("CIHIT60007E"), e);
				logger.exception(this, method, iss);
			}
		}
		
		logger.traceExit(this, method);
		return latestTimeInTIH;
	}
}
