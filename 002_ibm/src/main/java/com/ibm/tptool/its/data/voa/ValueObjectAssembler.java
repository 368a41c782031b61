/*
 * Abstract base for building one value object from the current row of a JDBC ResultSet; each
 * subclass supplies that row mapping in assembleVA.
 */
package com.ibm.tptool.its.data.voa;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class ValueObjectAssembler {
	
	/**
	 * License notice text kept as a public constant on the base class.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";
	
	/**
	 * Create a value object from a record from the result set
	 */
	public abstract Object assembleVA(ResultSet rs) throws SQLException;
	
}
