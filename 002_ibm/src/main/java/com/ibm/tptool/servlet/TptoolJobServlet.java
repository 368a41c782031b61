/*
 * Serves GET requests by writing a small HTML page, taking the "class" parameter as a class name,
 * loading it through the thread's context class loader and instantiating it as a TptoolJobs. Each
 * request parameter, "class" included, is handed to the job through setParameter before execute
 * runs. A load or instantiation failure ends the page early with an encoded message. A failure
 * during execute is reported inline, and the page still closes with a job-ended line.
 */
package com.ibm.tptool.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.jobs.TptoolJobs;
import com.ibm.ws.portletcontainer.cache.util.URLEncoder;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs the job class named by the "class" request parameter.
 */
public class TptoolJobServlet extends HttpServlet implements Servlet, Runnable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	
	/**
	 * Shared by all instances and requests; each call passes this and the method name as context.
	 */
	private final static TransCommonLogger logger = TPTLogger.singleton(); 
	/**
	 * @see javax.servlet.GenericServlet#destroy()
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String method= "doGet";
	
            logger.info(this, method, "Job Servlet info");
        	String jobName = request.getParameter("class");
        	response.setContentType("text/html");
        	// Flushing here commits the content type and headers before any body text is written.
        	response.flushBuffer();
        	
        	PrintWriter out = response.getWriter();
        	
        	out.println("<html><head><title>TpTool Job</title></head>"+"<body>");
        	// A missing or empty "class" value skips to the else branch, which only prints a
        	// not-found note.
        	if(jobName != null && jobName.length() != 0) {
        	TptoolJobs job = null;
	        	try {
	        		// asSubclass throws ClassCastException when the named class is not a
	        		// TptoolJobs, so the catch below treats it like a missing class.
	        		Class c = loadClass(jobName).asSubclass(TptoolJobs.class);
	        		job = (TptoolJobs) c.newInstance();
	        	}
	        	catch (Exception e) {
	        		ISSException iss = new ISSException(e);
	        		logger.exception(this, method, iss);
	        		// The exception text is URL-encoded before going into the page, so spaces
	        		// appear as plus signs.
	        		out.println(new StringBuilder("Exception getting class").append( URLEncoder.encode(String.valueOf(e), "UTF-8") ).toString());
		        	out.println("</body></html>");
		        	out.flush();
		        	out.close();
		        	return;
	        	}
				// Only the first value of each parameter name reaches the job, because
				// getParameter returns one value.
				Enumeration e = request.getParameterNames();
	        	while(e.hasMoreElements()) {
	        		String parm = (String)e.nextElement();
	        		job.setParameter(parm, request.getParameter(parm));
	        	}
				try {
					logger.debug(this, method, "executing job"); //$NON-NLS-1$
					// Sends the page opening to the client before the job runs.
					out.flush();
					job.execute();
					
				}
				catch(Exception e2) {
					out.println(new StringBuilder("<h3>error running job ").append(e2).append("</h3><p/>").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					logger.error(this, method, new StringBuilder("exception in job running ").append(e2).toString()); //$NON-NLS-1$
				}
	        	// Reached whether or not execute threw, once the class has loaded.
	        	out.println(new StringBuilder("<h3>Job: ").append(URLEncoder.encode(jobName, "UTF-8")).append(" ended</h3>").toString()); //$NON-NLS-1$ //$NON-NLS-2$
	        	out.println("</body></html>"); //$NON-NLS-1$
	        	out.flush();
	        	out.close();
        	} else { 
	        	out.println("<p><b>Jobname parameter not found</b>"); //$NON-NLS-1$
	        	out.println("</body></html>"); //$NON-NLS-1$
	        	out.flush();
	        	out.close();
        	}
		
	}
	
    /**
     * Loads a class through the current thread's context class loader.
     * @param cls fully qualified class name
     * @return the loaded class
     * @throws ClassNotFoundException
     */
    public Class loadClass(String cls) throws ClassNotFoundException {
		Thread t= Thread.currentThread(); 
		ClassLoader cl= t.getContextClassLoader(); 
		// Which names resolve depends on the loader the calling thread carries, not on this
		// class's own loader.
		return cl.loadClass(cls);
    }

	/**
	 * @see javax.servlet.GenericServlet#getServletInfo()
	 */
	public String getServletInfo() {
		return super.getServletInfo();
	}

	/**
	 * @see javax.servlet.GenericServlet#init()
	 */
	public void init() throws ServletException {
		super.init();
	}
	
	public void run() {
		
	}
}
