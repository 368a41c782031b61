package com.ibm.tptool.its.data;

import java.io.Serializable;

/**
 * A row of WORKING_LK_SUBNET.
 */
public class WorkingLkSubnet implements Serializable {

	private static final long serialVersionUID = 1L;

	// Fields
	private WorkingLkSubnetId id;

	// Constructors

	/** default constructor */
	public WorkingLkSubnet() {
	}

	// Property accessors

	public WorkingLkSubnetId getId() {
		return this.id;
	}

	public void setId(WorkingLkSubnetId id) {
		this.id = id;
	}
}
