/*
 * At servlet initialization, reads four context-root and alias strings from the JNDI environment
 * into static fields of PredictionUpdateListenerParams. It then resolves the auth data for that
 * alias from the server's JAAS login configuration into another static field. Other code reads
 * these shared statics, so they hold values only once init has run. A naming failure is logged and
 * not rethrown, which leaves the fields not yet reached unchanged.
 */
package com.ibm.tptool.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.util.PredictionUpdateListenerParams;
import com.ibm.ws.security.config.SecurityConfig;
import com.ibm.ws.security.config.SecurityObjectLocator;
import com.ibm.ws.security.util.AuthData;

import java.io.IOException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet initializes parameters required for Tpt web server
 */

public class ParameterInitializationServlet extends HttpServlet {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor Inc. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor Inc.\n\n";
	private static TransCommonLogger logger = TPTLogger.singleton();
	private static final long serialVersionUID = 1L;

	

	/**
	 * @see javax.servlet.Servlet#init(javax.servlet.ServletConfig)
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {

		String methodName = "init";
		logger.traceEntry(this, methodName);

		try {

			// read prediction update listener parameters
			Context ctx = new InitialContext();
			// Each lookup assigns directly to the shared static field, so a failure partway
			// through keeps the earlier assignments.
			PredictionUpdateListenerParams.listenerContextRoot = (String) ctx.lookup("java:comp/env/PredictionUpdateListenerContextRoot");
			PredictionUpdateListenerParams.forecastServiceContextRoot = (String) ctx.lookup("java:comp/env/ForecastRestServiceContextRoot");
			PredictionUpdateListenerParams.meanListenerContextRoot = (String) ctx.lookup("java:comp/env/PredictionMeanUpdateListenerContextRoot");
			PredictionUpdateListenerParams.listenerAuthAlias = (String) ctx.lookup("java:comp/env/PredictionUpdateListenerAuthAlias");
		} catch (NamingException e) {
            // The naming failure is wrapped with message key CIHIT50011E and logged, and init goes
            // on instead of failing the servlet.
            ISSException issException = new ISSException(logger.formatMessage("CIHIT50011E", e.getMessage()));
            logger.exception(this, methodName, issException);
		}

		// read auth data of the listener endpoint for the configured alias
		SecurityConfig securityConfig = SecurityObjectLocator.getSecurityConfig();
		// This has to follow the lookups because it is keyed on the alias read there. The result
		// is cast to AuthData for the listener endpoint.
		PredictionUpdateListenerParams.listenerAuthData = (AuthData) securityConfig.getJAASLoginConfig().getAuthData(PredictionUpdateListenerParams.listenerAuthAlias);

		// Logs only the listener context root and alias; the auth data is left out of the debug
		// output.
		logger.debug(this, methodName, new StringBuilder("Prediction update listener params after initialization {, contextRoot : ")
				.append(PredictionUpdateListenerParams.listenerContextRoot)
				.append(", authAlias : ").append(PredictionUpdateListenerParams.listenerAuthAlias).append("}").toString());
		logger.traceExit(this, methodName);
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

	}

}
