/*
 * Serializable holder of one holiday category row, with every field a String and plain getters and
 * setters that do no checks, so dates and periods stay unparsed text. It is the return type of
 * findHolidayCategoryByDate in HolidayCategoryDAO.
 */
package com.ibm.tptool.its.data.db.dao;

import java.io.Serializable;

public class HolidayCategoryDBHelper implements Serializable
{
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012,2013 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
	
	private String holidayCatName;
	private String holidayListKey;
	private String holidayCatKey;
	/**
	 * Kept as text; no date format is enforced here.
	 */
	private String holidayDate;
	private String holidaySubCatName;
	private String type;
	/**
	 * A String, so any numeric meaning has to be parsed by the caller.
	 */
	private String periods;
	private String timeRange;
	private String estMeansSubCatName;
	public String getHolidaySubCatName()
	{
		return holidaySubCatName;
	}

	public void setHolidaySubCatName(String holidaySubCatName)
	{
		this.holidaySubCatName = holidaySubCatName;
	}

	public String getHolidayDate()
	{
		return holidayDate;
	}

	public void setHolidayDate(String holidateDate)
	{
		this.holidayDate = holidateDate;
	}

	public HolidayCategoryDBHelper()
	{
	}

	/**
	 * The second argument fills holidayListKey, which is read back through getHolidayDateKey; the
	 * other six fields stay null until set.
	 */
	public HolidayCategoryDBHelper(String hName, String hDateKey, String hCatKey)
	{
		holidayCatName = hName;
		holidayListKey = hDateKey;
		holidayCatKey = hCatKey;
	}

	public void setHolidayCatName(String hName)
	{
		holidayCatName = hName;
	}

	public String getHolidayCatName()
	{
		return holidayCatName;
	}

	public void setHolidayListKey(String hStringKey)
	{
		holidayListKey = hStringKey;
	}

	/**
	 * Returns holidayListKey, so the getter's name does not match its setter, setHolidayListKey.
	 */
	public String getHolidayDateKey()
	{
		return holidayListKey;
	}

	public void setHolidayCatKey(String hCatKey)
	{
		holidayCatKey = hCatKey;
	}

	public String getHolidayCatKey()
	{
		return holidayCatKey;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPeriods() {
		return periods;
	}

	public void setPeriods(String periods) {
		this.periods = periods;
	}

	public String getTimeRange() {
		return timeRange;
	}

	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}

	/**
	 * @return the estMeansSubCatName
	 */
	public String getEstMeansSubCatName() {
		return estMeansSubCatName;
	}

	/**
	 * @param estMeansSubCatName the estMeansSubCatName to set
	 */
	public void setEstMeansSubCatName(String estMeansSubCatName) {
		this.estMeansSubCatName = estMeansSubCatName;
	}
}
