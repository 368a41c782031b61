package com.ibm.tptool.its.data;

import java.io.Serializable;

/**
 * The key of a TrafficDataView.
 */
public class TrafficDataViewId implements Serializable {

	private static final long serialVersionUID = 1L;

	// Fields

	// Constructors

	/** default constructor */
	public TrafficDataViewId() {
	}

	// Property accessors
}
