/*
 * An application exception that adds nothing to BaseAppException. Its three constructors pass
 * either nothing, a message, or a message and a cause straight to the matching superclass
 * constructor, so callers can catch this type separately from other BaseAppException subclasses.
 */
package com.ibm.tptool.bigmath.formulas;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

@SuppressWarnings("serial")
public class LinkWeightCreateException extends BaseAppException {

	public final static String COPYRIGHT =
	    "\n\nLicensed Materials - Property of Example\n\n" +
	    "5725D70\n\n" +
	    "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with\n" +
	    "Example Corp.\n\n";

	public LinkWeightCreateException() {
		super();
	}

	/**
	 * @param msg
	 */
	public LinkWeightCreateException(String msg) {
		super(msg);
	}
	
	/**
	 * @param msg
	 * @param ex
	 */
	public LinkWeightCreateException(String msg, Throwable ex) {
		super(msg, ex);
	}

}
