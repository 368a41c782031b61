/*
 * Provides one shared logger named after this class, built with MessageManager's bundle name so
 * logged messages resolve keys from the same bundle as getString.
 */
package com.ibm.iss.tpt.common.logging;

import com.ibm.iss.tpt.common.MessageManager;
import com.ibm.iss.trans.common.logging.TransBaseLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;

public class TPTLogger extends TransBaseLogger
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n(C) Copyright Northwind Systems 2011 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n"; //$NON-NLS-1$

    private static TPTLogger logger;

    protected TPTLogger()
    {
        // This call also creates the shared MessageManager if needed, loading its bundle before
        // the base logger is built.
        super(TPTLogger.class.getName(), MessageManager.getMessageManager()
                .getResourceBundleName());
    }

    public static synchronized TransCommonLogger singleton()
    {
        if (null == logger)
        {
            logger = new TPTLogger();        
        }
        return logger;
    }
}
