/*
 * Builds a TptoolConfig from the current ResultSet row, copying only the TIMESTAMP_VALUE column;
 * any other columns in the row are ignored.
 */
package com.ibm.tpt.tih.data.vao;

import com.ibm.tpt.tih.data.TptoolConfig;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Populates the TptoolConfig Object from a ResultSet
 *
 */
public class TptoolConfigVA extends ValueObjectAssembler{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Group\n\n5725D70\n\n(C) Copyright Northwind Group 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Group.\n\n";
	
	public Object assembleVA(ResultSet rs) throws SQLException {
		
		TptoolConfig obj = new TptoolConfig();
		
		// getTimestamp returns null for SQL NULL, leaving the timestamp unset.
		obj.setTimestampValue  ( rs.getTimestamp("TIMESTAMP_VALUE") ); 
		
		return obj;
	}
}
