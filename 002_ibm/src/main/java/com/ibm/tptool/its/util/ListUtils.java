package com.ibm.tptool.its.util;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

public final class ListUtils {
    /**
     * This is a utility class. All methods are static, hence, prevent creation
     * of object.
     * 
     */
    private ListUtils() {
    }

    /**
     * Create a delimited string from the given List. The default locale is
     * used.
     * 
     * If list or locale are null an exception is thrown. If list is empty then
     * an empty string is returned. It is up to the caller to decided how to
     * handling any empty string returned.
     * 
     * @param theList -
     *            A list of Objects and must not be null.
     * @return A delimited string based on the list contents.
     */
    public static String createDelimitedString(java.util.List theList) {
        return createDelimitedString(theList, Locale.getDefault(), false);
    }

    /**
     * Create a delimited string from the given List. The default locale is
     * used.
     * 
     * If list or locale are null an exception is thrown. If list is empty then
     * an empty string is returned. It is up to the caller to decided how to
     * handling any empty string returned.
     * 
     * @param theList -
     *            A list of Objects and must not be null.
     * @param includeWhitespace -
     *            A boolean indicating if a whitespace is to be included after
     *            the delimiter (if not the last element).
     * @return A delimited string based on the list contents.
     */
    public static String createDelimitedString(java.util.List theList,
            boolean includeWhitespace) {
        return createDelimitedString(theList, Locale.getDefault(),
                includeWhitespace);
    }

    /**
     * Create a delimited string from the given List
     * 
     * If list or locale are null an exception is thrown. If list is empty then
     * an empty string is returned. It is up to the caller to decided how to
     * handling any empty string returned.
     * 
     * @param theList -
     *            A list of Objects and must not be null.
     * @param theLocale -
     *            The desired locale and must not be null.
     * @return A delimited string based on the list contents.
     */
    public static String createDelimitedString(java.util.List theList,
            java.util.Locale theLocale) {
        return createDelimitedString(theList, theLocale, false);
    }

    /**
     * Create a delimited string from the given List
     * 
     * If list or locale are null an exception is thrown. If list is empty then
     * an empty string is returned. It is up to the caller to decided how to
     * handling any empty string returned.
     * 
     * @param theList -
     *            A list of Objects and must not be null.
     * @param theLocale -
     *            The desired locale and must not be null.
     * @param includeWhitespace -
     *            A boolean indicating if a whitespace is to be included after
     *            the delimiter (if not the last element).
     * @return A delimited string based on the list contents.
     */
    public static String createDelimitedString(java.util.List theList,
            java.util.Locale theLocale, boolean includeWhitespace) {

        //
        // Check pre-conditions - -as a minimum the list and the locale must not
        // be null.
        DbcSupport.isNull(theList, MessageConstants.TOKEN_LIST_INVALID,
                MessageConstants.getMessageRBM());
        DbcSupport.isNull(theLocale, MessageConstants.LOCALE_INVALID,
                MessageConstants.getMessageRBM());

        //
        // List is guaranteed to not be null
        StringBuffer bfrBuffer = new StringBuffer();

        String strSeparator = getListSeparator(theLocale);

        for (int index = 0; index < theList.size() - 1; ++index) {
            bfrBuffer.append(theList.get(index).toString());
            bfrBuffer.append(strSeparator);

            if (includeWhitespace) {
                bfrBuffer.append(" ");
            }

        }

        //
        // In order to support empty lists only append the last element
        // if the list size was bigger than 0 - if list is empty then
        // return an empty string - just like the ideas of empty
        // String vs. Null string.
        if (theList.size() != 0) {
            bfrBuffer.append(theList.get(theList.size() - 1).toString());
        }

        //
        // This should only be the last line of this method.
        return bfrBuffer.toString();
    }

    /**
     * Create a delimited string from the given array The default locale is
     * used.
     * 
     * If array or locale are null an exception is thrown. If array is empty
     * then an empty string is returned. It is up to the caller to decided how
     * to handling any empty string returned.
     * 
     * @param theArray -
     *            A array of strings and must not be null.
     * @return A delimited string based on the array contents.
     */
    public static String createDelimitedString(String[] theArray) {
        return createDelimitedString(theArray, false);
    }

    /**
     * Create a delimited string from the given array The default locale is
     * used.
     * 
     * If array or locale are null an exception is thrown. If array is empty
     * then an empty string is returned. It is up to the caller to decided how
     * to handling any empty string returned.
     * 
     * @param theArray -
     *            A array of strings and must not be null.
     * @param includeWhitespace -
     *            A boolean indicating if a whitespace is to be included after
     *            the delimiter (if not the last element).
     * @return A delimited string based on the array contents.
     */
    public static String createDelimitedString(String[] theArray,
            boolean includeWhitespace) {
        return createDelimitedString(theArray, Locale.getDefault(),
                includeWhitespace);
    }

