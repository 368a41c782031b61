/*
 * Composite key that pairs a numeric weight id with a string subnet id. Both equals and hashCode
 * use both parts, so two separate instances holding the same pair act as one key in hash-based
 * collections.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class WorkingTrSubnetId implements Serializable {
	public static final String	COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	// Fields

	private long weightId;
	private String subnetId;

	// Constructors

	/** default constructor */
	public WorkingTrSubnetId() {
	}

	/** full constructor */
	public WorkingTrSubnetId(long weightId, String subnetId) {
		this.weightId = weightId;
		this.subnetId = subnetId;
	}

	// Property accessors
	public long getWeightId() {
		return this.weightId;
	}

	public void setWeightId(long weightId) {
		this.weightId = weightId;
	}

	public String getSubnetId() {
		return this.subnetId;
	}

	public void setSubnetId(String subnetId) {
		this.subnetId = subnetId;
	}

	public boolean equals(Object other) {
		if ((this == other)) {
			return true;
		}
		if ((other == null)) {
			return false;
		}
		if (!(other instanceof WorkingTrSubnetId)) {
			return false;
		}
		WorkingTrSubnetId castOther = (WorkingTrSubnetId) other;

		
		if (!(this.getWeightId() == castOther.getWeightId())) {
			return false;
		}
		// Throws NullPointerException when this key's subnetId is null, while a null subnetId on
		// the other key only makes the result false.
		if (!(this.getSubnetId().equals(castOther.getSubnetId()))) {
			return false;
		}
		
		return true;
	}

	public int hashCode() {
		int result = 17;

		// The cast keeps only the low 32 bits of weightId, so 4294967297 and 1 add the same
		// amount; equal keys still hash alike.
		result = 37 * result + (int) this.getWeightId();
		result = 37 * result + this.getSubnetId().hashCode();
		return result;
	}

}
