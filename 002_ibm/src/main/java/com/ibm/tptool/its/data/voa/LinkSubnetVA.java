/*
 * Builds LinkSubnet objects from JDBC rows that pair links with subnets. The composite
 * LinkSubnetId carries the ids, and neither method loads the related traffic subnet object.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.LinkSubnet;
import com.ibm.tptool.its.data.LinkSubnetId;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LinkSubnetVA extends ValueObjectAssembler {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	
	public Object assembleVA(ResultSet rs) throws SQLException {
		
		// Instantiate POJO
		LinkSubnet obj = new LinkSubnet();
		LinkSubnetId id = new LinkSubnetId();
		
		id.setLinkId(rs.getString("LINK_ID"));
		id.setSubnetId(rs.getString("SUBNET_ID"));
		obj.setId(id);
		// The traffic subnet association is set to null, so it is left empty rather than loaded
		// with the row.
		obj.setTrafficSubnet(null);
		
		return obj;
	}

	/**
	 * For rows that carry only SUBNET_ID: the link id is never set, so the returned key holds the
	 * subnet id alone.
	 */
	public Object assembleSubnetVA(ResultSet rs) throws SQLException {
		
		// Instantiate POJO
		LinkSubnet obj = new LinkSubnet();
		LinkSubnetId id = new LinkSubnetId();
		
		id.setSubnetId(rs.getString("SUBNET_ID"));
		obj.setId(id);
		
		return obj;
	}
}
