/*
 * Maps a traffic statistics row to a TrafficStatistics object with its id, type and the created
 * and updated audit fields.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.TrafficStatistics;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Traffic statistics value assembler.
 */
public class TrafficStatisticsVA extends ValueObjectAssembler {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";

	public TrafficStatisticsVA() {
	}

	/**
	 * The row must already be current on rs. A NULL STATISTIC_ID becomes 0 through getLong, while
	 * NULL text and timestamp columns stay null. Each call returns a new object, so one row gives
	 * one independent TrafficStatistics.
	 */
	public Object assembleVA(ResultSet rs) throws SQLException {
		TrafficStatistics trafficStatistic = new TrafficStatistics();
		
		trafficStatistic.setStatisticId(rs.getLong("STATISTIC_ID"));
		trafficStatistic.setStatisticType(rs.getString("STATISTIC_TYPE"));
		trafficStatistic.setCreatedBy(rs.getString("CREATED_BY"));
		trafficStatistic.setCreatedDate(rs.getTimestamp("CREATED_DATE"));
		trafficStatistic.setUpdatedBy(rs.getString("UPDATED_BY"));
		trafficStatistic.setUpdatedDate(rs.getTimestamp("UPDATED_DATE"));
				
		return trafficStatistic;
	}

}
