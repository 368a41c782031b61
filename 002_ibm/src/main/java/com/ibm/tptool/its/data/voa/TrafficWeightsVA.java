/*
 * Turns a traffic weights row into a TrafficWeights object. It carries the weight id, the P value,
 * the weight name and the creation and update audit fields.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.TrafficWeights;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TrafficWeightsVA extends ValueObjectAssembler {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";
	
	public TrafficWeightsVA() {
	}
	
	public Object assembleVA(ResultSet rs) throws SQLException {
		TrafficWeights obj = new TrafficWeights();
		
		// getLong and getInt yield 0 for a NULL WEIGHT_ID or P, so these two fields always get a
		// number.
		obj.setWeightId(rs.getLong("WEIGHT_ID"));
		obj.setP(rs.getInt("P"));
		obj.setWeightName(rs.getString("WEIGHT_NAME"));
		obj.setCreatedBy(rs.getString("CREATED_BY"));
		obj.setUpdatedBy(rs.getString("UPDATED_BY"));
		obj.setCreatedDate(rs.getTimestamp("CREATED_DATE"));
		obj.setUpdatedDate(rs.getTimestamp("UPDATED_DATE"));

		return obj;
	}

}
