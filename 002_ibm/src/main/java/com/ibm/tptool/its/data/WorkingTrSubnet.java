/*
 * Holds one subnet record as a serializable bean: a composite key object plus a subnet name, set
 * through the full constructor or the setters and read back through the getters, with no checks on
 * either value.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class WorkingTrSubnet implements Serializable {
	public static final String	COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	// Fields

	private WorkingTrSubnetId id;
	/**
	 * Stays null after the default constructor until setSubnetName is called; nothing here
	 * requires a value.
	 */
	private String subnetName;

	// Constructors

	/** default constructor */
	public WorkingTrSubnet() {
	}

	/** full constructor */
	public WorkingTrSubnet(WorkingTrSubnetId id, String subnetName) {
		this.id = id;
		this.subnetName = subnetName;
	}

	// Property accessors

	public WorkingTrSubnetId getId() {
		return this.id;
	}

	public void setId(WorkingTrSubnetId id) {
		this.id = id;
	}

	public String getSubnetName() {
		return this.subnetName;
	}

	public void setSubnetName(String subnetName) {
		this.subnetName = subnetName;
	}

}
