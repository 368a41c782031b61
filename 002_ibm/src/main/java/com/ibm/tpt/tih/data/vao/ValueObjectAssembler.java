package com.ibm.tpt.tih.data.vao;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class ValueObjectAssembler {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Group\n\n5725D70\n\n(C) Copyright Northwind Group 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Group.\n\n";
		
	/**
	 * Converts database data into appropriate data structure
	 * 
	 * @param rs the result set positioned at the row to convert
	 * @return the assembled value object
	 * @throws SQLException if a column cannot be read
	 */
	public abstract Object assembleVA(ResultSet rs) throws SQLException;
}
