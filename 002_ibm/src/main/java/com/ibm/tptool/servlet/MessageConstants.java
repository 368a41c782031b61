/*
 * Holds property keys for servlet messages and settings and reads their values from one resource
 * bundle loaded when the class initialises. Several URL keys end in the value of the ibm.life
 * system property, so one bundle can carry an entry for each environment. getString is the raw
 * lookup; getConfigProperty falls back to a default for missing entries, getInt parses a value as
 * an int, and getVersionTag fills the placeholders in a version template from three other keys.
 */
package com.ibm.tptool.servlet;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.util.ResourceBundleManager;

/**
 * Property name constants and access to the servlet message bundle.
 * 
 */
public final class MessageConstants {

	// Copyright
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n\n5725D70\n\n(C) Copyright Sample Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor.\n\n";
	
	public static final String MESSAGES_BUNDLE = "com.ibm.tptool.servlet.Messages";
	/**
	 * The suffix is read once at class load; with ibm.life unset this key is
	 * tptool.servlet.schemaurl.local while SCHEMA_URL below becomes tptool.servlet.schemaurl.prod,
	 * so the two differ only when the property is absent.
	 */
	public static final String ESD_PHYSICAL_SCHEMA_URL = "tptool.servlet.schemaurl."
			+ java.lang.System.getProperty("ibm.life", "local");
	public static final String SCHEMA_URL = "tptool.servlet.schemaurl."
			+ java.lang.System.getProperty("ibm.life", "prod");
	/**
	 * With ibm.life set to test, for example, this key is tptool.servlet.publishurl.test.
	 */
	public static final String ESD_PUBLISH_URL = "tptool.servlet.publishurl."
			+ java.lang.System.getProperty("ibm.life", "local");
	public static final String UNSUPPORTED_METHOD = "tptool.servlet.unsupportedmethod";
	public static final String UNKNOWN_OBJECT = "tptool.servlet.unknownobject";
	public static final String CONTENT_ERROR = "tptool.servlet.saxparseexception";
	public static final String WELL_FORMED_ERROR = "tptool.servlet.jdomexception";
	public static final String MAINTENANCE_WINDOW = "tptool.servlet.maintenance.window.code";
	public static final String MAINTENANCE_WINDOW_MESSAGE = "tptool.servlet.maintenance.window.message";
	public static final String IO_ERROR = "tptool.servlet.ioexception";
	public static final String UNKNOWN_ERROR = "tptool.servlet.miscexception";
	public static final String CONSTRAINT_ERROR = "tptool.servlet.constraint";
	public static final String SWC_PARSER = "tptool.servlet.swc.parser";
	public static final String SCHEMA_PROPERTY = "tptool.servlet.swc.schema.property";
	public static final String SWC_SCHEMA_SUPPORT = "tptool.servlet.swc.schema.support";
	public static final String NOTIFICATION_LEVEL = "tptool.servlet.notification.level";
	public static final String DEFAULT_NOTIFICATION = "tptool.servlet.default.notification";
	public static final String SWC_INSERT_SUCCESS = "tptool.servlet.swc.xml.success";
	public static final String SWC_XML_ERROR = "tptool.servlet.swc.xml.error";
	public static final String SWC_SOCKET_ERROR = "tptool.servlet.swc.socket.error";
	public static final String SWC_INTERNAL_ERROR = "tptool.servlet.swc.other.error";
	public static final String SWC_RESET = "monitor.servlet.swc.reset";
	public static final String SWC_EXPAND_COMPLETE = "monitor.servlet.swc.expand.complete";
	public static final String SWC_INSERT_COMPLETE = "tptool.servlet.swc.rock.on";
	public static final String SWC_ERROR_MISSING_ROOT_ELEMENT = "tptool.servlet.missing.root.element";
	public static final String SWC_ERROR_MISSING_ESD_TXN = "tptool.servlet.missing.esd.transaction";
	public static final String SWC_ERROR_MISSING_TXN_INFO = "tptool.servlet.missing.txn.info";
	
	public static final String MAX_SPEED="com.ibm.tptool.servlet.xml.MaxSpeed";
	public static final String MIN_SPEED="com.ibm.tptool.servlet.xml.MinSpeed";
	public static final String MAX_VOLUME="com.ibm.tptool.servlet.xml.MaxVolume";
	public static final String MIN_VOLUME="com.ibm.tptool.servlet.xml.MinVolume";
	
	public static final String SWC_INVALID_TXN = "tptool.servlet.invalid.response";
		
	public static final String FORECAST_LIST = "FORECASTLIST";
	
	public static final int MESSAGE_LENGTH = 200;
	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	/**
	 * Loaded once during class initialisation and shared by every lookup below.
	 */
	private static ResourceBundleManager rbm = ResourceBundleManager.getResourceBundleManager(MESSAGES_BUNDLE);

	/**
	 * Constructs a MessageConstants.
	 */
	private MessageConstants() {
		// Private, so the class is used only through its static members.
		super();
	}

	/**
	 * returns string based on key.
	 * 
	 * @param key
	 * @return
	 */
	public static String getString(String key) {
		return rbm.getString(key);
	}
	
	/**
	 * returns string based on key, default value will be used if property has not been configured
	 * 
	 * @param key
	 * @return
	 */
	public static String getConfigProperty(String key, String defaultString) {
		// Two forms of a missing entry return the default: a MissingResourceException, or a value
		// starting with the !no resource marker.
		try {
			String rtn = rbm.getString(key);
			if (rtn.startsWith("!no resource")) 
				return defaultString;
			
			return rtn;
		} catch (java.util.MissingResourceException e) {
			return defaultString;
		}
	}
	

	/**
	 * returns integer based on key.
	 * 
	 * @param key
	 * @return
	 */
	public static int getInt(String key) {
		// Throws NumberFormatException when the value is not a plain decimal int, for example 15
		// with a trailing space.
		return Integer.parseInt(getString(key));
	}
	
	
	public static String getVersionTag() {
		String s = getString("tptool.version.tag");
		
		// replaceFirst reads its replacement specially, so a dollar sign or backslash in a number
		// value would act as a group reference or escape. For a template
		// v@majorNum@.@minorNum@.@buildNum@ with 2, 1 and 30 the result is v2.1.30; only the first
		// occurrence of each placeholder is replaced.
		s = s.replaceFirst("@majorNum@", getString("tptool.majorNum"));
		s = s.replaceFirst("@minorNum@", getString("tptool.minorNum"));
		s = s.replaceFirst("@buildNum@", getString("tptool.buildNum"));
		
		return s;
	}

}
