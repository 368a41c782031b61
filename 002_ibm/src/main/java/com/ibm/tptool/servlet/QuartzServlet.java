/*
 * Schedules Quartz jobs for a web application and lets HTTP requests fire them on demand. At
 * startup, init reads job and trigger rows from the JOB_TRIGGERS table and registers each job with
 * a cron trigger on the shared default Quartz scheduler. The context path decides which rows are
 * read and which job class from the tpt_scheduler resource bundle is used. Requests name a job and
 * group, and triggerJob fires that job with every request parameter as job data, then reports the
 * outcome as a small HTML page. destroy shuts that same default scheduler down, so every method
 * works on one scheduler obtained from StdSchedulerFactory.
 */
package com.ibm.tptool.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.db.dao.DBAccessDAO;
import com.ibm.tptool.utils.JobCreationUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Servlet implementation class QuartzServlet
 */

public class QuartzServlet extends HttpServlet implements Servlet {

	public static final String COPYRIGHT = "\n" + "\n" + "Licensed Materials - Property of IBM" + "\n"
			+ "\n" + "5725D70" + "\n" + "\n" + "(C) Copyright IBM Corp. 2012 All Rights Reserved" + "\n"
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or" + "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with" + "\n" + "IBM Corp." + "\n"
			+ "\n";

	private static final TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * Prefix for table names in init's queries, giving for example "CACHE.JOB_TRIGGERS".
	 */
	private String schema = "CACHE";

	/**
	 * Filled by init and read there for the job_class and job_class_prediction keys; stays null
	 * until init runs.
	 */
	public ResourceBundle properties = null;