    /**
     * Create a delimited string from the given array.
     * 
     * If array or locale are null an exception is thrown. If array is empty
     * then an empty string is returned. It is up to the caller to decided how
     * to handling any empty string returned.
     * 
     * @param theArray -
     *            A array of strings and must not be null.
     * @param theLocale -
     *            The desired locale and must not be null.
     * @return A delimited string based on the array contents.
     */
    public static String createDelimitedString(String[] theArray,
            java.util.Locale theLocale) {
        return createDelimitedString(theArray, theLocale, false);
    }

    /**
     * Create a delimited string from the given array.
     * 
     * If array or locale are null an exception is thrown. If array is empty
     * then an empty string is returned. It is up to the caller to decided how
     * to handling any empty string returned.
     * 
     * @param theArray -
     *            A array of strings and must not be null.
     * @param theLocale -
     *            The desired locale and must not be null.
     * @param includeWhitespace -
     *            A boolean indicating if a whitespace is to be included after
     *            the delimiter (if not the last element).
     * @return A delimited string based on the array contents.
     */
    public static String createDelimitedString(String[] theArray,
            java.util.Locale theLocale, boolean includeWhitespace) {
        //
        // Check pre-conditions - -as a minimum the array and the locale must
        // not
        // be null.
        DbcSupport.isNull(theArray, MessageConstants.TOKEN_LIST_INVALID,
                MessageConstants.getMessageRBM());
        DbcSupport.isNull(theLocale, MessageConstants.LOCALE_INVALID,
                MessageConstants.getMessageRBM());

        //
        // Array is guaranteed to not be null
        StringBuffer bfrBuffer = new StringBuffer();

        String strSeparator = getListSeparator(theLocale);

        for (int index = 0; index < theArray.length - 1; ++index) {
            bfrBuffer.append(theArray[index]);
            bfrBuffer.append(strSeparator);

            if (includeWhitespace) {
                bfrBuffer.append(" ");
            }

        }

        //
        // In order to support empty arrays only append the last element
        // if the array size was bigger than 0 - if array is empty then
        // return an empty string - just like the idias of empty
        // String vs. Null string.
        if (theArray.length != 0) {
            bfrBuffer.append(theArray[theArray.length - 1]);
        }

        //
        // This should only be the last line of this method.
        return bfrBuffer.toString();
    }

    /**
     * Get a list seperator for the default locale.
     * 
     * @return The deisred list separator
     */
    public static String getListSeparator() {
        return getListSeparator(Locale.getDefault());
    }

    /**
     * Get a list seperator for the desired locale. The calling method must
     * guard against null pointer exceptions.
     * 
     * @param locale -
     *            The desired locale and must not be null.
     * @return The desired list separator
     */
    public static String getListSeparator(java.util.Locale locale) {
        //
        // Check pre-condition
        DbcSupport.isNull(locale, MessageConstants.LOCALE_INVALID, MessageConstants
                .getMessageRBM());

        //
        // Setup the thread based monitor
        if (listSeparatorMonitor.get() == null) {
            listSeparatorMonitor.set(new HashMap());
        }

        HashMap item = (HashMap) listSeparatorMonitor.get();
        if (!item.containsKey(locale)) {
            synchronized (listSeparators) {
                String listSeparator = null;

                if (bundleManager == null) {
                    bundleManager = ResourceBundleManager
                            .getResourceBundleManager(INTERNATIONALIZATION_BUNDLE);
                }

                try {
                    listSeparator = bundleManager.getString(
                            LIST_SEPARATOR_KEY, locale);
                } catch (MissingResourceException ex) {
                    listSeparator = getDefaultListSeparator();
                }

                //
                // Update the HashMap.
                listSeparators.put(locale, listSeparator);
            }
        }

        //
        // Return the list separator
        return (String) listSeparators.get(locale);
    }

    /***************************************************************************
     * Private Constants/etc.
     **************************************************************************/
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
    private static final TransCommonLogger logger = TPTLogger.singleton();

    // Caches the list separators per locale
    private static HashMap listSeparators = new HashMap();
    private static ThreadLocal listSeparatorMonitor = new ThreadLocal();
    private static ResourceBundleManager bundleManager = null;

    private static final String INTERNATIONALIZATION_BUNDLE = "";
    private static final String LIST_SEPARATOR_KEY = "list.separator";
    private static final String DEFAULT_LIST_SEPARATOR = ",";

    private static String getDefaultListSeparator() {
        String methodName = "getDefaultListSeparator";
        String thisClass = "ListUtils";
        String separatorList = DEFAULT_LIST_SEPARATOR;
        try {
            separatorList = MessageConstants
                    .getString(LIST_SEPARATOR_KEY);
            if (separatorList.startsWith("!no resource")) {
                separatorList = DEFAULT_LIST_SEPARATOR;
            }
        } catch (java.util.MissingResourceException ex) {
            ISSException iss = new ISSException((logger
                    .formatMessage("CIHIT60050E")),
                    ex);
            logger.exception(thisClass, methodName, iss);

            separatorList = DEFAULT_LIST_SEPARATOR;
        }
        return separatorList;
    }

}
