/*
 * Lets an operator start or stop the recurring feed pull task in the WebSphere scheduler from a
 * calibration page. GET only shows scheduler.jsp. POST with STATUS=UPDATE runs schedule or
 * cancelTasks according to statustype, then shows the same page. Both paths look up the scheduler
 * through JNDI, using a name from configuration, and cancel every task registered under
 * SCHEDULER_FEED_PULL_TASK. schedule then creates one new repeating bean task under that name.
 * Failures are logged rather than reported, so the page renders the same either way.
 */
package com.ibm.tptool.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.websphere.scheduler.BeanTaskInfo;
import com.ibm.websphere.scheduler.Scheduler;
import com.ibm.websphere.scheduler.TaskHandlerHome;
import com.ibm.websphere.scheduler.TaskStatus;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Schedules or cancels the periodic feed pull task in the WebSphere scheduler.
 */
public class SchedulerServlet extends HttpServlet implements Servlet {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	
	/**
	 * Scheduler task name used both to find existing tasks for cancellation and to name the new
	 * task; cancelTasks repeats the same literal, so the two must stay equal.
	 */
	private String taskName = "SCHEDULER_FEED_PULL_TASK";
	
    private final static TransCommonLogger logger = TPTLogger.singleton();
    
    /**
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		getServletContext()
			.getRequestDispatcher("/calibration/scheduler.jsp")
				.forward(request, response);
	
	}
	
	/**
	 * cancel already existing tasks and schedule the feed pull task
	 * @throws Exception
	 */
	private void schedule() throws Exception {
		String method = "schedule";
	
		// Feed interval in seconds, read from message constants; the integer division below
		// truncates, e.g. 300 gives 5 minutes and 90 gives 1. Exceptions thrown here, before the
		// try block, reach the handler in doPost instead of the one below.
		int FEED_INTERVAL =  com.ibm.tptool.bigmath.formulas.MessageConstants.getInt("FEED_INTERVAL");
		//convert to min
		int FEED_INTERVAL_IN_MIN =  FEED_INTERVAL/60;
		
		String jndiName = ConfigUtil.config.getString("scheduler-jndi-name.value");
		logger.info(this,method," feed frequency = "+ FEED_INTERVAL+" feed in min = "+FEED_INTERVAL_IN_MIN);
	
	try{
			String schedulerjndi= jndiName;
		    String handlerBeanjndi="ejb/com/ibm/websphere/scheduler/TaskHandlerHome";
		    String intervalmin="1";
		    String intervalExpr="";
		    
		    int intMin;
                 intMin = FEED_INTERVAL_IN_MIN;
		         // Repeat interval in the SIMPLE calendar's text form, e.g. 5 becomes "5minutes".
		         intervalExpr = intMin + "minutes";
			//EJB JNDI initialise and connect
		    InitialContext ctx = new InitialContext();
		    Object obj = ctx.lookup(schedulerjndi);
		    Scheduler scheduler =
		        (Scheduler) javax.rmi.PortableRemoteObject.narrow(obj, Scheduler.class);
		    BeanTaskInfo taskInfo =
		        (BeanTaskInfo) scheduler.createTaskInfo(BeanTaskInfo.class);
		    obj = ctx.lookup(handlerBeanjndi);
		    TaskHandlerHome home =
		        (TaskHandlerHome) javax.rmi.PortableRemoteObject.narrow(
		            obj,
		            TaskHandlerHome.class);
		    taskInfo.setTaskHandler(home);
		    taskInfo.setName(taskName);
		    taskInfo.setAutoPurge(true);
            Calendar c = Calendar.getInstance();
            int curr_min = c.get(Calendar.MINUTE);
            int start_min = 0;
            //Start the scheduler in 5 minute interval to fire at proper times
            if(curr_min % 5 != 0){
                start_min = 5 - (curr_min % 5);
            }
            c.add(Calendar.MINUTE,start_min); 
            Date startDate = c.getTime(); 
		    logger.info(this,method,"startDate "+startDate);
		    
		    
		    taskInfo.setUserCalendar(
		        "com/ibm/websphere/scheduler/calendar/DefaultUserCalendarHome",
		        "SIMPLE");
		    taskInfo.setStartTime(startDate);
		    taskInfo.setRepeatInterval(intervalExpr);
		    // -1 repeats the task with no limit, every intervalExpr from startDate.
		    taskInfo.setNumberOfRepeats(-1);
		    taskInfo.setQOS(2);
		    taskInfo.setTaskExecutionOptions(1);
		    Iterator taskIter = null;
		    // Existing tasks with this name are cancelled before the new one is created, so
		    // scheduling again leaves a single task instead of stacking duplicates.
		    taskIter = scheduler.findTasksByName(taskName);
		   while(taskIter!= null && taskIter.hasNext()){
				logger.info(this,method,"Previous tasks are cancelled for "+taskName);
				TaskStatus ts = (TaskStatus) taskIter.next();
				scheduler.cancel(ts.getTaskId(),true);
		   }
		    // create registers the task and returns its status, whose id is logged for tracing.
		    TaskStatus ts = scheduler.create(taskInfo);
		    logger.info(this,method,"Task "+taskName+" created with id: " + ts.getTaskId());
		}catch(Exception e){
		    // Lookup, cancel and create failures are logged and swallowed, so doPost sees success.
		    ISSException iss = new ISSException(e);
		    logger.exception(this,method, iss);
		}
	}
	
