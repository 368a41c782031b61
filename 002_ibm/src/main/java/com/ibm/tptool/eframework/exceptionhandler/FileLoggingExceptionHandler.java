/*
 * Handles an exception in two steps: it builds the exception's details with ExceptionUtil, then
 * logs them together with the throwable under this handler's class. The same details object is
 * then returned to the caller.
 */
package com.ibm.tptool.eframework.exceptionhandler;

import com.ibm.tptool.eframework.data.ExceptionDTO;

/**
 * Handles exceptions by logging exception to a file.
 */
public class FileLoggingExceptionHandler implements IExceptionHandler {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	/**
	 * @see com.ibm.tptool.eframework.exceptionhandler.IExceptionHandler#handleException(String, Object, Throwable)
	 */
	public ExceptionDTO handleException(String context, Object userId, Throwable exp) {
		ExceptionDTO exDTO = ExceptionUtil.getExceptionDetails(context, exp);
		// userId must not be null, because its class is read here, and only its class name goes to
		// the log.
		ExceptionUtil.logException(this.getClass(), exp, userId.getClass().getName(), exDTO);

		return exDTO;
	}

}
