/*
 * Builds a TrafficSubnet holding the id and name read from the current result-set row.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.TrafficSubnet;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TrafficSubnetVA extends ValueObjectAssembler {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";
	
	public TrafficSubnetVA() {
	}
	
	public Object assembleVA(ResultSet rs) throws SQLException {
		TrafficSubnet obj = new TrafficSubnet();
		
		// SUBNET_ID is read with getString, so the id is kept as text and a NULL becomes null
		// rather than 0.
		obj.setSubnetId(rs.getString("SUBNET_ID"));
		obj.setSubnetName(rs.getString("SUBNET_NAME"));

		return obj;
	}

}
