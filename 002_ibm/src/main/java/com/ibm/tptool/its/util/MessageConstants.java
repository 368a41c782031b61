package com.ibm.tptool.its.util;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This class provides convenience methods and constants for accessing the
 * Localizable messages.
 * 
 */
public final class MessageConstants {
    /***************************************************************************
     * Constant declarations
     **************************************************************************/
    // Property file base path and name.
    static final String MESSAGES_BUNDLE = "com.ibm.tptool.its.util.Messages";
    

    // The following keys are for the precondition violations.
    //
    static final String BASE_NAME_INVALID = "baseName.invalid";
    static final String KEY_INVALID = "key.invalid";
    static final String LOCALE_INVALID = "locale.invalid";
    static final String LOCALE_LIST_INVALID = "locale.list.invalid";
    static final String LOCALE_LIST_EMPTY = "locale.list.empty";
    static final String BUNDLE_MISSING_KEY = "missing.bundle";
    static final String BUNDLE_LIST_MISSING_KEY = "missing.bundle.list";
    static final String BUNDLE_MISSING_ENTRY_KEY = "missing.key";
    static final String LIST_SEPARATOR_DEFAULT_USED = "list.separator.default.used";
    static final String TOKEN_LIST_INVALID = "token.list.invalid";
    static final String RBM_INVALID = "rbm.invalid";
    static final String EXCEPTION_INVALID = "exception.invalid";
    static final String MESSAGE_INVALID = "message.invalid";
    static final String LIST_NULL_DEFAULT = "default.list.null";
    static final String LIST_EMPTY_DEFAULT = "default.list.empty";

    static final String ENUMERATION_NULL_DEFAULT = "default.enumeration.null";
    static final String ENUMERATION_EMPTY_DEFAULT = "default.enumeration.empty";

    static final String ARRAY_NULL_DEFAULT = "default.array.null";
    static final String ARRAY_EMPTY_DEFAULT = "default.array.empty";

    static final String STRING_NULL_DEFAULT = "default.string.null";
    static final String STRING_EMPTY_DEFAULT = "default.string.empty";
    static final String OBJECT_NULL_DEFAULT = "default.object.null";

    static final String INCORRECT_TYPE_IN_LIST_DEFAULT = "default.incorrect.list.type";

    static final String INCORRECT_TYPE_IN_ENUMERATION_DEFAULT = "default.incorrect.enumeration.type";

    static final String INCORRECT_TYPE_IN_ARRAY_DEFAULT = "default.incorrect.array.type";

    static final String OBJECT_MISSING_IN_ARRAY_DEFAULT = "default.object.missing.in.array";
    static final String OBJECT_MISSING_IN_LIST_DEFAULT = "default.object.missing.in.list";
    static final String VALUE_OUT_OF_RANGE_DEFAULT = "default.value.out.of.range";

    static final String ICL_PREFERRED_SELECTOR_NOT_FOUND = "icl.selectornotfound";
    static final String ICL_INSTANTIATION_EXCEPTION = "icl.instantiationexception";
    static final String ICL_ILLEGAL_ACCESS = "icl.illegalaccess";
    static final String ICL_ILLEGAL_ARGUMENT = "icl.illegalargument";
    static final String ICL_NO_PREFERRED_SELECTOR = "icl.nopreferredselector";
    static final String ICL_MISSING_SYSTEM_PROPERTY = "icl.missingsystemproperty";
    static final String ICL_SETTING_SYSTEM_PROPERTY = "icl.settingsystemproperty";

    static final String MISSING_REQUIRED_PROPERY = "ypub.missing.required.propery";

    /***************************************************************************
     * Private Constructor
     **************************************************************************/
    /**
     * Do nothing since this is a constants class.
     */
    private MessageConstants() {
    }

    /***************************************************************************
     * Package Accessor methods.
     **************************************************************************/
    /**
     * Get the RBM for message support.
     */
    static ResourceBundleManager getMessageRBM() {
        return rbm;
    }

    /***************************************************************************
     * Public Accessor methods.
     **************************************************************************/
    /**
     * Get a property value from the main resource bundle.
     * 
     * <em><b>This method assumes that the user has checked the
     * validity of the input parameters.</b><em>
     * 
     * @param key -
     *            the key to lookup the required property.
     * 
     * @return The property based on the current locale.
     */
    public static String getString(String key) {
        	
        return rbm.getString(key);
        
    }

    /**
     * Get a property value from the main resource bundle based on the specified
     * locale.
     * 
     * <em><b>This method assumes that the user has checked the
     * validity of the input parameters.</b><em>
     * 
     * @param key -
     *            the msg-key to lookup the required property.
     * @param locale -
     *            the desired locale and must not be null.
     * @return The property based on the passed in locale.
     */
    public static String getString(String key, Locale locale) {
        
        return rbm.getString(key, locale);
    }

    // Get a property value from the main resource bundle for a required
    // property
    public static String getRequiredProperty(String key) {
        String methodName = "getRequiredProperty";
        String thisClass = "MessageConstants";

        try {
            String ret = rbm.getString(key);
            if (ret.startsWith("!no resource")) {
                logger.trace(thisClass,methodName,
                        "Missing key: " + key);
                throw new ResourceBundleException(logger
                        .formatMessage("CIHIT60053E"));
            }
            return ret;
        } catch (MissingResourceException mre) {
            ISSException iss = new ISSException(mre);
            logger.exception(thisClass, methodName, iss);
            logger.exception(thisClass,methodName,
                    "Missing key: " + key);
            throw new ResourceBundleException(logger
                    .formatMessage("CIHIT60053E"));
        }
    }

    // Get a property value from the main resource bundle for a configuration
    // parameter
    public static String getConfigProperty(String key, String defaultValue) {
        String ret;
        try {
            ret = rbm.getString(key);
            if (ret.startsWith("!no resource")) {
                return defaultValue;
            }
        } catch (MissingResourceException mre) {
            return defaultValue;
        }
        return ret;
    }

    /***************************************************************************
     * Private Constants/etc.
     **************************************************************************/
    // Message RBM.
    private static ResourceBundleManager internalMessages;
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
    private static ThreadLocal internalMessagesMonitor = new ThreadLocal();

    // RBM for public messages.
    private static ResourceBundleManager rbm = ResourceBundleManager
            .getResourceBundleManager(MESSAGES_BUNDLE);
    private static final TransCommonLogger logger = TPTLogger.singleton();
}
