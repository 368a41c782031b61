/*
 * Compares one link report read from an in-memory cache with the same row read from the database,
 * and forwards both results to a JSP page. A GET is handled exactly as a POST. Each request first
 * puts a fixed list of link ids on the request and, if the config record "CurrTrafficReportCache"
 * exists, builds a forecast period from its timestamp. Only for the action "getLinkReport" with
 * that period built does it turn the requested relative period into a date, look that date up in
 * the cache for the selected link, and then query the database for the same link and time. Each
 * lookup is timed, and its result or a message is placed on the request for the page.
 */
package com.ibm.tpt.tih.cache.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.iss.trans.common.logging.TransLogger;
import com.ibm.tpt.tih.cache.CacheStackLinkReport;
import com.ibm.tpt.tih.data.TptoolConfig;
import com.ibm.tpt.tih.data.db.dao.TPTDAOFactory;
import com.ibm.tpt.tih.data.db.dao.TPTTptoolConfigDAO;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.formulas.MessageConstants;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet to provide comparison of Link Report data read from cache and db. 
 */
public class CacheLinkReportServlet extends HttpServlet implements Servlet {
	
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	private static final long serialVersionUID = 1L;
	private static final TransCommonLogger logger = TransLogger.singleton();
	private TPTTptoolConfigDAO tptoolConfig = (TPTTptoolConfigDAO) TPTDAOFactory.getDAO(1);
	private LinkReportDAO linkReportDao = (LinkReportDAO) DAOFactory.getDAO(5);
	/**
	 * Reassigned on every POST; as an instance field it is shared by all requests this servlet
	 * instance serves.
	 */
	private TptoolConfig tc = null;

