/*
 * Stand-in for IBM Intelligent Operations Center's com.ibm.ioc.exceptions.ISSException
 * (IBM's common library, served by no registry). Only the members the TPT code calls.
 */
package com.ibm.ioc.exceptions;

public class ISSException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ISSException(String message)
	{
		super(message);
	}

	public ISSException(Throwable cause)
	{
		super(cause);
	}

	public ISSException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
