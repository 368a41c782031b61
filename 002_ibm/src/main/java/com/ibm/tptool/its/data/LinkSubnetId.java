/*
 * Two-string key pairing a subnet id with a link id, used as the id of LinkSubnet. equals and
 * hashCode both depend on the two strings, taken in the same order.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class LinkSubnetId implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields

	private String subnetId;
	private String linkId;

	// Constructors

	/** default constructor */
	public LinkSubnetId() {
	}

	/** full constructor */
	public LinkSubnetId(String subnetId, String linkId) {
		this.subnetId = subnetId;
		this.linkId = linkId;
	}

	// Property accessors

	public String getSubnetId() {
		return this.subnetId;
	}

	public void setSubnetId(String subnetId) {
		this.subnetId = subnetId;
	}

	public String getLinkId() {
		return this.linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof LinkSubnetId))
			return false;
		LinkSubnetId castOther = (LinkSubnetId) other;

		// Both ids on this key must be non-null, since equals is called on them. Order matters, so
		// ("A","B") and ("B","A") are different keys.
		return this.getSubnetId().equals(castOther.getSubnetId())
				&& this.getLinkId().equals(castOther.getLinkId());
	}

	@Override
	public int hashCode() {
		// For subnetId "A" (hash 65) and linkId "B" (hash 66): 37*17+65 = 694, then 37*694+66 =
		// 25744.
		int result = 17;

		result = 37
				* result
				+ this.getSubnetId().hashCode();
		result = 37 * result
				+ this.getLinkId().hashCode();
		return result;
	}

}
