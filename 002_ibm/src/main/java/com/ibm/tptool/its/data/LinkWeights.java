/*
 * Ties a LinkWeightsId key to its TrafficWeights parent and two weight values for speed and
 * volume. Unlike LinkStats, speed and volume here are primitive doubles, so they read as 0.0
 * rather than null when never set.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class LinkWeights implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields

	private LinkWeightsId id;
	private TrafficWeights trafficWeights;
	/**
	 * Because this is a primitive, an unset value cannot be told apart from 0.0.
	 */
	private double speed;
	private double volume;


	// Constructors

	/** default constructor */
	public LinkWeights() {
	}

	/** full constructor */
	public LinkWeights(LinkWeightsId id, TrafficWeights trafficWeights,
			double speed, double volume) {
		this.id = id;
		this.trafficWeights = trafficWeights;
		this.speed = speed;
		this.volume = volume;
	}

	// Property accessors
	public LinkWeightsId getId() {
		return this.id;
	}

	public void setId(LinkWeightsId id) {
		this.id = id;
	}

	public TrafficWeights getTrafficWeights() {
		return this.trafficWeights;
	}

	public void setTrafficWeights(TrafficWeights trafficWeights) {
		this.trafficWeights = trafficWeights;
	}

	public double getSpeed() {
		return this.speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public double getVolume() {
		return this.volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}


}
