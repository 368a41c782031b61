/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.scheduler.TaskStatus (WebSphere's API, served by no registry).
 * The state of a created task.
 */
package com.ibm.websphere.scheduler;

public interface TaskStatus
{
	String getTaskId();
}
