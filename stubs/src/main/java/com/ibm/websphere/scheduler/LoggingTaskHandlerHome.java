/*
 * Stand-in for the task handler beans bound in WebSphere (the feed-pull handler is not part of TPT): its
 * handler logs each task that falls due.
 */
package com.ibm.websphere.scheduler;

import java.util.logging.Logger;

public class LoggingTaskHandlerHome implements TaskHandlerHome
{
	private static final Logger logger = Logger.getLogger(LoggingTaskHandlerHome.class.getName());

	public TaskHandler create()
	{
		return status -> logger.info("Task " + status.getTaskId() + " fell due");
	}
}
