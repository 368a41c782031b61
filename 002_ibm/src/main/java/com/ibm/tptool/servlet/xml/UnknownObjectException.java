/*
 * Unchecked exception carrying a message and a cause; its single constructor needs both, and as a
 * RuntimeException it needs no throws clause where it is raised.
 */
package com.ibm.tptool.servlet.xml;

/**
 * Unknown Object Exception
 *
 */
public class UnknownObjectException extends RuntimeException {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	
    /**
     * @param msg
     * @param t
     */
    public UnknownObjectException(String msg, Throwable t) {
        super(msg, t);
    }

}
