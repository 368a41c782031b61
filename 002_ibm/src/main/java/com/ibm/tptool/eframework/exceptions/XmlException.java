/*
 * Unchecked exception built only from a message plus a cause; as a RuntimeException, it need not
 * be declared by methods that throw it.
 */
package com.ibm.tptool.eframework.exceptions;

public class XmlException extends RuntimeException {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	static final long serialVersionUID = 5850243503337783048L;

	public XmlException(String msg, Throwable cause) {
		super(msg, cause );
	}
}
