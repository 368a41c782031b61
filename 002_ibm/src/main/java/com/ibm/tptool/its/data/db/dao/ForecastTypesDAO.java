/*
 * Declares the contract for looking up ForecastTypes records by numeric id, on top of whatever
 * IDBAccessDAO declares.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.its.data.ForecastTypes;

public interface ForecastTypesDAO extends IDBAccessDAO {
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Northwind Labs\n\n" +
		"5725D70\n\n" +
		"(C) Copyright Northwind Labs 2012 All Rights Reserved\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"Northwind Labs.\n\n";

	
	/**
	 * The id is a primitive long, so callers cannot pass null.
	 */
	public ForecastTypes findById(long id);

	
}
