/*
 * Builds one LinkWeights object from the current row of a JDBC result set. The row is split into a
 * LinkWeightsId key (weight id, link id and weight index) plus the speed and volume values.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.LinkWeights;
import com.ibm.tptool.its.data.LinkWeightsId;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LinkWeightsVA extends ValueObjectAssembler {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";
	
	public LinkWeightsVA() {
	}
	
	/**
	 * Reads only the row the cursor is on, so the caller must position it first. getLong and
	 * getDouble return 0 for SQL NULL, so a missing speed or volume can't be told apart from zero.
	 */
	public Object assembleVA(ResultSet rs) throws SQLException {
		LinkWeights obj = new LinkWeights();

		LinkWeightsId id = new LinkWeightsId();
		id.setWeightId(rs.getLong("WEIGHT_ID"));
		id.setLinkId(rs.getString("LINK_ID"));
		id.setWeightIdx(rs.getLong("WEIGHT_IDX"));
		obj.setId(id);
		obj.setSpeed(rs.getDouble("SPEED"));
		obj.setVolume(rs.getDouble("VOLUME"));
		return obj;
	}

}