	/**
	 * Delegating to doPost gives GET and POST the same lookups and the same forwarded page.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {

		final String method = "doGet";
		logger.traceEntry(this, method);
		doPost(request, response);
		logger.traceExit(this, method);

	}

	@SuppressWarnings("unchecked")
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		final String method = "doPost";

		logger.traceEntry(this, method);
		CacheStackLinkReport cache = new CacheStackLinkReport();
		// Yields a 14-digit string that is embedded inside timestamp('...') in the database query
		// below.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		ForecastPeriod fp = null;
		// The same interval builds the forecast period and resolves the relative period, so both
		// steps use one step size.
		int FORECAST_INTERVAL = MessageConstants.getInt("FORECAST_INTERVAL");
		
		String actionPerformed = request.getParameter("actionPerformed");

		try {
			long lArray[] = { 70402060, 70402061, 70402062, 70402068,
					70402069, 70402070, 70402071, 70402080, 70402085, 70402086};
			
			// Exposed to the page as "listLinks".
			List<Long> list = new ArrayList<Long>();
			list.add(70402060L);
			list.add(70402061L);
			list.add(70402062L);
			list.add(70402068L);
			list.add(70402069L);
			list.add(70402070L);
			list.add(70402071L);
			list.add(70402080L);
			list.add(70402085L);
			list.add(70402086L);
			
			request.setAttribute("listLinks", list);
			logger.trace(this, method, "Link Size: " + list.size());

			// If this record is missing, or the lookup throws SQLException, fp stays null and the
			// lookup branch below is skipped, so the page shows only the link list.
			tc = tptoolConfig.findById("CurrTrafficReportCache");
			if(tc != null){
				Timestamp timestamp = tc.getTimestampValue();	
				fp = new ForecastPeriod(timestamp, FORECAST_INTERVAL);
				logger.debug(this, method, "CacheLinkReportServlet.doPost() secrhing in cache for time "+ timestamp );
				request.setAttribute("currentTimestamp", timestamp);
				logger.trace(this, method, "Cache Latest timestamp = " + timestamp );
			}	
		} catch (SQLException e) {
			// The failure is logged and not rethrown, so the request still reaches the forward at
			// the end.
			ISSException iss = new ISSException((logger.formatMessage("CIHIT60080E")));
			logger.exception(this,method, iss);
		}
		
		if(actionPerformed != null && actionPerformed.equals("getLinkReport") && fp != null){
			
			HashMap<String, HashMap<Date, LinkReport>> hCache = cache.getLinkReportCache();
			logger.debug(this, method, "request.getParameter(selectedLinkId) = " + request.getParameter("selectedLinkId"));
			logger.trace(this, method, "Cache size = " + hCache.size() );
			
			String selectedLinkId = request.getParameter("selectedLinkId");
			// A missing or non-numeric relativePeriod makes parseInt throw NumberFormatException,
			// which is not caught here, so the forward is never reached.
			int relPeriod = Integer.parseInt(request.getParameter("relativePeriod"));
			
			// This date is both the inner cache key and the report_time in the query, so both
			// sources are asked for the same instant.
			Date p = fp.getRelativeDate(relPeriod, FORECAST_INTERVAL);
			if (hCache.size() > 0) {
				long startTime = System.currentTimeMillis();
				// The outer map is keyed by link id string and the inner map by Date, so a hit
				// needs an exact match on both.
				HashMap<Date, LinkReport> hLink = hCache.get(selectedLinkId);

				if (hLink != null) {
					logger.debug(this, method, "got data for link_id in cache " + selectedLinkId);
					// lr may be null here and is still stored as targetLinkReport, so the page
					// must handle a missing cache entry.
					LinkReport lr = hLink.get(p);

					if (lr != null) {
						logger.debug(this, method, " go lr linkid= " + lr.getLinkId() + " time =" + lr.getReportTime() + "speed "
										+ lr.getSpeed());
					} else
						logger.debug(this, method, "CacheLinkReportServlet.doPost() cache is null for ");

					// The measured time covers only the two map lookups and the debug logging.
					long endTime = System.currentTimeMillis();
					long exeTimeMilliSecs = endTime - startTime;
					long exeTimeMins = (endTime - startTime) / (1000 * 60);
					long exeTimeSecs = (endTime - startTime) / (1000);
					logger.trace(this, method, "Execution time in cache " + exeTimeMilliSecs);
					
					request.setAttribute("exeTimeMilliSecs", exeTimeMilliSecs);
					request.setAttribute("targetLinkReport", lr);
					request.setAttribute("selectedLinkId", selectedLinkId);
					request.setAttribute("selRelativePeriod", relPeriod);
					request.setAttribute("cacheStatus", cache.getCacheStatus());					
				}//end if hLink not null
				else{
					logger.trace(this, method, "No Data for this link in Link Report Cache");
					String text = "No Data for this link in Link Report Cache!!!";
					request.setAttribute("msg", text);					
				}
			} else {
				logger.trace(this, method, "Link Report Cache is null");
				String text = "Link Report Cache is null. Not data to display !!!";
				request.setAttribute("msg", text);					
			}
			
			//query database; quotes in the link id are doubled so it stays inside the SQL literal
			String safeLinkId = selectedLinkId == null ? null : selectedLinkId.replace("'", "''");
			// The query runs whatever the cache outcome, so the page can show the database row
			// even when the cache missed.
			String sql2 = "SELECT LINK_ID,REPORT_TIME,WDAY,PERIOD,SPEED,VOLUME,OCC,LOS  from TPTOOL.link_report " +
					"where report_time = timestamp('"+ df.format(p)+ "') " +
							"and link_Id = " + "'" +safeLinkId+ "'";
			
			logger.trace(this, method ,"Query to db = " + sql2);	
			
			try {
			long startTime = System.currentTimeMillis();
				// Only the first row returned is used.
				List list = linkReportDao.findListbyFormula(sql2);
				
				Iterator itr = list.iterator();
				// With no rows, none of the timing, targetDBLinkReport or dbMsg attributes is set.
				if(itr.hasNext()){
					LinkReport dbLr = (LinkReport) itr.next();
					long endTime = System.currentTimeMillis();
					long exeTimeMilliSecs = endTime - startTime;
					logger.debug(this, method, "exe time = " + exeTimeMilliSecs);
					request.setAttribute("exeDBTimeMilliSecs", exeTimeMilliSecs);
					
					if (dbLr != null) 
						request.setAttribute("targetDBLinkReport", dbLr);
					
					if (dbLr == null) { 
						logger.debug(this, method, "No Data for this link in Database in Link Report table!!! ");
						String dbMsg = "No Data for this link in Database in Link Report table!!!";
						request.setAttribute("dbMsg", dbMsg);					
					}
				} 
			} catch (BaseAppException e) {
				// Wrapped and logged only, so the page is still forwarded without database data.
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}		
	
		} //if(actionPerformed != null && actionPerformed.equals("getLinkReport"))
		
		// Ends every request that gets this far without an uncaught exception.
		this.getServletContext().
		getRequestDispatcher("/calibration/linkReportCache.jsp").
		forward(request, response);
		logger.traceExit(this, method);
	} //doPost
	
	
} //CacheLinkReportServlet
