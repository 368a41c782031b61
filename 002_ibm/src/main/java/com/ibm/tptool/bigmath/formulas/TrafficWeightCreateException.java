package com.ibm.tptool.bigmath.formulas;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

/**
 *  Application exception concerning traffic weight creation
 */

public class TrafficWeightCreateException extends BaseAppException
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
        /**
     *   Constructor for the exception object.
     */

    public TrafficWeightCreateException()
    {
        super();
    }

    /**
     *  Create an exception from a string.
     *  @param s       the error message, or the key for messages bundle
     */

    public TrafficWeightCreateException(String s)
    {
        super(s);
    }

    /**
     *  Create an exception from a string and a cause.
     *  @param s       the error message, or the key for messages bundle
     */

    public TrafficWeightCreateException(String s, Throwable e)
    {
        super(s, e);
    }
}
