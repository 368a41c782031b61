/*
 * Builds a LinkForecast from one JDBC row. The link id, forecast timestamp and forecast type go
 * into a separate LinkForecastId composite key, which is attached before the measures are copied.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.LinkForecast;
import com.ibm.tptool.its.data.LinkForecastId;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LinkForecastVA extends ValueObjectAssembler {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	
	public Object assembleVA(ResultSet rs) throws SQLException {
		
		LinkForecast obj = new LinkForecast();
		LinkForecastId id = new LinkForecastId();
		
		id.setLinkId(rs.getString("LINK_ID"));
		id.setForecastDate(rs.getTimestamp("FORECAST_DATE"));
		// A NULL FORECAST_TYP_ID reads as 0.
		id.setForecastTypId(rs.getInt("FORECAST_TYP_ID"));

		obj.setId(id);
		obj.setWeightId(rs.getLong("WEIGHT_ID"));
		obj.setStatisticId(rs.getLong("STATISTIC_ID"));
		// getDouble returns 0.0 for SQL NULL, so speed and volume are boxed as 0.0 and are never
		// null; a NULL weight or statistic id likewise becomes 0.
		obj.setSpeed(new Double(rs.getDouble("SPEED")));
		obj.setVolume(new Double(rs.getDouble("VOLUME")));
		obj.setReportTime(rs.getTimestamp("REPORT_TIME"));
		
		return obj;
	}
}
