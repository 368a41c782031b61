/*
 * Wraps a single TrafficDataViewId as its id. The id is set through the full constructor or setId
 * and returned unchanged by getId.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class TrafficDataView implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields

	private TrafficDataViewId id;


	// Constructors

	/** default constructor */
	public TrafficDataView() {
	}

	/** full constructor */
	public TrafficDataView(TrafficDataViewId id) {
		// Stored as given; the default constructor leaves it null.
		this.id = id;
	}

	// Property accessors
	public TrafficDataViewId getId() {
		return this.id;
	}

	public void setId(TrafficDataViewId id) {
		this.id = id;
	}

}
