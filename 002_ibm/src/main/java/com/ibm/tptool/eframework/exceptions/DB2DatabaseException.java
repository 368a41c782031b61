package com.ibm.tptool.eframework.exceptions;

/**
 * An exception that provides information on a database access error, with a
 * message text and an optional cause.
 */

public class DB2DatabaseException extends BaseAppException {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	public DB2DatabaseException() {
		super();
	}

	public DB2DatabaseException(String msg) {
		super(msg);
	}

	public DB2DatabaseException(String msg, Throwable e) {
		super(msg, e);
	}

}
