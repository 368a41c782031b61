/*
 * A BaseAppException subtype with no state of its own; each of its three constructors passes
 * nothing, a message, or a message and cause unchanged to the matching superclass constructor.
 */
package com.ibm.tptool.servlet.xml;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

public class ForecastSelectException extends BaseAppException {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

    public ForecastSelectException() {
        super();
    }
    
    public ForecastSelectException(String str) {
        super(str);
    }

    public ForecastSelectException(String str, Throwable t) {
        super(str, t);
    }
}
