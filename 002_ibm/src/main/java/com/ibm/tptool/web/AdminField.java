/*
 * Holds one configurable admin setting as plain settable fields: a key, its current value, a
 * default value, help text and a removeDefault string. Identity rests on the key alone, since
 * equals, hashCode and compareTo look only at key. Two fields with the same key and different
 * values therefore count as the same entry, so a key-sorted set holds at most one field per key.
 * Value changes are trace-logged through a shared logger.
 */
package com.ibm.tptool.web;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;

import java.io.Serializable;

public class AdminField implements Serializable, Comparable {

    public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Works\n\n5725D70\n\n(C) Copyright Acme Works 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Works.\n\n";
    private static final TransCommonLogger logger = TPTLogger.singleton();

    String key;
    String value;
    String defaultValue;
    String text;
    String removeDefault;

    public String getRemoveDefault() {
        return removeDefault;
    }

    public void setRemoveDefault(String removeDefault) {
        this.removeDefault = removeDefault;
    }

    public AdminField(String key, String value, String defaultValue, String text) {
        super();
        this.key = key;
        this.value = value;
        this.defaultValue = defaultValue;
        this.text = text;
    }

    public AdminField() {
        super();
    }

    /**
     * Key-and-value constructor; defaultValue, text and removeDefault stay null, and toString
     * prints them as null.
     */
    public AdminField(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return Returns the key.
     */
    public String getKey() {
        return key;
    }
    /**
     * @param key The key to set.
     */
    public void setKey(String key) {
        this.key = key;
    }
    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }
    /**
     * @param value The value to set.
     */
    public void setValue(String value) {
        final String method = "setValue";
        this.value = value;
        // The trace message uses the current key, e.g. key timeout and value 30 logs "setting
        // timeout to 30".
        logger.trace(this, method, "setting " + key + " to " + value);
    }
    public void setValue(String[] value) {
        final String method = "setValue";
        logger.trace(this, method, "setting array for value:");
        for (int i=0; i < value.length; i++) {
            logger.trace(this, method, "v[" + i + "] " + value[i]);
        }
    }

    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AdminField af = (AdminField) o;
        // Only the key takes part: a field with key k and value 1 equals one with key k and value
        // 2, and two null keys are equal.
        if (key != null ? !key.equals(af.key) : af.key != null) return false;

        return true;
    }
    public int hashCode() {
        // Agrees with equals by hashing only the key, with 0 for a null key, so equal fields hash
        // alike.
        return (key != null ? key.hashCode() : 0);
    }

    public String toString() {
        final String s = "key = " + key +
            "\nvalue = " + value +
            "\ndefaultValue = " + defaultValue +
            "\ntext = " + text +
            "\n" +
            "\nremoveDefault = " + removeDefault + "\n";
        return s;
    }

        public int compareTo(Object arg0) {
            // Any other type raises a ClassCastException with a formatted logger message;
            // otherwise keys sort in natural String order, e.g. alpha before beta.
            if (!(arg0 instanceof AdminField)) {
                // bad type
                throw new ClassCastException(logger.formatMessage("CIHIT60018E"));
            }

            final AdminField af = (AdminField) arg0;

            return (key.compareTo(af.getKey()));

        }
}
