/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.scheduler.Scheduler (WebSphere's API, served by no registry).
 * Only the members TPT calls; SimpleScheduler is the implementation bound in JNDI.
 */
package com.ibm.websphere.scheduler;

import java.util.Iterator;

public interface Scheduler
{
	TaskInfo createTaskInfo(Class taskInfoInterface);

	TaskStatus create(TaskInfo taskInfo);

	Iterator findTasksByName(String name);

	TaskStatus cancel(String taskId, boolean purgeAlso);
}
