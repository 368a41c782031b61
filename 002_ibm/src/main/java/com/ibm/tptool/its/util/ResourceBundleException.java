package com.ibm.tptool.its.util;

/**
 * This exception is thrown when there is no default or ResourceBundle entry.
 * 
 */
public class ResourceBundleException extends RuntimeException {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

    /**
     * Create an instance of the ResourceBundleException.
     */
    public ResourceBundleException() {
    }

    /**
     * Create an instance of the ResourceBundleException.
     * 
     * @param message -
     *            the message to be propagated with the exception.
     */
    public ResourceBundleException(String message) {
        super(message);
    }

    /**
     * Create an instance of the ResourceBundleException.
     * 
     * @param message -
     *            the message to be propagated with the exception.
     * @param cause -
     *            the aggreate exception that caused this exception.
     */
    public ResourceBundleException(String message, Throwable cause) {
        super(message, cause);
    }

}
