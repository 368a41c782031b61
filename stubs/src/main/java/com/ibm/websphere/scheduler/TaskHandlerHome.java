/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.scheduler.TaskHandlerHome (WebSphere's API, served by no registry).
 * The EJB home of a task handler: TPT only looks it up and hands it on.
 */
package com.ibm.websphere.scheduler;

public interface TaskHandlerHome
{
}
