/*
 * Converts JDBC rows into EstDaySubCategory objects for holiday estimation-day settings, with two
 * column-naming schemes mapped onto the same fields.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.EstDaySubCategory;

import java.sql.ResultSet;
import java.sql.SQLException;

public class HolidayEstDaySubCategoryVA extends ValueObjectAssembler {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012,2013 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	
	
	/**
	 * Reads the plain CATEGORY_NAME, SUB_CATEGORY_NAME and EST_MEANS columns; every value is read
	 * as a string, so SQL NULL stays null.
	 */
	public Object assembleVA(ResultSet rs) throws SQLException {
				EstDaySubCategory obj = new EstDaySubCategory();

				obj.setCatName(rs.getString("CATEGORY_NAME"));
				obj.setSubCatName(rs.getString("SUB_CATEGORY_NAME"));
				obj.setType(rs.getString("TYPE"));
				obj.setTimeRange(rs.getString("TIME_RANGE"));
				obj.setPeriods(rs.getString("PERIODS"));
				obj.setEstMeans(rs.getString("EST_MEANS"));
				
			
				return obj;
		
	}
	
	// Reads the holiday-prefixed column names
	public Object assembleVAOrig(ResultSet rs) throws SQLException {
		EstDaySubCategory obj = new EstDaySubCategory();

		obj.setCatName(rs.getString("HLD_CAT_NAME"));
		obj.setSubCatName(rs.getString("HLD_SUB_CAT_NAME"));
		obj.setType(rs.getString("TYPE"));
		obj.setTimeRange(rs.getString("TIME_RANGE"));
		obj.setPeriods(rs.getString("PERIODS"));
		// In this scheme the est-means field is filled from the EST_MEANS_SUB_CAT_NAME column
		// rather than from EST_MEANS.
		obj.setEstMeans(rs.getString("EST_MEANS_SUB_CAT_NAME"));
			
		return obj;

}
}
