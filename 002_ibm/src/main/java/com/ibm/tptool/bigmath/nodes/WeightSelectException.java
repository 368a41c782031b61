package com.ibm.tptool.bigmath.nodes;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

/**
 * A wrapper class for passing other exceptions.
 * 
 *
 */
public class WeightSelectException extends BaseAppException {

	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example\n\n5725D70\n\n"
			+ "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with\n"
			+ "Example Corp.\n\n";

	public WeightSelectException()
	{

	}

	/**
	 * @param msg the message
	 */
	public WeightSelectException(String msg)
	{
		super(msg);

	}

	/**
	 * @param msg the message
	 * @param e the cause
	 */
	public WeightSelectException(String msg, Throwable e)
	{
		super(msg, e);

	}

}
