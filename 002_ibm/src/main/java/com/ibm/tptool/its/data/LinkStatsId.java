/*
 * Four-part key for LinkStats, made of link id, statistic id, weekday and period. equals compares
 * all four and hashCode folds the same four into one int, so equal keys always hash alike.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class LinkStatsId implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields

	private String linkId;
	/**
	 * Only the low 32 bits of this value reach hashCode, so ids that differ only above bit 31 hash
	 * the same; equals still tells them apart.
	 */
	private long statisticId;
	private int wday;
	private int period;

	// Constructors

	/** default constructor */
	public LinkStatsId() {
	}

	/** full constructor */
	public LinkStatsId(String linkId, long statisticId, int wday, int period) {
		this.linkId = linkId;
		this.statisticId = statisticId;
		this.wday = wday;
		this.period = period;
	}

	// Property accessors

	public String getLinkId() {
		return this.linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public long getStatisticId() {
		return this.statisticId;
	}

	public void setStatisticId(long statisticId) {
		this.statisticId = statisticId;
	}

	public int getWday() {
		return this.wday;
	}

	public void setWday(int wday) {
		this.wday = wday;
	}

	public int getPeriod() {
		return this.period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof LinkStatsId))
			return false;
		LinkStatsId castOther = (LinkStatsId) other;

		// linkId must be non-null on this key, because equals is called on it. If the other key's
		// linkId is null, the result is false.
		return this.getLinkId().equals(castOther.getLinkId())
				&& (this.getStatisticId() == castOther.getStatisticId())
				&& (this.getWday() == castOther.getWday())
				&& (this.getPeriod() == castOther.getPeriod());
	}

	@Override
	public int hashCode() {
		// Worked example with linkId "A" (hash 65), statisticId 1, wday 2 and period 3: 37*17+65 =
		// 694, 37*694+1 = 25679, 37*25679+2 = 950125, 37*950125+3 = 35154628.
		int result = 17;

		result = 37 * result + this.getLinkId().hashCode();
		result = 37 * result + (int) this.getStatisticId();
		result = 37 * result + this.getWday();
		result = 37 * result + this.getPeriod();
		return result;
	}

}
