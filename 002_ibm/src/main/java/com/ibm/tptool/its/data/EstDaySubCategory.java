/*
 * One peak or off-peak half of an estimate day category. It adds a sub-category name, type, time
 * range, period list, associated measured category and week count to the inherited fields. It
 * declares its own catName and overrides getCatName and setCatName to use that field, so these
 * accessors never touch the inherited catName. The dayCat and wday values still live in the
 * parent.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public  class EstDaySubCategory extends EstDayCategory implements Serializable {

    private String catName;
	private String subCatName;
	private String type; // PEAK or OFFPEAK
	private String timeRange;
	private String periods;
	private String estMeans;
	private int weeks;

    public int getWeeks() {
		return weeks;
	}

	public void setWeeks(int weeks) {
		this.weeks = weeks;
	}

    public EstDaySubCategory() {
    }

    /**
     * Leaves the inherited dayCat and wday unset, so they need setDayCat and setWday before
     * DBtoBean reads them.
     */
    public EstDaySubCategory(String catName, String subCatName, String type, String timeRange, String periods, int weeks) {
        this.catName = catName;
        this.subCatName = subCatName;
        this.type = type;
        this.timeRange = timeRange;
        this.periods = periods;
        this.estMeans = estMeans;
        this.weeks = weeks;
    }

    @Override
    public void setCatName(String catName) {
        this.catName = catName;
    }

	@Override
	public String getCatName() {
        return this.catName;
	}

	public void setTimeRange(String timeRange) {
	    this.timeRange = timeRange;
	}

	public String getTimeRange() {
	    return this.timeRange;
	}

	public void setPeriods(String periods) {
        this.periods = periods;
	}

	public String getPeriods() {
	    return this.periods;
	}

    public String getSubCatName() {
        return this.subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

	public void setEstMeans(String estMeans) {
		this.estMeans = estMeans;
	}

	public String getEstMeans() {
		return this.estMeans;
	}
}
