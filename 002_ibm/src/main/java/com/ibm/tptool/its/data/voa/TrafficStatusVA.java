/*
 * Copies the STATUS and DESCRIPTION columns of the current row into a new TrafficStatus.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.TrafficStatus;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TrafficStatusVA extends ValueObjectAssembler {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";
	
	public TrafficStatusVA() {
	}
	
	/**
	 * Each call builds a fresh object, so a caller looping over a result set gets one separate
	 * TrafficStatus per row.
	 */
	public Object assembleVA(ResultSet rs) throws SQLException {
		TrafficStatus obj = new TrafficStatus();
		
		obj.setStatus(rs.getString("STATUS"));
		obj.setDescription(rs.getString("DESCRIPTION"));

		return obj;
	}

}
