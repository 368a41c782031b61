/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.asynchbeans.WorkException (WebSphere's API, served by no registry).
 * Thrown when a Work cannot be started.
 */
package com.ibm.websphere.asynchbeans;

public class WorkException extends Exception
{
	private static final long serialVersionUID = 1L;

	public WorkException(Throwable cause)
	{
		super(cause);
	}
}
