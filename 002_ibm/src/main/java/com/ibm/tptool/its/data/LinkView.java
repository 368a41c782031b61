/*
 * Flat holder for a link id, two numeric ids and a miss flag, with a constructor that sets only
 * the link id and miss flag. The long fields stay 0 until their setters run. The class defines no
 * equals or hashCode, so instances compare by identity.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class LinkView implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields
	private String linkId;
	private long objectId;
	private long UId;
	private String missFlag;

	// Constructors

	public LinkView(String linkId, String missFlag) {
		this.linkId = linkId;
		this.missFlag = missFlag;
	}

	public LinkView() {
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public long getUId() {
		return UId;
	}

	/**
	 * The parameter is uId and the field is UId. Because the two names differ in case, the
	 * assignment needs no this qualifier.
	 */
	public void setUId(long uId) {
		UId = uId;
	}

	public String getMissFlag() {
		return missFlag;
	}

	public void setMissFlag(String missFlag) {
		this.missFlag = missFlag;
	}

}
