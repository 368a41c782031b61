/*
 * Serializable note entity that pairs an integer code with its text and a set of related link
 * forecasts. The no-argument and two-argument constructors start with an empty HashSet. The
 * three-argument constructor and setLinkForecasts replace it with the caller's set exactly as
 * given, null included.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public final class ForecastNote implements Serializable {

    public static final String COPYRIGHT =
          "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n"
      + "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with\n"
      + "IBM Corp.\n\n";
     private int forecastNoteCd;
     private String forecastNote;
     /**
      * Starts empty, with an initial capacity of zero. The set is raw, so the element types are up
      * to callers.
      */
     private Set linkForecasts = new HashSet(0);

    public ForecastNote() {
    }

	public ForecastNote(int forecastNoteCd, String forecastNote) {
       this.forecastNoteCd = forecastNoteCd;
       this.forecastNote = forecastNote;
    }
    public ForecastNote(int forecastNoteCd, String forecastNote, Set linkForecasts) {
       this.forecastNoteCd = forecastNoteCd;
       this.forecastNote = forecastNote;
       this.linkForecasts = linkForecasts;
    }

    // Property accessors

    public int getForecastNoteCd() {
        return this.forecastNoteCd;
    }

    public void setForecastNoteCd(int forecastNoteCd) {
        this.forecastNoteCd = forecastNoteCd;
    }

    public String getForecastNote() {
        return this.forecastNote;
    }

    public void setForecastNote(String forecastNote) {
        this.forecastNote = forecastNote;
    }

    /**
     * Returns the held set itself, so adding to it changes this note's contents.
     */
    public Set getLinkForecasts() {
        return this.linkForecasts;
    }

    /**
     * Replaces the set outright, and any elements held before are no longer reachable from this
     * note.
     */
    public void setLinkForecasts(Set linkForecasts) {
        this.linkForecasts = linkForecasts;
    }
}
