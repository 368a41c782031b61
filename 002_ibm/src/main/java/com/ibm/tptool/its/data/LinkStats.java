/*
 * Pairs a LinkStatsId key with its TrafficStatistics parent and optional speed and volume values.
 * Speed and volume are boxed Doubles, so they stay null when the two-argument or default
 * constructor is used. The class has no logic beyond storing and returning these references.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public final class LinkStats implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	// Fields

	private LinkStatsId id;
	/**
	 * Held by reference exactly as passed to the constructor or setter. The default constructor
	 * leaves it null.
	 */
	private TrafficStatistics trafficStatistics;
	private Double speed;
	private Double volume;


	// Constructors

	/** default constructor */
	public LinkStats() {
	}

	/** minimal constructor */
	public LinkStats(LinkStatsId id, TrafficStatistics trafficStatistics) {
		this.id = id;
		this.trafficStatistics = trafficStatistics;
	}

	/** full constructor */
	public LinkStats(LinkStatsId id, TrafficStatistics trafficStatistics,
			Double speed, Double volume) {
		this.id = id;
		this.trafficStatistics = trafficStatistics;
		this.speed = speed;
		this.volume = volume;
	}

	// Property accessors
	public LinkStatsId getId() {
		return this.id;
	}

	public void setId(LinkStatsId id) {
		this.id = id;
	}

	public TrafficStatistics getTrafficStatistics() {
		return this.trafficStatistics;
	}

	public void setTrafficStatistics(TrafficStatistics trafficStatistics) {
		this.trafficStatistics = trafficStatistics;
	}

	public Double getSpeed() {
		return this.speed;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public Double getVolume() {
		return this.volume;
	}

	public void setVolume(Double volume) {
		this.volume = volume;
	}


}
