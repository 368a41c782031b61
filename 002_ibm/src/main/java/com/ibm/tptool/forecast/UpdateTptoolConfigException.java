/*
 * Exception for a failed update of the tool's configuration; every constructor forwards its
 * arguments unchanged to BaseAppException, which holds the message and cause.
 */
package com.ibm.tptool.forecast;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

public class UpdateTptoolConfigException extends BaseAppException
{
	/**
	 * Licence notice kept as a public constant; this class never reads it.
	 */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM" +
		"\n\n5725D70" +
		"\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved" +
		"\n\nUS Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"IBM Corp.\n\n";
		
	public UpdateTptoolConfigException() 
	{
		super();
	}

	/**
	 * @param msg
	 */
	public UpdateTptoolConfigException(String msg) 
	{
		super(msg);
	}

	/**
	 * @param msg
	 * @param cause
	 */
	public UpdateTptoolConfigException(String msg, Throwable cause) 
	{
		// Keeps the underlying failure as the cause, so it stays reachable from the logged
		// exception.
		super(msg, cause);
	}

}
