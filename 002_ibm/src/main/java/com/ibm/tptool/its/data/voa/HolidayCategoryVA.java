/*
 * Builds HolidayCategoryDBHelper objects from JDBC rows, with one assembler method per query
 * shape: category with holiday key and date, category with optional sub-category, estimation
 * settings, and category and sub-category name pairs. Each method reads only the current row. Each
 * call creates its own SimpleDateFormat, so no formatter is shared between threads. When
 * formatting the begin date throws, the failure is logged through the shared TPT logger and the
 * row is still returned.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.db.dao.HolidayCategoryDBHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HolidayCategoryVA extends ValueObjectAssembler {

	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012,2013 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	private TransCommonLogger logger = TPTLogger.singleton();

	@Override
	public Object assembleVA(ResultSet rs) throws SQLException {
		HolidayCategoryDBHelper obj = new HolidayCategoryDBHelper();

		obj.setHolidayCatName(rs.getString("HLD_CAT_NAME"));

		// getInt returns 0 for SQL NULL, so a NULL or zero HLD_KEY leaves the holiday list key
		// unset; a key of 42 is stored as "42".
		if( rs.getInt("HLD_KEY") != 0 )
		{
			obj.setHolidayListKey(new Integer(rs.getInt("HLD_KEY")).toString());
		}
		// HCAT_KEY has no such check, so a NULL category key is stored as the string "0".
		obj.setHolidayCatKey(new Integer(rs.getInt("HCAT_KEY")).toString());

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date holidayDate = rs.getDate("HLD_BEGINDATE");
		// A NULL HLD_BEGINDATE makes format throw a runtime exception, which is wrapped and
		// logged, and the object is returned without a holiday date; a date of 2013-12-25 is
		// stored as "2013-12-25".
		try{
			obj.setHolidayDate(df.format(holidayDate));
		} catch(RuntimeException e1) {
			ISSException iss = new ISSException(e1);
			logger.exception(this, "assembleVA", iss);
		}

		return obj;
	}

	/**
	 * Same column mapping and null handling as assembleVA, and it also logs under the method name
	 * assembleVA.
	 */
	public Object assembleVA_Orig(ResultSet rs) throws SQLException
	{
		HolidayCategoryDBHelper obj = new HolidayCategoryDBHelper();

			obj.setHolidayCatName(rs.getString("HLD_CAT_NAME"));

			if( rs.getInt("HLD_KEY") != 0 )
			{
				obj.setHolidayListKey(new Integer(rs.getInt("HLD_KEY")).toString());
			}
			obj.setHolidayCatKey(new Integer(rs.getInt("HCAT_KEY")).toString());

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date holidayDate = rs.getDate("HLD_BEGINDATE");
			try{
				obj.setHolidayDate(df.format(holidayDate));
			} catch(RuntimeException e1) {
				ISSException iss = new ISSException(e1);
				logger.exception(this, "assembleVA", iss);
			}

		return obj;
	}

	/**
	 * Like assembleVA, but it never reads HLD_KEY, so the holiday list key stays unset, and it
	 * adds the sub-category name.
	 */
	public Object assembleVAWithSub(ResultSet rs) throws SQLException
	{
		HolidayCategoryDBHelper obj = new HolidayCategoryDBHelper();

		obj.setHolidayCatName(rs.getString("HLD_CAT_NAME"));
		obj.setHolidayCatKey(new Integer(rs.getInt("HCAT_KEY")).toString());

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date holidayDate = rs.getDate("HLD_BEGINDATE");
		try{
			obj.setHolidayDate(df.format(holidayDate));
		} catch(RuntimeException e1) {
			ISSException iss = new ISSException(e1);
			logger.exception(this, "assembleVAWithSub", iss);
		}
		// the sub category column is optional in the result set
		try{
		// If the column is absent, getString throws and the empty catch leaves the sub-category
		// unset; a NULL value also leaves it unset.
		if(rs.getString("HLD_SUB_CAT_NAME")!=null)
			obj.setHolidaySubCatName(rs.getString("HLD_SUB_CAT_NAME"));
		}
		catch(Exception x) {}
		return obj;
	}

	/**
	 * Copies the estimation query's columns straight across; because only getString is used, SQL
	 * NULLs stay null.
	 */
	public Object assembleEstVA(ResultSet rs) throws SQLException {
		HolidayCategoryDBHelper obj = new HolidayCategoryDBHelper();

		obj.setHolidaySubCatName(rs.getString("HLD_SUB_CAT_NAME"));
		obj.setType(rs.getString("TYPE"));
		obj.setTimeRange(rs.getString("TIME_RANGE"));
		obj.setPeriods(rs.getString("PERIODS"));
		obj.setEstMeansSubCatName(rs.getString("EST_MEANS_SUB_CAT_NAME"));
		obj.setHolidayCatName(rs.getString("HLD_CAT_NAME"));
		return obj;
	}



	/**
	 * Fills only the two names, for queries that return just the category and sub-category.
	 */
	public Object assembleMeanVA(ResultSet rs) throws SQLException {
		HolidayCategoryDBHelper obj = new HolidayCategoryDBHelper();

		obj.setHolidaySubCatName(rs.getString("HLD_SUB_CAT_NAME"));
		obj.setHolidayCatName(rs.getString("HLD_CAT_NAME"));
		return obj;
	}


}
