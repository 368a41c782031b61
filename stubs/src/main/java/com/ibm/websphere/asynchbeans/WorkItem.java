/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.asynchbeans.WorkItem (WebSphere's API, served by no registry).
 * The handle of a started Work.
 */
package com.ibm.websphere.asynchbeans;

public interface WorkItem
{
	Work getResult();
}
