/*
 * A BaseAppException subtype that adds no fields or behaviour, so callers can catch it apart from
 * other application errors; each constructor forwards its arguments unchanged to the matching
 * superclass constructor.
 */
package com.ibm.tptool.forecast;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

public class MissingFormulaException extends BaseAppException {
    
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exampleco\n\n5725D70\n\n(C) Copyright Exampleco 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExampleco.\n\n";

    public MissingFormulaException() {
        super();
    }


    public MissingFormulaException(String msg) {
        super(msg);
    }


    /**
     * Use this form when wrapping a lower-level failure, passing it as e.
     */
    public MissingFormulaException(String msg, Throwable e) {
        super(msg, e);
    }

}
