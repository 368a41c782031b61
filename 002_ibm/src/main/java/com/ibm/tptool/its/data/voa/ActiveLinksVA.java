/*
 * Turns the current row of a JDBC result set into an ActiveLinks value object, copying the link id
 * and two long values.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.ActiveLinks;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ActiveLinksVA extends ValueObjectAssembler {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	
	/**
	 * Reads only the current row, because the caller positions the cursor. A SQL NULL in FREQUENCY
	 * or AVAILABLE arrives as 0 since getLong maps NULL to zero, so zero and missing look the
	 * same.
	 */
	public Object assembleVA(ResultSet rs) throws SQLException {
		
		ActiveLinks activeLink = new ActiveLinks();
		activeLink.setLinkId(rs.getString("LINK_ID"));
		activeLink.setFrequency(rs.getLong("FREQUENCY"));
		activeLink.setAvailable(rs.getLong("AVAILABLE"));
		
		return activeLink;
		
	}	
}
