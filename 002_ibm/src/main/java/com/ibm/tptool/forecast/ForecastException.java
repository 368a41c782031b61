package com.ibm.tptool.forecast;

/**
 * <p>Description: ForecastException class is a supporting class for custom exceptions</p>
 *
 */
public class ForecastException extends RuntimeException {
    
    /** Instance variable used for storing the copyright.*/
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exampleco\n\n5725D70\n\n(C) Copyright Exampleco 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExampleco.\n\n";

    
    public ForecastException() { }

    public ForecastException(String message) {
        super(message);
    }
    
    public ForecastException(String message, Throwable cause) {
        super(message, cause);
    }
    public ForecastException(Throwable cause) {
        super(cause);
    }
}
