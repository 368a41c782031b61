/*
 * Maps the current result-set row to a MeanDayCategory, copying the day category, category name
 * and WDAY columns.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.MeanDayCategory;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MeanDayCategoryVA extends ValueObjectAssembler {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";
	
	public MeanDayCategoryVA() {
	}
	
	/**
	 * All three columns are read with getString, so a SQL NULL stays null in the object rather
	 * than turning into a default value.
	 */
	public Object assembleVA(ResultSet rs) throws SQLException {
		MeanDayCategory obj = new MeanDayCategory();
		
		obj.setDayCat(rs.getString("DAY_CATEGORY"));
		obj.setCatName(rs.getString("CATEGORY_NAME"));
		obj.setWday(rs.getString("WDAY"));

		return obj;
	}

}
