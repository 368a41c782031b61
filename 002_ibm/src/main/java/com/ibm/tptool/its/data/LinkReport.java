/*
 * Holds one traffic report for a link: weekday and period indices plus speed, volume, occ and los
 * readings, keyed by a LinkReportId. The wday and period values can be set directly or worked out
 * from a Timestamp through the overloaded setters. Those setters read a Calendar in the JVM's
 * default time zone. Apart from those two setters the class only stores and returns what it is
 * given.
 */
package com.ibm.tptool.its.data;

import com.ibm.tptool.bigmath.formulas.MessageConstants;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public final class LinkReport implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields

	private LinkReportId id;
	/**
	 * Day index 0..6 when filled from a Timestamp; the int setter and the constructors accept any
	 * value unchecked.
	 */
	private int wday;
	/**
	 * Slot number within the day, computed by setPeriod(Timestamp) from the configured forecast
	 * interval.
	 */
	private int period;
	private Double speed;
	private Double volume;
	private Integer occ;
	private String los;
	private String missFlag;
	private String linkId = null;
	private Date reportTime;


	// Constructors

	/** default constructor */
	public LinkReport() {
	}

	/** minimal constructor */
	public LinkReport(LinkReportId id, int wday, int period) {
		this.id = id;
		this.wday = wday;
		this.period = period;
	}

	/** full constructor */
	public LinkReport(LinkReportId id, String linkId, Date reportTime, int wday, int period,
			Double speed, Double volume, Integer occ, String los) {
		this.id = id;
		this.linkId = linkId;
		this.reportTime = reportTime;
		this.wday = wday;
		this.period = period;
		this.speed = speed;
		this.volume = volume;
		this.occ = occ;
		this.los = los;
	}

	/**
	 * Same as the full constructor but without linkId and reportTime, which stay null unless set
	 * later; missFlag is left null by every constructor.
	 */
	public LinkReport(LinkReportId id, int wday, int period,
			Double speed, Double volume, Integer occ, String los) {
		this.id = id;
		this.wday = wday;
		this.period = period;
		this.speed = speed;
		this.volume = volume;
		this.occ = occ;
		this.los = los;
	}

	// Property accessors
	public LinkReportId getId() {
		return this.id;
	}

	public void setId(LinkReportId id) {
		this.id = id;
	}

	public int getWday() {
		return wday;
	}

	public void setWday(int wday) {
		this.wday = wday;
	}

	/**
	 * Day of week taken from the timestamp: 0 for Sunday through 6 for Saturday.
	 */
	public void setWday(Timestamp lastUpdateTime) {
		// Calendar.getInstance() uses the default time zone, so the same instant can give a
		// different weekday on a machine set to another zone. DAY_OF_WEEK yields 1..7, and
		// subtracting 1 gives the 0..6 range: a Wednesday gives 4 - 1 = 3.
		Calendar cal = Calendar.getInstance();
		cal.setTime(lastUpdateTime);
		wday = cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setPeriod(Timestamp lastUpdateTime) {
		// PERIOD ID, not the interval millisecond. 
		int FORECAST_INTERVAL = MessageConstants.getInt("FORECAST_INTERVAL");
		// The configured value is divided by 60 with integer division, so 900 gives 15 and 90
		// gives 1. A value below 60 gives 0, and the division below then throws
		// ArithmeticException.
		int FORECAST_INTERVAL_IN_MIN = FORECAST_INTERVAL/60;
		
		int tptPredFreqInMin = FORECAST_INTERVAL_IN_MIN;
		Calendar cal = Calendar.getInstance();
		cal.setTime(lastUpdateTime);
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		int minutes = cal.get(Calendar.MINUTE);
		// Minutes since midnight divided by the interval, truncated. At 08:37 with a 15-minute
		// interval, (8*60+37)/15 = 517/15 = 34. The hour and minute are read in the default time
		// zone.
		period = (hours * 60 + minutes) / tptPredFreqInMin;
	}


	public Double getSpeed() {
		return this.speed;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public Double getVolume() {
		return this.volume;
	}

	public void setVolume(Double volume) {
		this.volume = volume;
	}

	public Integer getOcc() {
		return this.occ;
	}

	public void setOcc(Integer occ) {
		this.occ = occ;
	}

	public String getLos() {
		return this.los;
	}

	public void setLos(String los) {
		this.los = los;
	}

	public String getMissFlag() {
		return missFlag;
	}

	public void setMissFlag(String missFlag) {
		this.missFlag = missFlag;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}

}
