/*
 * Collects JAXB validation events in a list and returns false for each one, which tells the JAXB
 * runtime to stop the current unmarshal or validation after the first event it reports.
 */
package com.ibm.tptool.servlet.xml;

import java.util.ArrayList;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

/**
 * Handler to process events thrown during validation of input XML
 *
 */
public class XmlEventHandler implements ValidationEventHandler {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	
    private ArrayList eventList = new ArrayList();

    /**
     * @see javax.xml.bind.ValidationEventHandler#handleEvent(javax.xml.bind.ValidationEvent)
     */
    public boolean handleEvent(ValidationEvent event) {
        eventList.add(event);
        return false;
    }

    /**
     * @return the collected validation events
     */
    public ArrayList getEventList() {
        return eventList;
    }

    /**
     * @param eventList
     */
    public void setEventList(ArrayList eventList) {
        // Replaces the list outright: events already collected stay in the old list, later ones go
        // into the new one, and passing null makes the next handleEvent throw a
        // NullPointerException.
        this.eventList = eventList;
    }

}
