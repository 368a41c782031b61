/*
 * Servlet for viewing and editing the admin properties held by the AdminPropertyManager singleton.
 * With no STATE it puts the manager's AdminField entries in a new list, stored under PROPERTIES in
 * both the session and the request. With STATE UPDATE it writes the submitted values into that
 * session list through updateParams, saves them, and shows the list again. An UPDATE therefore
 * relies on an earlier view request in the same session. Every exception is logged, and the
 * request then goes to /calibration/paparmeters.jsp.
 */
package com.ibm.tptool.its.action;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.web.AdminField;
import com.ibm.tptool.web.AdminPropertyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.configuration.ConfigurationException;

public class TPTParametersAction extends HttpServlet implements Servlet {
	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	private static final TransCommonLogger logger =  TPTLogger.singleton();
	/**
	 * This field can be replaced through setPersonManager; otherwise every request uses the
	 * singleton.
	 */
	private AdminPropertyManager adminPropertyManager = AdminPropertyManager.getSingleton();

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String METHOD = "doGet";
		logger.info(this, METHOD, "doGet works.");
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request,   HttpServletResponse response) throws ServletException, IOException {
		String METHOD = "doPost";
		HttpSession session = request.getSession();
		try {

		    String state = request.getParameter("STATE");
		    List properties = new ArrayList();
		    logger.info(this, METHOD, "state val=" + state);
		    // A new list holds the entries from getProperties, and the session copy is what a
		    // later UPDATE walks.
		    if (state == null) {
		    	properties.addAll(adminPropertyManager.getProperties());
		    	session.setAttribute("PROPERTIES", properties);
		    	request.setAttribute("PROPERTIES", properties);
		    } else if (state.equals("UPDATE")) {
				updateParams(request);
				// The session list is shown again, and its AdminField objects now carry the values
				// updateParams just set.
				properties = (List) session.getAttribute("PROPERTIES");
				request.setAttribute("PROPERTIES", properties);
		    }

		} catch (Exception e) {
			ISSException iss = new ISSException(e);
			logger.exception(this, METHOD, iss);
		}
		getServletContext().getRequestDispatcher("/calibration/paparmeters.jsp").forward(request, response);
	}

	/**
	 * For each AdminField in the session list, the value is read from the request parameter named
	 * by its key and set on the field, even when it is null. The manager is updated and saved only
	 * when the value is non-null, so three submitted fields cause three saves. A
	 * ConfigurationException is handled inside the loop, so one failing key does not stop the
	 * rest.
	 */
	private void updateParams(HttpServletRequest request) {
		String METHOD = "updateParams";
		HttpSession session = request.getSession();
		List list = (List) session.getAttribute("PROPERTIES");
		Iterator iter = list.iterator();
		// key is declared outside the try so the catch can name the key whose save failed in
		// CIHIT60091E.
		String key = "";
		while (iter.hasNext()) {
			try {
				AdminField af = (AdminField) iter.next();
				key = af.getKey();
				String value = request.getParameter(key);
				af.setValue(value);
				if (value!=null && af!=null) {
					adminPropertyManager.updateProperties(af);
					adminPropertyManager.save();
				}
			} catch (ConfigurationException e) {
				ISSException iss = new ISSException(logger.formatMessage("CIHIT60091E", key), e);
				logger.exception(this, METHOD, iss);
			}
		}
	}

	private void print(String name) {
		String METHOD = "print";
		logger.info(this, METHOD, name);
	}
	private void print(String name, String value) {
		String METHOD = "print";
		logger.info(this, METHOD, name + ":" + value);
	}
	/**
	 * @param adminPropertyManager The property manager to set.
	 */
	public void setPersonManager(AdminPropertyManager adminPropertyManager) {
		// Swaps the manager used by doPost and updateParams from then on.
		this.adminPropertyManager = adminPropertyManager;
	}

	/**
	 * Adds nothing to HttpServlet's own initialisation.
	 */
	@Override
	public void init() throws ServletException {
		super.init();
	}

}
