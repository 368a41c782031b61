/*
 * Holds the key strings for BigMath settings and resolves each key's value from two sources.
 * loadTpToolConfig reads the ADMIN_CONF and ALGO_CONF rows through a DAO and caches the names it
 * recognises in the shared tcMap as String, Integer or Float. getString prefers a cached value and
 * otherwise asks the messages resource bundle. The typed getters all parse getString's text, so
 * loadTpToolConfig has to run before any read that should see database values; until then, or for
 * names it does not cache, values come from the bundle.
 */
package com.ibm.tptool.bigmath.formulas;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.TptoolConfig;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.TptoolConfigDAO;
import com.ibm.tptool.its.util.ResourceBundleManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * <ul>
 * <li>This class serves as repository of the constants used in the BigMath engine.</li>
 * <li>Configuration values are loaded from the tptool config table.</li>
 * <li>Keys not found there are looked up in the messages resource bundle.</li>
 * </ul>
 */

public final class MessageConstants {
	
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012, 2013 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

	/**
	 * Constant names do not always match their values: DATA_PTS looks up MEAN_WEEKS and ALPHA
	 * looks up MEAN_ALPHA. Lookups and the checks in loadTpToolConfig use the value string.
	 */
	public static final String DATA_PTS  = "MEAN_WEEKS";
	public static final String ALPHA  =                "MEAN_ALPHA";
	
	public static final String MISSING_SOME_STATS      = "MISSING_SOME_STATS";
    public static final String MISSING_MAIN_STATS      = "MISSING_MAIN_STATS"; 
    public static final String MISSING_SOME_DATA       = "MISSING_SOME_DATA";
        
    public static final String STACK_SIZE = "STACK_SIZE_FORECAST";

	// forecast app - max number of prediction errors to collect before ending
	// app
	public static final String MAX_FORECAST_ERRS = "MAX_FORECAST_ERRS";

	/**
	 * EVL_SPEED_ERROR_PCT maps to SPEED_DATA_MISSING and EVL_SPEED_WEIGHT_PCT maps to
	 * SPEED_DATA_ZERO. Likewise, the volume constants map to VOLUME_DATA_MISSING and
	 * VOLUME_DATA_ZERO, and these value strings are the names cached from the config table.
	 */
	public static final String EVL_PERIODS_TO_FORECAST = "PERIODS_TO_FORECAST";
	public static final String EVL_SPEED_ERROR_PCT     = "SPEED_DATA_MISSING";
	public static final String EVL_LAST_FORECAST_KEY   = "EVL_LAST_FORECAST_KEY";
	public static final String EVL_SPEED_WEIGHT_PCT    = "SPEED_DATA_ZERO";
	public static final String EVL_VOLUME_WEIGHT_PCT   = "VOLUME_DATA_ZERO";
	public static final String EVL_VOLUME_ERROR_PCT    = "VOLUME_DATA_MISSING";

	// estimate app - number of check points to test each segment when
	// estimating
	// largest error
	public static final String EST_CHECK_PTS = "EST_CHECK_PTS";

	// estimate app - number of processing restarts allowed
	public static final String EST_RESTARTS = "EST_RESTARTS";

	// name-value pair from tptool_config to check watch list
	public static final String WATCH_LIST = "WATCHLIST"; // an on/off switch
															// for watch list
	
	public static final String FORECAST_SPEED  = "ENABLE_FORECAST_SPEED" ;
	public static final String FORECAST_VOLUME = "ENABLE_FORECAST_VOLUME";
	public static final String EVAL_FORECAST   = "ENABLE_FORECAST"       ;

    public static final String CHECK_FORECAST_DATE      = "CHECK_FORECAST_DATE";
	
	public static final String FEED_INTERVAL     = "FEED_INTERVAL"	;	
	public static final String FORECAST_INTERVAL = "FORECAST_INTERVAL";
	
	/** Holiday related Constants */

	public static final String HOLIDAY_DATA_PTS      = "HOLIDAY_WEEKS";

	/**
	 * loadTpToolConfig does not cache these two holiday keys or WATCHLIST, so getString resolves
	 * them only from the messages bundle.
	 */
	public static final String HOLIDAY_ESTIMATE_PEAK    = "com.ibm.bigmath.formulas.HolidayEstimate.PeakTimeRange";
	public static final String HOLIDAY_ESTIMATE_OFFPEAK = "com.ibm.bigmath.formulas.HolidayEstimate.OffPeakTimeRange";
	
	public static final String PREDICTIONS_ON_SERVER_TIME    = "PREDICTIONS_ON_SERVER_TIME";
			
			
	/**
	 * trans common logger
	 */
	private static final TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * name of the messages resource bundle
	 */
	private static final String MESSAGES_BUNDLE = "com.ibm.tptool.bigmath.formulas.Messages";
	private static ResourceBundleManager internalMessages;
	private static ThreadLocal internalMessagesMonitor = new ThreadLocal();

