/*
 * Caches one report date, read from the configuration key CurrTrafficReport when the class loads,
 * for the whole program. Callers read it through the static getter and must call
 * updateCurrentReportDate to pick up a changed configuration value.
 */
package com.ibm.tptool.forecast;

import com.ibm.tptool.its.util.ConfigUtil;

import java.util.Date;

/**
 * <p>Description: CurrentReportDate class is a supporting class for maintaining 
 *  the processing status 
 */
public class CurrentReportDate {
    /** Instance variable used for storing the copyright.*/
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exampleco\n\n5725D70\n\n(C) Copyright Exampleco 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExampleco.\n\n";
    
    /**
     * Shared by all callers; the getter returns whatever the last load or update stored.
     */
    private static Date currentReportDate;
    
    private static CurrentReportDate instance = null;
    
    
    static {
        currentReportDate = ConfigUtil.getConfigDate("CurrTrafficReport");
    }
    private CurrentReportDate() {
        //singleton
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance; the date accessors are
     * static and do not need it.
     */
    public static synchronized CurrentReportDate getInstance() {
        if (instance == null) {
            instance = new CurrentReportDate();
        }
        
        return instance;
    }
    
    public static Date getCurrentReportDate(){
    	return currentReportDate;
    }
    
    /**
     * Rereads the same key and replaces the cached value for every later caller.
     */
    public static void updateCurrentReportDate(){
    	currentReportDate = ConfigUtil.getConfigDate("CurrTrafficReport");
   }
}
