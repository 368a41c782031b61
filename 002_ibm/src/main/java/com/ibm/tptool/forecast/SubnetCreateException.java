/*
 * Exception for a failed subnet creation; each constructor hands its arguments straight to
 * BaseAppException, so message and cause handling live there.
 */
package com.ibm.tptool.forecast;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

public class SubnetCreateException extends BaseAppException
{
	/**
	 * Licence notice kept as a public constant; nothing in this class reads it.
	 */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM" +
		"\n\n5725D70" +
		"\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved" +
		"\n\nUS Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"IBM Corp.\n\n";
		
	/**
	 * No-argument form, with no message and no cause.
	 */
	public SubnetCreateException() 
	{
		super();
	}

	/**
	 * @param msg
	 */
	public SubnetCreateException(String msg) 
	{
		super(msg);
	}

	/**
	 * @param msg
	 * @param cause
	 */
	public SubnetCreateException(String msg, Throwable cause) 
	{
		super(msg, cause);
	}

}
