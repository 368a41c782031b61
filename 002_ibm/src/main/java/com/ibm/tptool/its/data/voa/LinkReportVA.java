/*
 * Builds LinkReport objects from JDBC rows in two layouts. assembleVA reads a report row keyed by
 * LINK_ID and REPORT_TIME into a composite LinkReportId. assembleCacheVA reads a cache-style row
 * keyed by LINK_PK and LASTUPDATETIME. Both read only the current row.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportId;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

public class LinkReportVA extends ValueObjectAssembler {

	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	public Object assembleVA(ResultSet rs) throws SQLException {

		LinkReport obj = new LinkReport();
		LinkReportId id = new LinkReportId();

		id.setLinkId(rs.getString("LINK_ID"));
		id.setReportTime(rs.getTimestamp("REPORT_TIME"));

		obj.setId(id);
		obj.setWday(rs.getInt("WDAY"));
		obj.setPeriod(rs.getInt("PERIOD"));

		// Speed stays null if the column is null
		String strSpeed = rs.getString("SPEED");
		Double DSpeedobj = null;
		try{
			// getString returns null for SQL NULL, and passing that to the Double constructor
			// throws NullPointerException, which the catch turns into a null speed.
			DSpeedobj = new Double(strSpeed);
			obj.setSpeed(DSpeedobj);
		} catch (NullPointerException e) {
			obj.setSpeed(null);
		}

		// Volume stays null if the column is null
		String strVolume = rs.getString("VOLUME");
		Double dVolumeObj = null;
		try{
			dVolumeObj = new Double(strVolume);
			obj.setVolume(dVolumeObj);
		} catch (NullPointerException e) {
			obj.setVolume(null);
		}

		// getInt maps SQL NULL to 0, so unlike speed and volume, occupancy is never null.
		obj.setOcc(new Integer(rs.getInt("OCC")));
		obj.setLos(rs.getString("LOS"));

		return obj;
	}


	public Object assembleCacheVA(ResultSet rs) throws SQLException {
		String method = "assembleVA";
		LinkReport obj = new LinkReport();

		// getDouble yields 0.0 for SQL NULL, so this path cannot tell a missing speed or volume
		// from zero.
		obj.setSpeed(rs.getDouble("AVERAGEVEHICLESPEED"));
		obj.setVolume(rs.getDouble("Volume"));
		LinkReportId id = new LinkReportId();
		id.setLinkId(rs.getString("LINK_PK"));
		// report time is truncated to the minute
		Calendar c = Calendar.getInstance();
		c.setTime(rs.getTimestamp("LASTUPDATETIME"));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// For example 08:15:42.500 becomes 08:15:00.000, and the id and reportTime share this same
		// minute-aligned Date.
		Date  date = c.getTime();
		id.setReportTime(date);
		obj.setId(id);
		obj.setReportTime(date);
		obj.setLinkId(rs.getString("LINK_PK"));
		// WDAY and PERIOD receive the raw timestamp rather than a number, so the Timestamp setter
		// overloads on LinkReport decide how they are derived.
		obj.setWday(rs.getTimestamp("LASTUPDATETIME"));
		obj.setPeriod(rs.getTimestamp("LASTUPDATETIME"));

		obj.setLos(rs.getString("LEVELOFSERVICE"));
		return obj;
	}	

}
