/*
 * Builds a WorkingTrSubnet from the current row. The weight id and subnet id go into a
 * WorkingTrSubnetId key, and the subnet name goes on the object itself.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.WorkingTrSubnet;
import com.ibm.tptool.its.data.WorkingTrSubnetId;

import java.sql.ResultSet;
import java.sql.SQLException;

public class WorkingTrSubnetVA extends ValueObjectAssembler {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";

	public WorkingTrSubnetVA() {
	}

	/**
	 * The key is filled first and then attached. The query must return SUBNET_NAME along with the
	 * two key columns, or getString throws SQLException.
	 */
	@Override
	public Object assembleVA(ResultSet rs) throws SQLException {
		
		WorkingTrSubnetId id = new WorkingTrSubnetId();
		
		id.setWeightId(rs.getLong("WEIGHT_ID"));
		id.setSubnetId(rs.getString("SUBNET_ID"));

		WorkingTrSubnet obj = new WorkingTrSubnet();
		obj.setId(id);
		obj.setSubnetName(rs.getString("SUBNET_NAME"));
		
		return obj;
	}

}
