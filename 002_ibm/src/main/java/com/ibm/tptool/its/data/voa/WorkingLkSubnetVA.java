/*
 * Reads a row that ties together a weight, a subnet and a link, and wraps the three values in a
 * WorkingLkSubnetId. That id becomes the key of a new WorkingLkSubnet.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.WorkingLkSubnet;
import com.ibm.tptool.its.data.WorkingLkSubnetId;

import java.sql.ResultSet;
import java.sql.SQLException;

public class WorkingLkSubnetVA extends ValueObjectAssembler{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";
	
	public WorkingLkSubnetVA() {
	}
	
	/**
	 * The object gets only its id, and no other column is read. The query therefore needs to
	 * return just WEIGHT_ID, SUBNET_ID and LINK_ID.
	 */
	public Object assembleVA(ResultSet rs) throws SQLException {
		WorkingLkSubnet obj = new WorkingLkSubnet();
		WorkingLkSubnetId id = new WorkingLkSubnetId();
		
		id.setWeightId(rs.getLong("WEIGHT_ID"));
		id.setSubnetId(rs.getString("SUBNET_ID"));
		id.setLinkId(rs.getString("LINK_ID"));
		obj.setId(id);

		return obj;
	}


}
