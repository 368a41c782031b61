/*
 * Loads the message resource bundle for the default locale and returns its strings, filling
 * placeholders through MessageFormat when arguments are given. getMessageManager creates one
 * shared instance on first use, and the logger setup reads its bundle name.
 */
package com.ibm.iss.tpt.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Manage the interface resource bundle
 *
 */
public class MessageManager {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n(C) Copyright Northwind Systems 2011 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n"; //$NON-NLS-1$

    /**
     * Created lazily by the first getMessageManager call and then reused.
     */
    private static MessageManager messageManager;
    
    private ResourceBundle resourceBundle;
    
    /**
     * The name of the resource bundle.
     */
    private String resourceBundleName;
    
    public MessageManager()
    {
        super();
        Locale locale = Locale.getDefault();
        this.resourceBundleName = "com.ibm.iss.tpt.resources.Messages"; //$NON-NLS-1$
        // The default locale is read only here, so a later locale change does not affect an
        // existing instance.
        this.resourceBundle = ResourceBundle.getBundle(
        		this.resourceBundleName, locale);
    }
    
    public static synchronized MessageManager getMessageManager()
    {
        if (null == messageManager)
        {
            messageManager = new MessageManager();
        }
        return messageManager;
    }
    
    public ResourceBundle getResourceBundle()
    {
        return resourceBundle;
    }
    
    public String getResourceBundleName()
    {
        return resourceBundleName;
    }

    public String getString(String key) throws Exception {
    	return getString(key, null);
    }

    public String getString(String key, Object[] arguments) throws Exception
    {
        // Null arguments return the raw text, so braces stay as written; with arguments, a pattern
        // "{0} files" and {3} give "3 files".
        if (arguments == null)
        {
            return this.resourceBundle.getString(key);
        }
        else
        {
            String ret = MessageFormat.format(
            		this.resourceBundle.getString(key), arguments);
            
            return ret;
        }
    }

}
