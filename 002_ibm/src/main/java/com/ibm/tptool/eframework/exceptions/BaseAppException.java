package com.ibm.tptool.eframework.exceptions;

/**
 * Base class for application exceptions. Keeps a message text and an
 * optional cause.
 */

public class BaseAppException extends Exception {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	static final long serialVersionUID = -5829545098534135052L;
	private String exceptionMessage;

	public BaseAppException() {
	}

	/**
	 * @param msg The simple view message text.
	 */
	public BaseAppException(String msg) {
		exceptionMessage = msg;
	}

	/**
	 * @param msg The simple view message text.
	 * @param e The cause of this exception
	 */
	public BaseAppException(String msg, Throwable e) {
		exceptionMessage = msg;
		this.initCause(e);
	}
	/**
	 * @param e The cause of this exception
	 */
	public void setCause(Throwable e) {
		this.initCause(e);
	}

	/**
	 * Returns the Class name and the message text
	 */
	@Override
	public String toString() {
		String s = getClass().getName();
		return s + ": " + exceptionMessage;
	}

	/**
	 * Returns the message text
	 */
	@Override
	public String getMessage() {
		return exceptionMessage;
	}
}