	/** messages ResourceBundleManager */
	private static ResourceBundleManager rbm = ResourceBundleManager
			.getResourceBundleManager(MESSAGES_BUNDLE);



	/**
	 * Private, so the class is used only through its static members.
	 */
	private MessageConstants() {
		logger.trace(this, "MessageConstants", "Nothing to load here");

	}
	
	static {
		// Runs once when the class loads. Static initialisers run in textual order, so logger is
		// already assigned here; moving this block above the logger field would leave logger null
		// at this call.
		logger.trace("MessageConstants", "MessageConstants", 
				" Not Loading constants here");
	}
	
	/**
	 * Package-private access to the bundle manager, letting same-package code read the bundle
	 * directly without the tcMap cache.
	 */
	static ResourceBundleManager getMessageRBM() {
		return rbm;
	}
	
/**
 * Shared cache from config name to value, filled by loadTpToolConfig and read by getString. Values
 * are String, Integer or Float, the three types getString converts. A later load replaces entries
 * for names it finds and keeps the others.
 */
public static HashMap<String, Object> tcMap = new HashMap<String, Object>();


/**
 * Loads the recognised config rows into tcMap and logs each stored value. It does not clear tcMap
 * first, and a failed read is only logged, so callers see whatever was cached before plus anything
 * added.
 */
public static void loadTpToolConfig() {
	final String                  method       = "loadTpToolConfig";

	
	logger.traceEntry("MessageConstants", "loadTpToolConfig");
	TptoolConfigDAO tptoolConfigdao = (TptoolConfigDAO) DAOFactory
	.getDAO(9);
	
    
    List                                list         = new ArrayList();
    TptoolConfig tc = new TptoolConfig();
  
  
    try {
    	// Both config types are fetched in one call. The returned list replaces the empty one
    	// created above.
    	list = tptoolConfigdao.findByType("ADMIN_CONF", "ALGO_CONF");
        logger.info("MessageConstants", "static"," Size of config= ADMIN_CONF and ALGO_CONF = " + list.size());
        
        Iterator itr = list.iterator();
        while(itr.hasNext()){
        	
        	tc = (TptoolConfig) itr.next(); 
        	
        // Each matched name is stored with a fixed type. The flags, CHECK_FORECAST_DATE,
        // PERIODS_TO_FORECAST, EVL_LAST_FORECAST_KEY and PREDICTIONS_ON_SERVER_TIME are stored as
        // text, MEAN_ALPHA as a Float and the rest as Integer. Names that match no branch are not
        // cached.
        if (tc.getConfigName().equals("CHECK_FORECAST_DATE" )){
			tcMap.put(tc.getConfigName(),tc.getStringValue());
			logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getStringValue());

        	
        } else if (tc.getConfigName().equals("ENABLE_FORECAST" )){
        	tcMap.put(tc.getConfigName(),tc.getStringValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getStringValue());
        } else if (tc.getConfigName().equals("ENABLE_FORECAST_SPEED" )){
        	tcMap.put(tc.getConfigName(), tc.getStringValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getStringValue());
        } else if (tc.getConfigName().equals("ENABLE_FORECAST_VOLUME" )){
        	tcMap.put(tc.getConfigName(), tc.getStringValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getStringValue());
        
        } else if (tc.getConfigName().equals("FEED_INTERVAL" )){
        	// intValue unboxes the value and put reboxes it as an Integer, which getString turns
        	// back into text. For example, 15 is stored as Integer 15 and read as "15".
        	int i = tc.getIntValue().intValue();
        	tcMap.put(tc.getConfigName(),i);
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("FORECAST_INTERVAL" )){
			tcMap.put(tc.getConfigName(), tc.getIntValue().intValue());
			logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("MEAN_ALPHA" )){
        	// MEAN_ALPHA is the only Float entry. A stored 0.3 reads back as "0.3", so getFloat
        	// works on it, while getInt or getLong on this key would fail to parse.
        	tcMap.put(tc.getConfigName(),tc.getNumberValue().floatValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getNumberValue().floatValue());
        } else if (tc.getConfigName().equals("MEAN_WEEKS" )){
        	tcMap.put(tc.getConfigName(), tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("PERIODS_TO_FORECAST" )){
        	// Stored as text rather than Integer, so getString returns the column's string exactly
        	// as held.
        	tcMap.put(tc.getConfigName(), tc.getStringValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getStringValue());
        } else if (tc.getConfigName().equals("SPEED_DATA_MISSING" )){
        	tcMap.put(tc.getConfigName(),tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("SPEED_DATA_ZERO" )){
        	tcMap.put(tc.getConfigName(),tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("STACK_SIZE_FORECAST" )){
        	tcMap.put(tc.getConfigName(),tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("VOLUME_DATA_MISSING" )){
        	tcMap.put(tc.getConfigName(),tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("VOLUME_DATA_ZERO" )){
        	tcMap.put(tc.getConfigName(),tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("EST_CHECK_PTS" )){
        	tcMap.put(tc.getConfigName(),tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("EST_RESTARTS" )){
        	tcMap.put(tc.getConfigName(), tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        
        } else if (tc.getConfigName().equals("EVL_LAST_FORECAST_KEY" )){
        	tcMap.put(tc.getConfigName(), tc.getStringValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getStringValue());
        } else if (tc.getConfigName().equals("MAX_FORECAST_ERRS" )){
        	tcMap.put(tc.getConfigName(), tc.getIntValue().intValue());  
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("MISSING_MAIN_STATS" )){
			tcMap.put(tc.getConfigName(),tc.getIntValue().intValue());
			logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("MISSING_SOME_DATA" )){
        	tcMap.put(tc.getConfigName(),tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        } else if (tc.getConfigName().equals("MISSING_SOME_STATS" )){
        	tcMap.put(tc.getConfigName(), tc.getIntValue().intValue());
        	logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
        	
           } else if (tc.getConfigName().equals("PREDICTIONS_ON_SERVER_TIME" )){
		   tcMap.put(tc.getConfigName(), tc.getStringValue());
		   logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getStringValue());
    	   } else if (tc.getConfigName().equals("HOLIDAY_WEEKS" )){
 			tcMap.put(tc.getConfigName(),tc.getIntValue().intValue());	
 			logger.info("MessageConstants", "loadTpToolConfig", tc.getConfigName()+ "=" + tc.getIntValue());
    	
        } // else if condition ends
        }// while loop ends
        
	} catch (SQLException e) {
		 // The SQLException is wrapped and logged but not rethrown, so the method returns normally
		 // and later lookups fall back to the bundle for any name not cached.
		 ISSException   iss     = new ISSException(e);
		  
         logger.exception("MessageConstants", "messageConstants", iss);
	}
    
    logger.traceExit("MessageConstants", "loadTpToolConfig");
    
}
	

	
	/**
	 * Returns the cached value as text when tcMap holds one, and otherwise the bundle's string for
	 * the key.
	 */
	public static String getString(String key) {
		
		String value = null;
		if(tcMap.get(key) != null){
			Object obj = tcMap.get(key);
			// Each instanceof test covers one of the three types loadTpToolConfig stores. An
			// object of any other type leaves value null.
			if(obj instanceof java.lang.Integer){
				Integer tmp = (Integer)tcMap.get(key);
				value = tmp.toString();
			}
			if(obj instanceof java.lang.String)
				value = (String)tcMap.get(key);
			if(obj instanceof java.lang.Float){
				Float tmp =  (Float)tcMap.get(key);
				value = tmp.toString();
			}
		}

		// This is reached only when the key has no cached value. A key absent from both tcMap and
		// the bundle yields whatever rbm.getString gives for a missing key.
		if(tcMap.get(key) == null)
			value = rbm.getString(key);
	
		return value;
	}

	/**
	 * The locale is ignored; the result is the same as getString(key).
	 */
	public static String getString(String key, Locale locale) {
		return getString(key);

	}
	/**
	 * Reads only the bundle and never tcMap. It returns defaultString when the bundle throws
	 * MissingResourceException or gives text starting with "!no resource".
	 */
	public static String getConfigProperty(String key, String defaultString) {
	    String result;
	    try {
	    	result = rbm.getString(key);
		    if (!result.startsWith("!no resource"))
		        return result;
		    else
		    	return defaultString;	    	
	    } catch (MissingResourceException e){
	    	return defaultString;
	    }
	}
	
	/**
	 * Throws NumberFormatException when the text is not a plain integer, for example "0.3" from a
	 * Float entry.
	 */
	public static int getInt(String key) {

		return Integer.parseInt(getString(key));

	}

	/**
	 * Parses the same text as getInt. An Integer entry such as "15" gives 15L.
	 */
	public static long getLong(String key) {

		return Long.parseLong(getString(key));

	}
	/**
	 * Integer entries also parse here; for example "15" gives 15.0f.
	 */
	public static float getFloat(String key) {

		return Float.parseFloat(getString(key));

	}

	/**
	 * Splits the value on commas, so "1,2,3" gives {1, 2, 3}. Integer.parseInt does not trim, so
	 * "1, 2" fails on " 2", and an empty part from ",," fails as well.
	 */
	public static int[] getIntArray(String key) {
		String[] parts = MessageConstants.getString(key).split(",");

		int result[] = new int[parts.length];

		for (int i = 0; i < parts.length; i++) {
			result[i] = Integer.parseInt(parts[i]);
		}

		return result;
	}

	/**
	 * Boolean.valueOf is true only for "true" in any letter case. Any other text, such as "Y" or
	 * "1", gives false.
	 */
	public static boolean getBoolean(String key) {

		return Boolean.valueOf(getString(key));
	}
}