	/**
	 * Checks for the job and group parameters, then passes all request parameters to triggerJob. A
	 * missing or empty job or group ends the page early, and no trigger is attempted.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		final String method = "doGet";
		String job = request.getParameter("job");
		String group = request.getParameter("group");
		response.setContentType("text/html");
		// Commits the headers with the content type set just above, before any body text is
		// written.
		response.flushBuffer();
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>TpTool Job</title></head><body>");
		// Job is checked before group, so a request missing both reports only the job parameter.
		if (job == null || job.length() == 0) {
			out.println("<p><b>job parameter not found</b>");
			out.println("</body></html>");
			out.flush();
			out.close();
			return;
		}
		if (group == null || group.length() == 0) {
			out.println("<p><b>group parameter not found</b>");
			out.println("</body></html>");
			out.flush();
			out.close();
			return;
		}
		// The map also holds job and group themselves. getParameter keeps only the first value of
		// a repeated parameter. Because the map is never null, triggerJob always takes its
		// parameter branch from here.
		Enumeration e = request.getParameterNames();
		HashMap hm = new HashMap();
		while (e.hasMoreElements()) {
			String parm = (String) e.nextElement();
			hm.put(parm, request.getParameter(parm));
			logger.info(this, method, "parm= " + parm);
		}
		boolean triggered = false;
		try {
			logger.debug(this, method, "executing job");
			out.flush();
			// triggerJob handles SchedulerException itself and returns false; any other exception
			// lands in the catch below, leaves triggered false, and the NOT triggered line is
			// printed after the error line.
			triggered = triggerJob(job, group, hm);
		} catch (Exception e2) {
			out.println("<h3>error running job " + e2 + "</h3><p/>");
			logger.error(this, method, "exception in job running " + e2);
		}
		if (triggered) {
			// The job name is URL-encoded before it is written into the page, so "a b" appears as
			// "a+b".
			out.println("<h3>Job: " + URLEncoder.encode(job, "UTF-8") + " triggered " + new Date() + "</h3>");
		} else {
			out.println("<h3>Job: " + URLEncoder.encode(job, "UTF-8") + " NOT triggered " + new Date() + "</h3>");
		}
		out.println("</body></html>");
		out.flush();
		out.close();
	}

	/**
	 * POST requests get exactly the same handling as GET.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		doGet(request, response);

	}

	/**
	 * Registers the cron jobs that belong to this deployment. A context path of "/trans_tptool"
	 * selects Adapter and HLDAdapter rows, "/trans_tptool_forecast" selects Prediction rows, and
	 * any other path schedules nothing.
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		final String method = "init";
		String sql = null;
		DBAccessDAO.getDataSourceToOPDB();
		String context_root_of_app = config.getServletContext().getContextPath().toString();
		logger.info(this, method, "Starting TPTOOL version: " + MessageConstants.getVersionTag());
		logger.debug(this, method, "Debug is enabled");
		logger.info(this, method, "Quartz Initializer Servlet loaded, initializing Scheduler new workspace...");

		try {
			Connection con_op = null;
			JobCreationUtil jcu = new JobCreationUtil();
			con_op = jcu.getConnection_OP();
			PreparedStatement prest = null;
			ResultSet rs = null;
			// Loaded before either branch, because both resolve their job class from this bundle.
			properties = ResourceBundle.getBundle("com.ibm.iss.tpt.resources.tpt_scheduler");

			// Adapter jobs are scheduled under /trans_tptool, prediction jobs under /trans_tptool_forecast
			if (context_root_of_app.equalsIgnoreCase("/trans_tptool")) {
				// Columns are read by position: 1 job name, 2 job group, 3 trigger name, 4 trigger
				// group, 5 cron expression, 6 job type. Because the query uses SELECT *, the
				// table's column order must match.
				sql = "SELECT * FROM " + schema + "." + "JOB_TRIGGERS WHERE JOBTYPE='Adapter' or JOBTYPE='HLDAdapter'";
				prest = con_op.prepareStatement(sql);
				rs = prest.executeQuery();
				
				while (rs.next()) {
					String job_name = rs.getString(1);
					String job_group = rs.getString(2);
					String trigger_name = rs.getString(3);
					String trigger_group = rs.getString(4);
					String cron_ex = rs.getString(5);
					String jobType_desc = rs.getString(6);
					// If the configured class cannot be found, the whole loop stops and the outer
					// ClassNotFoundException handler prints the stack trace.
					@SuppressWarnings("unchecked") Class<? extends Job> job_class = (Class<? extends Job>) Class.forName(properties
							.getString("job_class"));
					try {
						// The scheduler is started before each job is stored, so cron triggers
						// begin firing once they are scheduled.
						StdSchedulerFactory.getDefaultScheduler().start();
						logger.info(this, "init", "Building Job-Job_name:" + job_name + "; job_group:"
								+ job_group);
						JobDetail job = JobBuilder.newJob(job_class).withIdentity(job_name, job_group).build();

						logger.info(this, "init", "Building Trigger-Trigger_name:" + trigger_name
								+ "; trigger_group:" + trigger_group);
						logger.info(this, "init", "Building Trigger-Cron_ex:" + cron_ex);
						Trigger trigger = TriggerBuilder.newTrigger().withIdentity(trigger_name,
								trigger_group).withSchedule(CronScheduleBuilder.cronSchedule(cron_ex)).forJob(job)
								.build();

						// If the job or trigger is already stored, scheduleJob throws a
						// SchedulerException. It is logged as already existing and the loop moves
						// on to the next row; other scheduler errors produce the same message.
						StdSchedulerFactory.getDefaultScheduler().scheduleJob(job, trigger);
						logger.info(this, "init", "Scheduled the Job...");

					} catch (SchedulerException e) {
						logger.info(this, "init", "Object Already Exists");
						logger.info(this, "init", "Job_name:" + job_name + "; job_group:" + job_group);
						logger.info(this, "init", "Trigger_name:" + trigger_name + "; trigger_group:"
								+ trigger_group);
					} catch (ParseException e) {
						logger.info(this, "init", "Object Already Exists");
					}

				}
				// The connection is closed once all rows are handled. A close failure is wrapped
				// with message CIHIT50014E, logged and thrown, then caught by the outer
				// ISSException handler, so init still returns.
				try {
					con_op.close();
				} catch (SQLException e) {
					logger.debug(this, method, "Error while closing data base connection");
					ISSException e1 = new ISSException(logger.formatMessage("CIHIT50014E"), e);
					logger.exception(this, method, e1);
					throw e1;
				}
			}
			// Only one branch can run, since the two context paths differ.
			if (context_root_of_app.equalsIgnoreCase("/trans_tptool_forecast")) {
				String sql_job_details = "SELECT * FROM " + schema + "." + "QRTZ_JOB_DETAILS WHERE JOB_NAME='AdapterTrigger'";
				prest = con_op.prepareStatement(sql_job_details);
				rs = prest.executeQuery();

				// Prediction rows use the same column layout, but are built with the class named
				// by job_class_prediction.
				sql = "SELECT * FROM " + schema + "." + "JOB_TRIGGERS WHERE JOBTYPE='Prediction'";
				prest = con_op.prepareStatement(sql);
				rs = prest.executeQuery();
				

				while (rs.next()) {
					String job_name = rs.getString(1);
					String job_group = rs.getString(2);
					String trigger_name = rs.getString(3);
					String trigger_group = rs.getString(4);
					String cron_ex = rs.getString(5);
					String jobType_desc = rs.getString(6);
					@SuppressWarnings("unchecked") Class<? extends Job> job_class = (Class<? extends Job>) Class.forName(properties
							.getString("job_class_prediction"));
					try {
						StdSchedulerFactory.getDefaultScheduler().start();

						JobDetail job = JobBuilder.newJob(job_class).withIdentity(job_name, job_group).build();

						Trigger trigger = TriggerBuilder.newTrigger().withIdentity(trigger_name,
								trigger_group).withSchedule(CronScheduleBuilder.cronSchedule(cron_ex)).forJob(job)
								.build();
						StdSchedulerFactory.getDefaultScheduler().scheduleJob(job, trigger);
						logger.info(this, "init", "Scheduled the job ..... " + job_name);
					} catch (SchedulerException e) {
						logger.info(this, "init", "Object Already Exists");
					} catch (ParseException e) {
						logger.info(this, "init", "Object Already Exists");
					}
				}
				try {
					con_op.close();
				} catch (SQLException e) {
					logger.debug(this, method, "Error while closing data base connection");
					ISSException e1 = new ISSException(logger.formatMessage("CIHIT50014E"), e);
					logger.exception(this, method, e1);
					throw e1;
				}
			}

		} catch (SQLException e) {
			ISSException e1 = new ISSException(logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, method, "Failed to execute db query: " + sql);
			logger.exception(this, method, e1);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (ISSException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shuts down the shared scheduler when the servlet is taken out of service; any failure is
	 * logged under CIHIT60019E.
	 */
	@Override
	public void destroy() {
		final String method = "destroy";
		try {
			Scheduler sched = StdSchedulerFactory.getDefaultScheduler();

			if (sched != null) {
				sched.shutdown();
			}
		} catch (Exception e) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60019E"), e);
			logger.exception(this, "destroy", iss);
		}
		logger.info(this, method, "Quartz Scheduler successful shutdown.");
	}

	/**
	 * Fires a job now and returns true if the scheduler accepted the request. It returns false if
	 * the scheduler is missing or shut down, or if a SchedulerException occurs.
	 */
	@SuppressWarnings("unchecked")
	protected boolean triggerJob(String job, String group, @SuppressWarnings("rawtypes") Map parameters) {
		final String method = "triggerJob";
		try {
			Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
			if (scheduler == null) {
				logger.error(this, method, "scheduler is null");
				return false;
			}
			if (scheduler.isShutdown()) {
				logger.error(this, method, "scheduler is down or paused");
				return false;
			}
			if (parameters != null) {
				// A name without "CalculateEvaluate" fires the stored job. Each formulaKey value
				// gets "Manual" appended, so "abc" becomes "abcManual"; the key matches in any
				// case, but is stored as given.
				if (job.indexOf("CalculateEvaluate") < 0) {
					JobDataMap jdm = new JobDataMap();
					Iterator it = parameters.keySet().iterator();
					while (it.hasNext()) {
						Object key = it.next();
						if (key.toString().equalsIgnoreCase("formulaKey")) {
							jdm.put((String) key, parameters.get(key) + "Manual");
						} else {
							jdm.put((String) key, parameters.get(key));
						}
						logger.info(this, method, "putting " + key + " value " + parameters.get(key));
					}
					JobKey jkey = new JobKey(job, group);
					// The data map goes with this one-off firing only, and the stored job detail
					// is left unchanged.
					scheduler.triggerJob(jkey, jdm);
					return true;
				} else {
					// A CalculateEvaluate job is run as a new job built from the stored job's
					// class. Only the request parameters are copied into it, none of the stored
					// job's data, and formulaKey gets no suffix.
					JobKey jkey = new JobKey(job, group);
					JobDetail jobDetail = scheduler.getJobDetail(jkey);
					logger.info(this, method, "jobclass: " + jobDetail.getJobClass());
					// The millisecond time makes the names unique: job "CalculateEvaluate" at time
					// 12345 becomes "CalculateEvaluate12345", with trigger "trigger112345" in
					// "group1". Two requests in the same millisecond clash, scheduleJob throws,
					// and the result is false.
					String time = new Date().getTime() + "";
					JobDetail job1 = JobBuilder.newJob(jobDetail.getJobClass()).withIdentity(job + time, group).build();
					Iterator it = parameters.keySet().iterator();
					while (it.hasNext()) {
						Object key = it.next();
						job1.getJobDataMap().put((String) key, parameters.get(key));
						logger.info(this, method, "putting " + key + " value " + parameters.get(key));
					}
					String s[] = job1.getJobDataMap().getKeys();
					for (int i = 0; i < s.length; i++) {
						logger.info(this, method, "S[" + i + "]: " + s[i]);
					}
					Trigger trigger = null;
					// startNow with no schedule fires once, as soon as the scheduler can.
					trigger = TriggerBuilder.newTrigger().withIdentity("trigger1" + time, "group1").startNow().build();
					scheduler.scheduleJob(job1, trigger);
					return true;
				}
			} else {
				// Reached only by callers that pass a null map; the job fires with its stored data
				// only.
				logger.info(this, method, "no parameters");
				JobKey jkey = new JobKey(job, group);
				scheduler.triggerJob(jkey);
				return true;
			}
		} catch (SchedulerException e) {
			logger.error(this, method, "Error Triggering Job" + e);
			return false;
		}

	}

}
