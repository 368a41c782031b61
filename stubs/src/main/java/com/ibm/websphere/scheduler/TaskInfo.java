/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.scheduler.TaskInfo (WebSphere's API, served by no registry).
 * The description of a task; its name is all the stand-in keeps in common.
 */
package com.ibm.websphere.scheduler;

public interface TaskInfo
{
	void setName(String name);

	String getName();
}
