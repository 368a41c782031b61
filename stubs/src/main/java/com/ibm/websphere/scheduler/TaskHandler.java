/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.scheduler.TaskHandler (WebSphere's API,
 * served by no registry): handles a task when it falls due.
 */
package com.ibm.websphere.scheduler;

public interface TaskHandler
{
	void process(TaskStatus status);
}
