/*
 * Serializable forecast type entity with an integer id, a name and a set of related traffic
 * forecasts. The no-argument and two-argument constructors keep an empty HashSet. The
 * three-argument constructor and setTrafficForecasts store the caller's set reference instead, and
 * that reference may be null if one is passed.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public final class ForecastTypes implements Serializable {

    public static final String COPYRIGHT =
         "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n"
      + "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with\n"
      + "IBM Corp.\n\n";
     private int forecastTypId;
     private String forecastTypName;
     /**
      * An empty, raw default set, so getTrafficForecasts returns a non-null value until something
      * replaces it.
      */
     private Set trafficForecasts = new HashSet(0);

    public ForecastTypes() {
    }

	public ForecastTypes(int forecastTypId, String forecastTypName) {
       this.forecastTypId = forecastTypId;
       this.forecastTypName = forecastTypName;
    }
    public ForecastTypes(int forecastTypId, String forecastTypName, Set trafficForecasts) {
       this.forecastTypId = forecastTypId;
       this.forecastTypName = forecastTypName;
       this.trafficForecasts = trafficForecasts;
    }

    // Property accessors

    public int getForecastTypId() {
        return this.forecastTypId;
    }

    public void setForecastTypId(int forecastTypId) {
        this.forecastTypId = forecastTypId;
    }

    public String getForecastTypName() {
        return this.forecastTypName;
    }

    public void setForecastTypName(String forecastTypName) {
        this.forecastTypName = forecastTypName;
    }

    /**
     * Returns the live set, so changes made through it alter this object.
     */
    public Set getTrafficForecasts() {
        return this.trafficForecasts;
    }

    /**
     * Replaces the set outright, dropping any previous contents.
     */
    public void setTrafficForecasts(Set trafficForecasts) {
        this.trafficForecasts = trafficForecasts;
    }
}
