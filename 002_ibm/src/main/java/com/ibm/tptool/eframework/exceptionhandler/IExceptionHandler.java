/*
 * Declares the contract for exception handlers: given a context, a user id and a throwable, return
 * the exception's details as an ExceptionDTO.
 */
package com.ibm.tptool.eframework.exceptionhandler;

import com.ibm.tptool.eframework.data.ExceptionDTO;

/**
 * Defines the interface for exception handlers.
 */
public interface IExceptionHandler {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	public ExceptionDTO handleException(String context, Object userId, Throwable exp);

}
