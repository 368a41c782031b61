/*
 * Links a subnet-and-link key to its TrafficSubnet object. Both references are stored as given by
 * the full constructor or the setters, and nothing is derived from them.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class LinkSubnet implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields

	private LinkSubnetId id;
	/**
	 * Left null by the default constructor until setTrafficSubnet is called.
	 */
	private TrafficSubnet trafficSubnet;


	// Constructors

	/** default constructor */
	public LinkSubnet() {
	}

	/** full constructor */
	public LinkSubnet(LinkSubnetId id, TrafficSubnet trafficSubnet) {
		this.id = id;
		this.trafficSubnet = trafficSubnet;
	}

	// Property accessors
	public LinkSubnetId getId() {
		return this.id;
	}

	public void setId(LinkSubnetId id) {
		this.id = id;
	}

	public TrafficSubnet getTrafficSubnet() {
		return this.trafficSubnet;
	}

	public void setTrafficSubnet(TrafficSubnet trafficSubnet) {
		this.trafficSubnet = trafficSubnet;
	}

}
