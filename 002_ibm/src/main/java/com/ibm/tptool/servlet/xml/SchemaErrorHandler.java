/*
 * Collects every SAX warning, error and fatal error into one list instead of throwing, so parsing
 * goes on where the parser allows and the caller reads all problems afterwards through
 * getErrorList.
 */
package com.ibm.tptool.servlet.xml;

import java.util.ArrayList;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Class to handle errors from the schema
 *
 */
public class SchemaErrorHandler implements ErrorHandler {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	
    /**
     * Callers of getErrorList get this same list, not a copy; entries keep their report order, and
     * the three severities go in with no marker, so the list alone can't tell a warning from a
     * fatal error.
     */
    private ArrayList errorList = new ArrayList();

    /**
     * @return the collected parse exceptions
     */
    public ArrayList getErrorList() {
        return errorList;
    }

    /**
     * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
     */
    public void warning(SAXParseException exception) {
        errorList.add(exception);
    }

    /**
     * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    public void error(SAXParseException exception) {
        errorList.add(exception);
    }

    /**
     * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    public void fatalError(SAXParseException exception) {
        errorList.add(exception);
    }

}
