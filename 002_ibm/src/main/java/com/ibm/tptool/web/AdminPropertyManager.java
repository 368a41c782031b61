/*
 * Keeps one static, key-sorted set of AdminField settings shared by every caller and built when
 * the class loads. The set starts from defaults listed in MessageConstants and is then overlaid
 * with the values read from the XML configuration through ConfigUtil. Callers get the instance
 * from getSingleton and edit the set with updateProperties or createAdminField. They then call
 * save, which writes every key and value to the XML configuration and rebuilds the set from the
 * defaults plus that file.
 */
package com.ibm.tptool.web;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.iss.trans.common.logging.TransLogger;
import com.ibm.tptool.bigmath.formulas.MessageConstants;
import com.ibm.tptool.its.util.ConfigUtil;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

public class AdminPropertyManager {

    public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Works\n\n5725D70\n\n(C) Copyright Acme Works 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Works.\n\n";
    /**
     * Sorted by AdminFieldComparator, so contains, add and remove all match on key only.
     */
    private static Set properties;

    private static long COUNT= 5;
    static AdminPropertyManager instance;

    private static final TransCommonLogger logger = TransLogger.singleton();


    static {
        // Runs once at class load, so properties is filled before any getSingleton call.
        initProperties();
    }

    private AdminPropertyManager() {
    }

    static void initProperties() {
        final String method = "initProperties";
        final String Class = "AdminPropertyManager";
        logger.traceEntry(Class, method);
        properties = getDefaults();

        XMLConfiguration xmlC = null;

        try {
            xmlC = ConfigUtil.getConfigXML();
        } catch (ConfigurationException e) {
            final ISSException iss = new ISSException(e);
            logger.exception(Class, method, iss);
            // keep the defaults when the configuration cannot be read
            logger.traceExit(Class, method);
            return;
        }

        final Iterator i = xmlC.getKeys();

        while (i.hasNext()) {
            final String key = (String) i.next();
            final String value = xmlC.getString(key);
            final AdminField af1 = new AdminField(key, value);

            // When a default exists for the key, its text and default value are kept and only the
            // value changes. For example, a default timeout=30 overlaid by timeout=60 from the
            // file gives value 60 and default 30. Keys with no default are added with a null
            // default and null text.
            if (properties.contains(af1)) {

                final AdminField af = getAdminField(af1);
                final AdminField af2 = new AdminField(af.getKey(), af.getValue(), af.getDefaultValue(), af.getText());
                af2.setValue(value);

                // The remove must come first, because TreeSet.add leaves an existing element with
                // an equal key in place and returns false.
                properties.remove(af);
                properties.add(af2);

            } else {
                properties.add(new AdminField(key, value));
            }
        }

        logger.traceExit(Class, method);
    }

    static Set getDefaults() {
        final TreeSet defaults = new TreeSet(new AdminFieldComparator());

        // Keys come from a comma-separated list split without trimming. Each key's own message
        // serves as both value and default, and the key plus ".text" gives the help text.
        final String[] moreKeys = MessageConstants.getString("com.ibm.tptool.web.configurable").split(",");

        for (int ix = 0; ix < moreKeys.length; ix++) {
            final String key = moreKeys[ix];
            final String defaultValue = MessageConstants.getString(key);
            final String helpText = MessageConstants.getString(key + ".text");
            defaults.add(new AdminField(key, defaultValue, defaultValue, helpText));
        }
        return defaults;
    }

    public static AdminPropertyManager getSingleton() {
        if (instance == null) {
            instance = new AdminPropertyManager();
        }
        return instance;
    }
    public void createAdminField(AdminField af) {
        properties.add(af);
    }

    private static AdminField getAdminField(AdminField af1) {
        // Linear scan using AdminField.equals, so it returns the stored field with the same key,
        // or null when none matches.
        for (Iterator i = properties.iterator(); i.hasNext();) {
            final Object o = i.next();
            if (af1.equals(o)) {
                return (AdminField) o;
            }
        }
        return null;
    }


    /**
     * adds af to properties Set if new, removes and replaces
     * if not new
     * @param af
     */
    public void updateProperties(AdminField af) {
        final String method = "updateProperties";
        logger.traceEntry(this, "updateProperties:" + af.getKey());
        // add returns false and keeps the old entry when the key is already present, so the old
        // entry is removed and af added in its place.
        if (! properties.add(af)) {
            properties.remove(af);
            properties.add(af);
        }
        logger.traceExit(this, "updateProperties");
    }

    /**
     * @return Returns the properties.
     */
    public Set getProperties() {
        return properties;
    }


    /**
     * @throws ConfigurationException 
     */
    public void save() throws ConfigurationException {
        final String method = "save";
        logger.traceEntry(this, method);
        final Iterator i = properties.iterator();

        final XMLConfiguration xmlC = new XMLConfiguration();

        while (i.hasNext()) {
            final AdminField af = (AdminField) i.next();

            xmlC.addProperty(af.getKey(), af.getValue());
            logger.info(this, "save", af.getKey() + " : " + af.getValue());

        }

        if (xmlC != null) {
            ConfigUtil.writeConfigXML(xmlC);
        }

        // for the instance.
        initProperties();

        logger.traceExit(this, "save");
    }
}
