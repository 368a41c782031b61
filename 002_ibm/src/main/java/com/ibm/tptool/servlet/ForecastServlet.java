/*
 * Answers POST by running a forecast XML validation and writing its boolean result as the whole
 * response body, while GET is refused with 403. Whether forecasting is enabled is read through
 * getBoolean under the key ENABLE_FORECAST and passed to the validation. Any failure is handed to
 * an exception handler or logged, and the body then reads false. A static maintenance flag has a
 * getter and a synchronized setter, and a static helper reads one fixed import log file into a
 * string.
 */
package com.ibm.tptool.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptionhandler.ExceptionHandlerFactory;
import com.ibm.tptool.eframework.exceptionhandler.IExceptionHandler;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.servlet.xml.ForecastProcess;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that runs the forecast XML validation on POST and writes the result to the response.
 * 
 */
public final class ForecastServlet extends HttpServlet implements Servlet {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n\n5725D70\n\n(C) Copyright Sample Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor.\n\n";

	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	/**
	 * Static, so every instance of this servlet in the class loader shares one value.
	 */
	private static boolean maintenanceFlag = false;

	/**
	 * Constructs a ForecastServlet.
	 */
	public ForecastServlet() {
		super();
	}
	
	/**
	 * 
	 * @param request
	 * @param response
	 */
	protected void doGet(HttpServletRequest request,
            HttpServletResponse response)
    	throws ServletException, IOException 
    {
		//Cannot handle GET requests
		response.sendError(HttpServletResponse.SC_FORBIDDEN);
	}

	/**
	 * 
	 * @param request
	 * @param response
	 */
	protected void doPost(HttpServletRequest request,
            HttpServletResponse response)
    	throws ServletException, IOException 
    {
		String method = "doPost";
		logger.traceEntry(this, method);
		
		
		// Stays false when validation throws, so the client gets false rather than an error status
		// on any failure.
		boolean result = false;
		
		// Flushing commits the status and headers before the writer is taken, so a later error can
		// no longer change the status code.
		response.flushBuffer();
		
		PrintWriter out = response.getWriter();
		ForecastProcess fp = new ForecastProcess();
		
		try {
			boolean ENABLE_FORECAST = com.ibm.tptool.bigmath.formulas.MessageConstants.getBoolean("ENABLE_FORECAST");
			result = fp.validateXML(ENABLE_FORECAST);
			
		} catch (BaseAppException db2e) {
			// Application exceptions go to a handler made by the factory; neither branch rethrows,
			// so the result is still written below.
			IExceptionHandler eh = ExceptionHandlerFactory.getInstance().create();
			eh.handleException("doPost.ForecastServlet", this, db2e);
		}
		catch (Exception e) {
			// Any other exception is wrapped and logged only.
			ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);
		}


		logger.debug(this, method, "response: " + result);
		// The body is the text true or false with nothing else.
		out.print(result);
		out.flush();
		out.close();
		
		logger.traceExit(this, method);
	}
	
	/**
	 * Reads a fixed import log file and returns its content as a UTF-8 string, or null on error.
	 */
	public static String readFile() {
		// This first buffer is replaced once the file's size is known.
		byte[] byt = new byte[1024];
		String urlpath = "C:\\TPT\\importlog\\TPTTD_20080617005503.xml";
		FileInputStream finput = null;
		DataInputStream in = null;
		try {
			finput = new FileInputStream(new File(urlpath));
			in = new DataInputStream(finput);
			// The buffer is sized from available() on the new stream and filled by one read, then
			// the bytes are decoded as UTF-8.
			int length = in.available();
			byt = new byte[length];
			in.read(byt);
			return new String(byt, "UTF-8");
		} catch (Exception e) {
			ISSException iss = new ISSException(e);
			logger.exception("ForecastServlet", "readFile", iss);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					ISSException iss = new ISSException(e);
					logger.exception("ForecastServlet", "readFile", iss);
				}
			}
		}
		// Reached only after opening or reading threw and the exception was logged; success
		// returns from inside the try.
		return null;
	}

	public static boolean isMaintenanceFlag() {
		return maintenanceFlag;
	}

	/**
	 * The write is synchronized on the class, while isMaintenanceFlag reads the field without
	 * locking.
	 */
	public static synchronized void setMaintenanceFlag(boolean newFlag) {
		maintenanceFlag = newFlag;
	}

}
