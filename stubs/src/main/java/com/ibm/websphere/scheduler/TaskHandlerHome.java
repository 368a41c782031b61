/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.scheduler.TaskHandlerHome (WebSphere's API,
 * served by no registry): the home of the bean that handles a task when it falls due.
 */
package com.ibm.websphere.scheduler;

public interface TaskHandlerHome
{
	TaskHandler create();
}
