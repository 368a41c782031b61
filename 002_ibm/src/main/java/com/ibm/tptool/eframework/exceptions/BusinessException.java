package com.ibm.tptool.eframework.exceptions;

/**
 * Business Rule Exception
 */
public class BusinessException extends BaseAppException {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	static final long serialVersionUID = 4157262600607325995L;
	/**
	 * Creates a business-rule exception
	 *
	 * @param msg The exception message
	 */
	public BusinessException(String msg) {
		super(msg);
	}

}
