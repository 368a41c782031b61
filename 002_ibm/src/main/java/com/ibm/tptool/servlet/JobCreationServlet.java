/*
 * Starts creation of job XML from a request's type parameter: adapter builds the batch jobs XML
 * and prediction builds the prediction job XML. GET goes to POST, so both methods act alike. Any
 * exception from the builder is rethrown as a ServletException holding only its message; a missing
 * or unknown type does nothing beyond logging and writes no body.
 */
package com.ibm.tptool.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.utils.JobCreationUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JobCreationServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n\n5725D70\n\n(C) Copyright Sample Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor.\n\n";
	private TransCommonLogger logger = TPTLogger.singleton();

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String methodName = "doGet";
		logger.traceEntry(this, methodName);
		// A plain URL with a type query parameter therefore starts job creation too.
		doPost(request, response);
		logger.traceExit(this, methodName);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String methodName = "doPost";
		logger.traceEntry(this, methodName);
		
		// A missing parameter gives null and skips creation entirely; matching is case-sensitive,
		// so Adapter falls to the unknown-type branch.
		String type = request.getParameter("type");
		logger.debug(this, methodName, "Type of xml creation : "+type);
		
		//Check based on the type value jobs xml required to create
		if(type!=null)
		{
			//Getting the JobsCreator instance and call the method to create xml
			JobCreationUtil jobsCreator = new JobCreationUtil();
			try
			{
				//For creating adapter job xml
				if(type.equals("adapter")){
					jobsCreator.createJobsXML();
					logger.debug(this, methodName, "Batch Jobs Schedules successfully");
				} else if (type.equals("prediction")){
					//For creating prediction job xml
					jobsCreator.createPredictionJobXML();
					logger.debug(this, methodName,"Adapter Job scheduled successfully");
				} else { logger.debug(this, methodName, "Provided wrong parameter value to type attribute, hence, jobs xml is not created"); }
			} catch(ISSException e){
				logger.debug(this, methodName, "Error in Jobs xml file creation");
				throw new ServletException(e.getMessage());
			} catch (Exception e){
				throw new ServletException(e.getMessage());
			}
		}
		// Reached only on success or when no job type applied; an exception thrown above skips
		// this trace exit.
		logger.traceExit(this, methodName);
	}

}
