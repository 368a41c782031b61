/*
 * Mutable holder for one category's calendar: a calculation type, a category name, working days as
 * a List, and peak and off-peak start and end dates with comma-separated period strings. Unlike
 * CategoryBean, it keeps working days as a list rather than a string. All accessors are plain gets
 * and sets without validation, so unset fields stay null.
 */
package com.ibm.tptool.its.data;

import java.util.Date;
import java.util.List;

public class CategoryCalendar {

    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n"
        + "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "IBM Corp.\n\n";

    /** The calculation type. */
    private String calculationType;

    /** Category name. e.g. Saturday or CategoryXXX */
    private String categoryName;

    /** The working days in category. */
    private List wkDaysInCategory;

    /** Category start time. */
    private Date peakStartTime;

    /** Category end time. */
    private Date peakEndTime;

    /** Comma separated Peak periods. e.g. 1800,1900,2100 */
    private String commaSepPeakPeriods;

    /** Category start time. */
    private Date offPeakStartTime;

    /** Category end time. */
    private Date offPeakEndTime;

    /** Comma separated periods. e.g. 1200,1500,1600 */
    private String commaSepOffPeakPeriods;

    /** Associated Meansured Category name */
    private String associatedMeansCategory;

    /**
     * A single associated measured category name covers both peak and off-peak, unlike
     * CategoryBean's separate pair.
     */
    public String getAssociatedMeansCategory() {
        return this.associatedMeansCategory;
    }

    public void setAssociatedMeansCategory(String associatedMeansCategory) {
        this.associatedMeansCategory = associatedMeansCategory;
    }

    /**
     * Free-form text; no set of allowed values is enforced here.
     */
    public String getCalculationType() {
        return this.calculationType;
    }

    public void setCalculationType(String calculationType) {
        this.calculationType = calculationType;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCommaSepOffPeakPeriods() {
        return this.commaSepOffPeakPeriods;
    }

    public void setCommaSepOffPeakPeriods(String commaSepOffPeakPeriods) {
        this.commaSepOffPeakPeriods = commaSepOffPeakPeriods;
    }

    /**
     * Stored as given, for example 1800,1900,2100. Splitting it, and matching it against the start
     * and end dates, is left to callers.
     */
    public String getCommaSepPeakPeriods() {
        return this.commaSepPeakPeriods;
    }

    public void setCommaSepPeakPeriods(String commaSepPeakPeriods) {
        this.commaSepPeakPeriods = commaSepPeakPeriods;
    }

    public Date getOffPeakEndTime() {
        return this.offPeakEndTime;
    }

    public void setOffPeakEndTime(Date offPeakEndTime) {
        this.offPeakEndTime = offPeakEndTime;
    }

    public Date getOffPeakStartTime() {
        return this.offPeakStartTime;
    }

    public void setOffPeakStartTime(Date offPeakStartTime) {
        this.offPeakStartTime = offPeakStartTime;
    }

    public Date getPeakEndTime() {
        return this.peakEndTime;
    }

    public void setPeakEndTime(Date peakEndTime) {
        this.peakEndTime = peakEndTime;
    }

    /**
     * Start and end are independent Date fields, and nothing here checks that the start comes
     * before the end.
     */
    public Date getPeakStartTime() {
        return this.peakStartTime;
    }

    public void setPeakStartTime(Date peakStartTime) {
        this.peakStartTime = peakStartTime;
    }

    /**
     * Returns the stored raw list, so callers must cast its elements and will see any later
     * changes made through it.
     */
    public List getWkDaysInCategory() {
        return this.wkDaysInCategory;
    }

    /**
     * Keeps the caller's list itself, so edits the caller makes afterwards appear here.
     */
    public void setWkDaysInCategory(List wkDaysInCategory) {
        this.wkDaysInCategory = wkDaysInCategory;
    }

}
