/*
 * Holds mutable static settings read by the update sender thread: the context roots of the REST
 * services it posts to, and the authentication alias and data used for those posts.
 */
package com.ibm.tptool.its.util;

import com.ibm.ws.security.util.AuthData;

/**
 * This class contains the parameters for the forecast data listened
 * service for transaction pretiction service.
 * 
 */
public class PredictionUpdateListenerParams {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
    public static String listenerContextRoot = "/ibm/iss/trans/tpt/messages";
    public static String forecastServiceContextRoot = "/ibm/iss/trans/forecast/service";
    public static String meanListenerContextRoot = "/ibm/iss/trans/tpt/mean/messages";
    public static String listenerAuthAlias = "Prediction_Messages_Auth_Alias";
    /**
     * Stays null until assigned elsewhere; while it is null or its uid is empty, posts are sent
     * without credentials.
     */
    public static AuthData listenerAuthData = null;

}
