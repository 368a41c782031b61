/*
 * Holds one forecast row for a link: a composite LinkForecastId key (link, forecast date, type),
 * weight and statistic ids, optional speed and volume, and the report time. The shorter
 * constructor leaves speed and volume null, and the longer one sets them. Equality is inherited
 * from Object, so only the key type compares by value.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;
import java.util.Date;

public final class LinkForecast implements Serializable {

	public static final String COPYRIGHT =
        "\n" +
        "\nLicensed Materials - Property of IBM" +
        "\n" +
        "\n5725D70" +
        "\n" +
        "\n(C) Copyright IBM Corp. 2012 All Rights Reserved" +
        "\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with" +
        "\nIBM Corp." +
        "\n" +
        "\n";

	/**
	 * The key object is stored by reference, so changing its fields later also changes the key
	 * seen through this forecast.
	 */
	private LinkForecastId id;

	private long weightId;

	private long statisticId;

	/**
	 * Boxed Doubles let a missing speed or volume stay null, so callers that unbox them must check
	 * for null first.
	 */
	private Double speed;

	private Double volume;

	private Date reportTime;

	public LinkForecast() {

	}

	public LinkForecast( LinkForecastId id, long weightId, long statisticId,
			Date reportTime ) {
		this.id = id;
		this.weightId = weightId;
		this.statisticId = statisticId;
		this.reportTime = reportTime;
	}

	public LinkForecast( LinkForecastId id, long weightId, long statisticId,
			Double speed, Double volume,
			Date reportTime ) {
		this.id = id;
		this.weightId = weightId;
		this.statisticId = statisticId;
		this.speed = speed;
		this.volume = volume;
		this.reportTime = reportTime;
	}

	public LinkForecastId getId() {
		return this.id;
	}

	public void setId( LinkForecastId id ) {
		this.id = id;
	}

	public long getWeightId() {
		return this.weightId;
	}

	public void setWeightId( long weightId ) {
		this.weightId = weightId;
	}

	public long getStatisticId() {
		return this.statisticId;
	}

	public void setStatisticId( long statisticId ) {
		this.statisticId = statisticId;
	}

	public Double getSpeed() {
		return this.speed;
	}

	public void setSpeed( Double speed ) {
		this.speed = speed;
	}

	public Double getVolume() {
		return this.volume;
	}

	public void setVolume( Double volume ) {
		this.volume = volume;
	}

	public Date getReportTime() {
		return this.reportTime;
	}

	public void setReportTime( Date reportTime ) {
		this.reportTime = reportTime;
	}

}
