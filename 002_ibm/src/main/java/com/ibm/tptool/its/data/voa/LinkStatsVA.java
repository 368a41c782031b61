/*
 * Builds a LinkStats object from one JDBC row. Link, period, weekday and statistic id form the
 * LinkStatsId key, and speed and volume are the values stored with it.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.LinkStats;
import com.ibm.tptool.its.data.LinkStatsId;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LinkStatsVA extends ValueObjectAssembler {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	public Object assembleVA(ResultSet rs) throws SQLException {
		
		LinkStats obj = new LinkStats();
		LinkStatsId id = new LinkStatsId();

		id.setLinkId(rs.getString("LINK_ID"));
		// A NULL PERIOD or WDAY reads as 0 through getInt.
		id.setPeriod(rs.getInt("PERIOD"));
		id.setWday(rs.getInt("WDAY"));
		id.setStatisticId(rs.getLong("STATISTIC_ID"));
		obj.setId(id);
		// Speed and volume are boxed from getDouble, so a NULL column yields 0.0 rather than null.
		obj.setSpeed(new Double(rs.getDouble("SPEED")));
		obj.setVolume(new Double(rs.getDouble("VOLUME")));
		
		
		return obj;
	}	
	
}
