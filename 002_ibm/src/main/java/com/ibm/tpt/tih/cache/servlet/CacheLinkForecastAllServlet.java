/*
 * Serves a page listing every cached report of one link. GET requests go straight to doPost, which
 * puts a fixed list of fourteen link values into the request and, when the
 * "CurrTrafficReportCache" config record is found, its timestamp as well. When "actionPerformed"
 * is "getLinkReport", it looks up the "selectedLinkId" parameter in the map that
 * CacheStackLinkReport fills. It then exposes that link's reports and the lookup time, or a
 * message saying why nothing is shown. The request is then forwarded to
 * linkForecastCacheDetail.jsp, which reads these attributes.
 */
package com.ibm.tpt.tih.cache.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.iss.trans.common.logging.TransLogger;
import com.ibm.tpt.tih.data.TptoolConfig;
import com.ibm.tpt.tih.data.db.dao.TPTDAOFactory;
import com.ibm.tpt.tih.data.db.dao.TPTTptoolConfigDAO;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.formulas.MessageConstants;
import com.ibm.tptool.bigmath.nodes.CacheLinkReportNode;
import com.ibm.tptool.its.data.LinkReport;

import com.ibm.tpt.tih.cache.CacheStackLinkReport;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class CacheLinkForecastAllServlet
 */
public class CacheLinkForecastAllServlet extends HttpServlet implements
		Servlet {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	
	private static final long serialVersionUID = 1L;
	/**
	 * Built once per servlet instance from the factory's DAO for code 1, so all requests share
	 * this one DAO.
	 */
	private TPTTptoolConfigDAO tptoolConfig = (TPTTptoolConfigDAO) TPTDAOFactory
			.getDAO(1);
	/**
	 * Kept in a field rather than a local, so it is shared by all requests this instance serves
	 * and overwritten by each doPost.
	 */
	private TptoolConfig tc = null;
	int relPeriod;
	private static final TransCommonLogger logger = TransLogger.singleton();

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		String method = "doGet";
		logger.traceEntry(this, method);
		// GET and POST behave the same; the exit trace is written only after doPost has forwarded
		// the request.
		doPost(request, response);
		logger.traceExit(this, method);
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		String method = "doPost";
		logger.traceEntry(this, method);

		// Read before the try block, so the action check below still runs when the config lookup
		// throws.
		String actionPerformed = request.getParameter("actionPerformed");
		try {
			ForecastPeriod fp = null;
			// The list is built on every request and is exposed as "listLinks" whatever the action
			// is.
			List<Long> list = new ArrayList<Long>();
			list.add(Long.valueOf("70402060"));
			list.add(Long.valueOf("70402061"));
			list.add(Long.valueOf("70402062"));
			list.add(Long.valueOf("70402068"));
			list.add(Long.valueOf("70402069"));
			list.add(Long.valueOf("70402070"));
			list.add(Long.valueOf("70402071"));
			list.add(Long.valueOf("70402080"));
			list.add(Long.valueOf("70402085"));
			list.add(Long.valueOf("70402086"));
			list.add(Long.valueOf("70400192"));
			list.add(Long.valueOf("70401280"));
			list.add(Long.valueOf("70401283"));
			list.add(Long.valueOf("70400193"));

			request.setAttribute("listLinks", list);
			logger.trace(this, method, "Link Size:" + list.size());

			// then retrieve the current timestamp set in the cache
			// this is saved in tptool config table
			tc = tptoolConfig.findById("CurrTrafficReportCache");
			// With no config record, "currentTimestamp" is left unset, but the rest of the method
			// still runs and forwards.
			if (tc != null) {
				Timestamp timestamp = tc.getTimestampValue();
				int FORECAST_INTERVAL = MessageConstants
						.getInt("FORECAST_INTERVAL");
				fp = new ForecastPeriod(timestamp, FORECAST_INTERVAL);

				request.setAttribute("currentTimestamp", timestamp);
				logger.trace(this, method, "Cache Latest timestamp = " + timestamp);
			}
		} catch (SQLException e) {
			ISSException iss;
			iss = new ISSException(logger.formatMessage("CIHIT60011E"), e);
			logger.exception(this, method, iss);
		}

		if ((actionPerformed != null) && actionPerformed.equals("getLinkReport")) {
			//Get forecast cache and link details
			HashMap<String, HashMap<Date, LinkReport>> hCache = CacheStackLinkReport.getLinkReportCache();
			Collection<LinkReport> lr;	

			logger.trace(this, method, "request.getParameter(selectedLinkId) = "+request.getParameter("selectedLinkId"));						
			String selectedLinkId = request.getParameter("selectedLinkId");			
			
		if (hCache != null) {			
			if (hCache.size() > 0) {
				// The timing covers only the map lookup and the values() call, so exeTimeMilliSecs
				// is usually zero or a few milliseconds.
				long startTime = System.currentTimeMillis();
				// the cache is keyed by numeric link id
				HashMap<Date, LinkReport> hLink;
				try {
					// If the request has no "selectedLinkId", the key is null, and HashMap returns
					// null for it unless a null key was stored, so the else branch sets the
					// message.
					hLink = hCache.get(selectedLinkId);
				} catch (NumberFormatException nfe) {
					hLink = null;
				}
				if (hLink != null) {
					// values() is a view backed by the link's cached map, in HashMap order, so the
					// reports reach the page in no date order.
					lr = hLink.values();
					long endTime = System.currentTimeMillis();
					long exeTimeMilliSecs = endTime - startTime;
					request.setAttribute("exeTimeMilliSecs", exeTimeMilliSecs);
					request.setAttribute("targetAllLinkReport", lr);
					request.setAttribute("selectedLinkId", selectedLinkId);
				} else {
					logger.trace(this, method, "No Data for this link in Link Report Cache");
					String msg = "No Data for this link in Link Report Cache!!!";
					request.setAttribute("msg", msg);
				}
			} else {
				logger.trace(this, method, "Link Report Cache is null");		
				String msg = "Link Report Cache is null. No data to display !!!";
				request.setAttribute("msg", msg);
			}
		} else {// Forecast Cache is null
			logger.info(this, method, "Forecast Cache is null");
			String msg = "Link Forecast Cache is null. No data to display !!!";
			request.setAttribute("msg", msg);
		}
	}
		// Every path that returns normally, with or without a "msg" attribute, ends at the same
		// JSP.
		getServletContext().getRequestDispatcher("/calibration/linkForecastCacheDetail.jsp")
					.forward(request, response);	
		logger.traceExit(this, method);
	} 
}
