/*
 * Serializable value holder for one link record: a string identifier plus two long counts,
 * frequency and available. Each value has a plain getter and setter, and nothing is checked or
 * derived.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class ActiveLinks implements Serializable {
    public static final String COPYRIGHT =
          "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n"
      + "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with\n"
      + "IBM Corp.\n\n";
    private String linkId;
    private long frequency;
    private long available;

    public ActiveLinks() { }

    /**
     * Stores the three values exactly as given, so a null id or a negative count is kept
     * unchanged.
     */
    public ActiveLinks(String linkId, long frequency, long available) {
        this.linkId = linkId;
        this.frequency = frequency;
        this.available = available;
    }

    public String getLinkId() {
        return this.linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public long getFrequency() {
        return this.frequency;
    }

    public void setFrequency(long frequency) {
        this.frequency = frequency;
    }

    public long getAvailable() {
        return this.available;
    }

    public void setAvailable(long available) {
        this.available = available;
    }

}
