/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.asynchbeans.Work (WebSphere's API, served by no registry).
 * A unit of work run by a WorkManager.
 */
package com.ibm.websphere.asynchbeans;

public interface Work extends Runnable
{
	void release();
}
