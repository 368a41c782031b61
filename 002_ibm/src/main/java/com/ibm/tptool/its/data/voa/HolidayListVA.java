/*
 * Builds a HolidayListDBHelper from one JDBC row, turning the begin date into a year-month-day
 * string and the numeric key into text.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.HolidayListDBHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HolidayListVA extends ValueObjectAssembler {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	
	public Object assembleVA(ResultSet rs) throws SQLException {
		HolidayListDBHelper obj = new HolidayListDBHelper();
		
		obj.setHolidayName(rs.getString("HLD_NAME"));
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date holidayDate = rs.getDate("HLD_BEGINDATE");
		// The pattern drops any time part, so a begin date of 2013-01-01 is stored as
		// "2013-01-01".
		obj.setHolidayDate(df.format(holidayDate));
		
		// getInt maps SQL NULL to 0, so a missing key becomes "0".
		obj.setHolidayKey(new Integer(rs.getInt("HLD_KEY")).toString());
		
		return obj;
	}
}