	/**
	 * cancel tasks based on task name
	 *
	 */
	private void cancelTasks() throws Exception{
			
		String method = "cancelTasks";
		logger.traceEntry(this,method);
		try{
				String schedulerjndi= ConfigUtil.config.getString("scheduler-jndi-name.value");
			    String handlerBeanjndi= "ejb/com/ibm/websphere/scheduler/TaskHandlerHome";
			    String intervalmin= "1";
			    String intervalExpr="";
			    int intMin;
			    try {
			       intMin = Integer.parseInt(intervalmin);
			       intervalExpr = intMin + "minutes";
			    } catch (NumberFormatException e1) {
			     ISSException iss = new ISSException(e1);
			     logger.exception(this,method, iss);
			     throw e1;
			    }
				//EJB JNDI initialise and connect
			    InitialContext ctx = new InitialContext();
			    Object obj = ctx.lookup(schedulerjndi);
			    Scheduler scheduler =
			        (Scheduler) javax.rmi.PortableRemoteObject.narrow(obj, Scheduler.class);

			    
			    obj = ctx.lookup(handlerBeanjndi);
			   
				String taskName="SCHEDULER_FEED_PULL_TASK";
			    Iterator taskIter = null;
			    // Cancels every task named SCHEDULER_FEED_PULL_TASK without creating a new one;
			    // with no matches the loop does nothing.
			    taskIter = scheduler.findTasksByName(taskName);
			    while(taskIter!= null && taskIter.hasNext()){
					logger.info(this,method,"Previous tasks are cancelled for "+taskName);
					TaskStatus ts = (TaskStatus) taskIter.next();
					scheduler.cancel(ts.getTaskId(),true);
				}
			}catch(Exception e){
				ISSException iss = new ISSException(e);
				logger.exception(this,method, iss);
			}
			logger.traceExit(this,method);
	
	}
	
	/**
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	    try {
	      
	      
	        String statusupdate = request.getParameter("STATUS");
	        String statustype = request.getParameter("statustype");
	        // STATUS must equal UPDATE exactly, while statustype is matched ignoring case; any
	        // other statustype does nothing.
	        if(statusupdate != null && statusupdate.equals("UPDATE")){
	                try {
	                    if(statustype != null && statustype.equalsIgnoreCase( "schedule")){
	                        schedule();
	                    }else if(statustype != null && statustype.equalsIgnoreCase("cancel")){
	                        cancelTasks();
	                    }
	                } catch (Exception e) {
			    ISSException iss = new ISSException(e);
			    logger.exception(this,"doPost", iss);
	                }
	               
	        }
	    } catch (Exception e) {
	        ISSException iss = new ISSException(e);
	        logger.exception(this,"doPost", iss);
	    }
	    // The forward runs after any scheduling outcome, so the JSP is shown whether the task was
	    // created, cancelled or failed.
	    getServletContext()
	    .getRequestDispatcher("/calibration/scheduler.jsp")
	        .forward(request, response);
	}
}
