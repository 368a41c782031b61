/*
 * Composite key for LinkReport, made of a link id and a report time. equals and hashCode are
 * defined over those two values so the key can be compared and hashed.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;
import java.util.Date;

public final class LinkReportId implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields

	private String linkId = null;
	private Date reportTime;

	// Constructors

	/** default constructor */
	public LinkReportId() {
	}

	/** full constructor */
	public LinkReportId(String linkId, Date reportTime) {
		this.linkId = linkId;
		this.reportTime = reportTime;
	}

	// Property accessors

	public String getLinkId() {
		return this.linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}


	public Date getReportTime() {
		return this.reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof LinkReportId))
			return false;
		LinkReportId castOther = (LinkReportId) other;

		// Equality rests on linkId and the millisecond value of reportTime. Both must be non-null
		// on this key and on the other, since equals and getTime() are called on them directly.
		// Any two Date objects, including Timestamps, with the same getTime() count as equal.
		return this.getLinkId().equals(castOther.getLinkId())
				&& (((this.getReportTime().getTime() == castOther.getReportTime().getTime()) || (this
						.getReportTime() != null
						&& castOther.getReportTime() != null && this.getReportTime().equals(
						castOther.getReportTime()))));
	}

	@Override
	public int hashCode() {
		// Combines the link id hash with Long.hashCode of the milliseconds, which XORs the low and
		// high 32 bits. The result is seeded with 17 and multiplied by 37 per field, over the same
		// two values that equals compares.
		int result = 17;

		result = 37 * result + this.getLinkId().hashCode();
		result = 37
				* result
				+ new Long(this.getReportTime().getTime()).hashCode();
		return result;
	}

}
