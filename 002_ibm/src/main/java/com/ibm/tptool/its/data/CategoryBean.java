/*
 * Mutable holder for one estimate day category split into a peak side and an off-peak side. Each
 * side carries a sub-category name, a type, a time range, start and end dates, a comma-separated
 * period list, an associated measured category and a week count. DBtoBean.getEstCatAndSubCatRecord
 * fills it from two EstDaySubCategory lookups and copies the shared name, day category and
 * weekdays from the peak record. Every accessor is a plain get or set with no validation, so any
 * field that is never set stays null or zero.
 */
package com.ibm.tptool.its.data;

import java.util.ArrayList;
import java.util.Date;

public class CategoryBean {

    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n"
        + "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "IBM Corp.\n\n";

    /** The calculation type. */
    private String calculationType;

    /**
     * PeakCategory name. e.g. Saturday or
     * CategoryXXX
     */
    private String peakCategoryName;

    /**
     * OffPeakCategory name. e.g. Saturday or
     * CategoryXXX
     */
    private String offPeakCategoryName;

    /**
     * Category Name
     */
    private String categoryName;

    /**
     * Sub category name
     */
    private String subCategoryName;

    /** The working days in category. */
    private String wkDaysInCategory;

    /** PeakCategory time range. */
    private String peakTimeRange;
    /**
     * Off-peak counterpart of peakTimeRange; DBtoBean fills it from the timeRange of the record
     * fetched with the OFFPEAK selector.
     */
    private String offPeakTimeRange;

    /** PeakCategory start time. */
    private Date peakStartTime;

    /** PeakCategory end time. */
    private Date peakEndTime;

    /** Comma separated Peak periods. e.g. 1800,1900,2100 */
    private String commaSepPeakPeriods;

    /** OffPeakCategory start time. */
    private Date offPeakStartTime;

    /** OffPeakCategory end time. */
    private Date offPeakEndTime;

    /** OffPeakCategory Comma separated periods. e.g. 1200,1500,1600 */
    private String commaSepOffPeakPeriods;

    /** PeakCategory Associated Meansured Category name */
    private String associatedMeansCatForPeak;

    /** OffPeakCategory Associated Meansured Category name */
    private String associatedMeansCatForOffPeak;

    /**
     * Holds the type of the record DBtoBean fetches with the PEAK selector, copied unchanged.
     */
    private String estPeakType;
    /**
     * Holds the type of the record fetched with the OFFPEAK selector.
     */
    private String estOffPeakType;

    /** Holiday dates */
    private ArrayList holidayDates;
    
    /**
     * Copied from the peak record only; the off-peak record's dayCat is not read.
     */
    private String dayCat;
    /**
     * Plain ints that default to zero; DBtoBean sets neither week count.
     */
    private int associatedWeeksForPeak;
    private int associatedWeeksForOffPeak;
    public int getAssociatedWeeksForPeak() {
		return associatedWeeksForPeak;
	}

	public void setAssociatedWeeksForPeak(int associatedWeeksForPeak) {
		this.associatedWeeksForPeak = associatedWeeksForPeak;
	}

	public int getAssociatedWeeksForOffPeak() {
		return associatedWeeksForOffPeak;
	}

	public void setAssociatedWeeksForOffPeak(int associatedWeeksForOffPeak) {
		this.associatedWeeksForOffPeak = associatedWeeksForOffPeak;
	}

	/**
	 * Filled from the peak record's catName, which EstDaySubCategory keeps in its own field.
	 */
	public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Holds the peak record's subCatName, so it names the sub-category rather than the parent
     * category.
     */
    public String getPeakCategoryName() {
        return this.peakCategoryName;
    }

    public void setPeakCategoryName(String peakCategoryName) {
        this.peakCategoryName = peakCategoryName;
    }

    public String getOffPeakCategoryName() {
        return this.offPeakCategoryName;
    }

    public void setOffPeakCategoryName(String offPeakCategoryName) {
        this.offPeakCategoryName = offPeakCategoryName;
    }

    public String getCommaSepOffPeakPeriods() {
        return this.commaSepOffPeakPeriods;
    }

    public void setCommaSepOffPeakPeriods(String commaSepOffPeakPeriods) {
        this.commaSepOffPeakPeriods = commaSepOffPeakPeriods;
    }

    /**
     * A single string such as 1800,1900,2100. No parsing happens here, so the caller is
     * responsible for its format.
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

    public Date getPeakStartTime() {
        return this.peakStartTime;
    }

    public void setPeakStartTime(Date peakStartTime) {
        this.peakStartTime = peakStartTime;
    }

    /**
     * Kept as one String here, while CategoryCalendar keeps working days as a List; DBtoBean
     * copies the peak record's wday unchanged.
     */
    public String getWkDaysInCategory() {
        return this.wkDaysInCategory;
    }

    public void setWkDaysInCategory(String wkDaysInCategory) {
        this.wkDaysInCategory = wkDaysInCategory;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getHolidayDates.
     */
    public void setHolidayDates(ArrayList holdayDates) {
        this.holidayDates = holdayDates;
    }

    public ArrayList getHolidayDates() {
        return this.holidayDates;
    }

    public void setDayCat(String dayCat) {
    	this.dayCat = dayCat;
    }
    
    public String getDayCat() {
        return this.dayCat;
    }

    /**
     * Stored separately from the Date start and end fields; nothing here keeps the range and the
     * dates consistent.
     */
    public void setPeakTimeRange(String peakTimeRange) {
    	this.peakTimeRange = peakTimeRange;
    }
    
    public String getPeakTimeRange() {
        return this.peakTimeRange;
    }

    public void setOffPeakTimeRange(String offPeakTimeRange) {
    	this.offPeakTimeRange = offPeakTimeRange;
    }
    
    public String getOffPeakTimeRange() {
        return this.offPeakTimeRange;
    }
    
    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

	/**
	 * DBtoBean fills this from the peak record's estMeans.
	 */
	public void setAssociatedMeansCatForPeak(String associatedMeansCatForPeak) {
		this.associatedMeansCatForPeak = associatedMeansCatForPeak;
	}
	
	public String getAssociatedMeansCatForPeak() {
        return associatedMeansCatForPeak;
    }
	
	public void setAssociatedMeansCatForOffPeak(String associatedMeansCatForOffPeak) {
		this.associatedMeansCatForOffPeak = associatedMeansCatForOffPeak;
    }
	
	public String getAssociatedMeansCatForOffPeak() {
        return associatedMeansCatForOffPeak;
    }
	
	public void setEstPeakType(String estPeakType) {
		this.estPeakType = estPeakType;
	}
	
	public String getEstPeakType() {
		return estPeakType;
	}
	
	public void setEstOffPeakType(String estOffPeakType) {
		this.estOffPeakType = estOffPeakType;
	}
	
	public String getEstOffPeakType() {
		return estOffPeakType;
	}
	
}
