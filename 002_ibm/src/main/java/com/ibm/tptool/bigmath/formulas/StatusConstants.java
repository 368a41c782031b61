/*
 * Defines the shared string values for process statuses, for per-process status codes and for
 * process names.
 */
package com.ibm.tptool.bigmath.formulas;

/**
 * <p>
 *	Process statuses and process names
 * </p>
 *
 */
public class StatusConstants {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
            
    /**
     * These are generic lifecycle states, separate from the per-process codes below.
     */
    public static final String    STATUS_INIT          = "INITIATED";
    public static final String    STATUS_COMPLETED     = "COMPLETED";
    public static final String    STATUS_INPROGRESS    = "INPROGRESS";

    /**
     * Insert-feed has four codes: start, completion, error and completion with no feeds. The other
     * processes have three each.
     */
    public static final String    STATUS_INSERT_FEED_INIT      = "CIHIT70001S";
    public static final String    STATUS_INSERT_FEED_COMPLETED = "CIHIT70002S";
    public static final String    STATUS_INSERT_FEED_ERROR     = "CIHIT70003S";
    public static final String    STATUS_INSERT_FEED_COMPLETED_NOFEEDS = "CIHIT70004S";
    
    /**
     * Each block below follows the same start, completion and error order, with values in
     * consecutive sequence.
     */
    public static final String    STATUS_PREDICTION_INIT      	 = "CIHIT70005S";
    public static final String    STATUS_PREDICTION_COMPLETED    = "CIHIT70006S"; 
    public static final String    STATUS_PREDICTION_ERROR        = "CIHIT70007S";
    
    public static final String    STATUS_MEAN_INIT      		   = "CIHIT70008S";
    public static final String    STATUS_MEAN_COMPLETED    		 = "CIHIT70009S"; 
    public static final String    STATUS_MEAN_ERROR        		 = "CIHIT70010S";

    public static final String    STATUS_ESTIMATE_INIT      	 = "CIHIT70011S";
    public static final String    STATUS_ESTIMATE_COMPLETED      = "CIHIT70012S"; 
    public static final String    STATUS_ESTIMATE_ERROR          = "CIHIT70013S";

    
    
    /*Constants for the Errors*/
    public static final String    STATUS_SUCCESS       					="COMPLETED_SUCCESS";
    /**
     * These are outcome values, distinct from the lifecycle states above.
     */
    public static final String    STATUS_ERROR       					="ERROR";
    
    
    // process names
    public static final String PROC_MEAN                 = "MEAN";
    /**
     * Names that identify which process a status row belongs to.
     */
    public static final String PROC_ESTIMATE             = "ESTIMATE";
    public static final String PROC_EVALUATE             = "PREDICTION";
    public static final String PROC_INSERT_FEED          = "INSERT_FEED";
    public static final String PROC_PURGING              = "PURGING";
    public static final String PROC_EXPORT               = "EXPORT";
    public static final String PROC_DEA_MISSING_FILL     = "DEA_MISSING_FILL";
    public static final String PROC_RELATION_VECTOR      = "RELATION_VECTOR";
    
    /**
     * Message text, unlike the codes above.
     */
    public static final String    MSG_EST_ERR_EQUALEXCEP  = "Insufficient data LinkReport:EqualRowException thrown for linksIds";
}
