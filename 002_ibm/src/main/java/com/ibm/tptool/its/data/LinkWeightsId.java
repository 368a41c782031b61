/*
 * Three-part key for LinkWeights, made of weight id, link id and weight index. equals compares all
 * three, and hashCode combines the same three, seeded with 17 and multiplied by 37 per field.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class LinkWeightsId implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields

	private long weightId;
	private String linkId;
	private long weightIdx;

	// Constructors

	/** default constructor */
	public LinkWeightsId() {
	}

	/** full constructor */
	public LinkWeightsId(long weightId, String linkId, long weightIdx) {
		this.weightId = weightId;
		this.linkId = linkId;
		this.weightIdx = weightIdx;
	}

	// Property accessors

	public long getWeightId() {
		return this.weightId;
	}

	public void setWeightId(long weightId) {
		this.weightId = weightId;
	}

	public String getLinkId() {
		return this.linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public long getWeightIdx() {
		return this.weightIdx;
	}

	public void setWeightIdx(long weightIdx) {
		this.weightIdx = weightIdx;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof LinkWeightsId))
			return false;
		LinkWeightsId castOther = (LinkWeightsId) other;

		// The weight ids are compared first. linkId is dereferenced only when they match, and it
		// must then be non-null on this key.
		return (this.getWeightId() == castOther.getWeightId())
				&& this.getLinkId().equals(castOther.getLinkId())
				&& (this.getWeightIdx() == castOther.getWeightIdx());
	}

	@Override
	public int hashCode() {
		int result = 17;

		// Casting to int keeps only the low 32 bits, so weightId 1 and 4294967297 add the same
		// amount; equals still separates them. For example, weightId 1, linkId "A" (hash 65) and
		// weightIdx 2 give 37*17+1 = 630, 37*630+65 = 23375, 37*23375+2 = 864877.
		result = 37 * result + (int) this.getWeightId();
		result = 37 * result
				+ this.getLinkId().hashCode();
		result = 37 * result + (int) this.getWeightIdx();
		return result;
	}

}
