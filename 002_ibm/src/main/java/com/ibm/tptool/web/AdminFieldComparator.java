/*
 * Orders AdminField objects by the natural String order of their keys, which agrees with
 * AdminField.compareTo and equals. A TreeSet built with it keeps one field per key.
 */
package com.ibm.tptool.web;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;

import java.util.Comparator;

public class AdminFieldComparator implements Comparator {

    public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Works\n\n5725D70\n\n(C) Copyright Acme Works 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Works.\n\n";
    private static final TransCommonLogger logger = TPTLogger.singleton();


    public int compare(Object o1, Object o2) {

        // Both arguments must be AdminField; anything else, including null, fails instanceof and
        // raises a ClassCastException.
        if (!(o1 instanceof AdminField)
            || !(o2 instanceof AdminField)) {
            // bad type
            throw new ClassCastException(logger.formatMessage("CIHIT60018E"));
        }

        final AdminField af1 = (AdminField)o1;
        final AdminField af2 = (AdminField)o2;

        return (af1.getKey().compareTo(af2.getKey()));

    }

}
