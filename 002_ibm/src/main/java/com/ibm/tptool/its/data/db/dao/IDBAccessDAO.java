/*
 * Minimal contract for running SQL text. Queries return a DBObjects, updates return an int, and
 * sequence lookups return a long; every method may throw SQLException.
 */
package com.ibm.tptool.its.data.db.dao;

import java.sql.SQLException;

public interface IDBAccessDAO {

	public static final String COPYRIGHT = "\n\nLicensed "
		+"Materials - Property of Northwind Labs\n\n5725D70\n\n(C) Copyright Northwind Labs 2012 All Rights Reserved\n\nUS Government "
		+"Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind"
		+" Labs.\n\n";

	public DBObjects executeQuery(String sql) throws java.sql.SQLException;

	public int executeUpdate(String sql) throws java.sql.SQLException;

	/**
	 * The sequence is named by the string passed in, and its next value comes back as a long.
	 */
	public long getNextValueOfSeq(String seqName) throws java.sql.SQLException;

}
