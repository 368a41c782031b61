package com.ibm.tptool.scheduler;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.SchedulerJob;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.SchedulerJobsDAO;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.its.util.TPTUtils;
import com.ibm.websphere.scheduler.BeanTaskInfo;
import com.ibm.websphere.scheduler.Scheduler;
import com.ibm.websphere.scheduler.TaskHandlerHome;
import com.ibm.websphere.scheduler.TaskStatus;

import java.util.Date;
import java.util.Iterator;

import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class StartUpSchedulerBean implements javax.ejb.SessionBean {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n\n5725D70\n\n(C) Copyright Sample Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor.\n\n";

	private javax.ejb.SessionContext mySessionCtx;

	private static final TransCommonLogger logger = TPTLogger.singleton();

	public SessionContext getSessionContext() {
		return mySessionCtx;
	}

	public void setSessionContext(javax.ejb.SessionContext ctx) {
		mySessionCtx = ctx;
	}

	public void ejbCreate() throws javax.ejb.CreateException {
		String method = "ejbCreate";
		logger.info(this, method, "StartUpSchedulerBean.ejbCreate()");
	}

	public void ejbActivate() {
		String method = "ejbCreate";
		logger.info(this, method, "StartUpSchedulerBean.ejbActivate()");
	}

	public void ejbPassivate() {
	}

	public void ejbRemove() {

	}
	
	
	/**
	 * A scheduling failure is logged and reported only as false; nothing is thrown to the caller.
	 */
	public boolean start(){
		String method = "start";	
		logger.info(this, method, "StartUpSchedulerBean.start()---");
		logger.info(this, method, "Loading schedular tasks");
		if (!schedulejobs()) {
			return false;
		}
		logger.info(this, method, "Successfully started the scheduler");
		return true;
	}
	
	/**
	 * Schedules one CRON task per active job in the database. The first exception ends the loop
	 * and returns false, but tasks created earlier in the loop stay scheduled.
	 */
	public boolean schedulejobs (){
	    String method = "schedulejobs";
		logger.traceEntry(this, method);
		
		SchedulerJobsDAO schedulerDAO = (SchedulerJobsDAO)DAOFactory.getDAO(24);
		
		try {
			//Retrieve the JNDI name of the scheduler
			String bapjndiName = ConfigUtil.getString("scheduler-config.jndi-name.value");

			//Get the list of all active jobs from database
			java.util.List taskList = schedulerDAO.getAllActiveJobs();

			InitialContext ctx = new InitialContext();
			String jndiSched = bapjndiName;
			logger.info(this, method, "jndiSched" + jndiSched);
			Object schedobj = ctx.lookup(jndiSched);
			Scheduler scheduler = (Scheduler) PortableRemoteObject.narrow(schedobj, Scheduler.class);
			int n = taskList.size();
			logger.info(this, method, " === BAP === There are " + n+" tasks to be scheduled.");
			for(int i=0;i<n;i++)
			{
				SchedulerJob task = (SchedulerJob)taskList.get(i);
				BeanTaskInfo taskInfo = (BeanTaskInfo)scheduler.createTaskInfo(BeanTaskInfo.class);
				Object obj = ctx.lookup(task.getClassName());
				TaskHandlerHome home = (TaskHandlerHome) PortableRemoteObject.narrow(obj, TaskHandlerHome.class);

				taskInfo.setTaskHandler(home);
				String taskName = task.getTastName();
				// The CRON calendar makes the scheduler read the repeat interval below as a cron
				// string.
				taskInfo.setUserCalendar("com/ibm/websphere/scheduler/calendar/DefaultUserCalendarHome", "CRON");

				taskInfo.setName(taskName);

				TPTUtils baputils = new TPTUtils();
				// The first run is the date derived from the same cron string that drives the
				// repeats.
				Date dt = baputils.getNextDate(task.getCronScheduleStr());
				logger.info(this, method, "START DATE =" + dt);
				taskInfo.setStartTime(dt);
				logger.info(this, method, "cron=" + task.getCronScheduleStr());
				taskInfo.setRepeatInterval(task.getCronScheduleStr());

				// -1 repeats the task without limit.
				taskInfo.setNumberOfRepeats(-1);
				taskInfo.setQOS(2);
				taskInfo.setAutoPurge(true);
				taskInfo.setTaskExecutionOptions(1);
				// Tasks left under this name by an earlier start are cancelled before creating the
				// new one. Without this, each restart would add another task for the same job.
				Iterator taskIter = scheduler.findTasksByName(taskName); //the name is the name of the task you want to manipulate
				//from above call you will get a list of TaskStatus objects related to the task
				while (taskIter != null && taskIter.hasNext()) {
					logger.info(this, method, "Previous tasks are cancelled for " + taskName);
					TaskStatus ts = (TaskStatus) taskIter.next();
					scheduler.cancel(ts.getTaskId(), true); //this will purge the task from the database
				}
				
                logger.info(this, method, "BAPUtils.schedulejobs() scheduling new tasks");
				TaskStatus ts = scheduler.create(taskInfo);
				logger.info(this, method, "BAPUtils.schedulejobs() scheduled..");
				logger.info(this, method,"Task " + taskName + " created with id: " + ts.getTaskId());
			}
		} catch (Exception e) {
			ISSException iss = new ISSException(e);
			logger.exception(this, method, (ISSException)iss);
			return false;
		}
		
		logger.traceExit(this, method);
		return true;

	
	}	
	
	/**
	 * Only tasks named after jobs still active in the database are cancelled, so a job deactivated
	 * since start keeps its task. One name failing is logged and the loop goes on. A failed lookup
	 * or DAO read ends stop, which only logs it.
	 */
	public void stop(){
		
	    String method = "stop";
		logger.traceEntry(this, method);
		SchedulerJobsDAO schedulerDAO = (SchedulerJobsDAO)DAOFactory.getDAO(24);
		try{
			//Retrieve the JNDI name of the scheduler
			String bapjndiName = ConfigUtil.getString("scheduler-config.jndi-name.value");
			
			InitialContext ctx = new InitialContext();
			Object schedobj = ctx.lookup(bapjndiName);
			Scheduler scheduler = (Scheduler) PortableRemoteObject.narrow(schedobj, Scheduler.class);
			
			//Get the list of all active jobs from database
			java.util.List taskList = schedulerDAO.getAllActiveJobs();
			
			int n = taskList.size();
			logger.info(this, method, " === BAP === There are " + n+" tasks to be scheduled.");
			for(int i = 0;i < n ;i++)
			{
				SchedulerJob task = (SchedulerJob)taskList.get(i);
				//obtain the name of job
				String taskName = task.getTastName();
				try{
					//finding the task , being run with given task name
					//and cancel any previous runs of this task
					Iterator taskIter = scheduler.findTasksByName(taskName); //the name is the name of the task you want to manipulate
					//from above call you will get a list of TaskStatus objects related to the task
					while (taskIter != null && taskIter.hasNext()) {
						logger.info(this, method, "Previous tasks are cancelled for " + taskName);
						TaskStatus ts = (TaskStatus) taskIter.next();
						scheduler.cancel(ts.getTaskId(), true); //this will purge the task from the database
					}
				}catch (Exception e) {
					ISSException iss = new ISSException(e);
					logger.exception(this, method, (ISSException)iss);
				}
			}
			
		}catch (Exception e) {
			ISSException iss = new ISSException(e);
			logger.exception(this, method, (ISSException)iss);
		}	
		
		logger.traceExit(this, method);

	}
	
	
	
}
