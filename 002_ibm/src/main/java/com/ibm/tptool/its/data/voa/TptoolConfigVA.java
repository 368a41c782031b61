/*
 * Copies one configuration row into a TptoolConfig, covering naming, status, audit columns and the
 * typed value slots for integer, string, number, CLOB and timestamp. Every slot is read on every
 * call, and nothing here decides which slot holds the setting.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.TptoolConfig;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TptoolConfigVA extends ValueObjectAssembler {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";
	
	public TptoolConfigVA() {
	}
	
	public Object assembleVA(ResultSet rs) throws SQLException {
		TptoolConfig obj = new TptoolConfig();
		
		obj.setConfigName(rs.getString("CONFIG_NAME"));
		obj.setAppCd(rs.getString("APP_CD"));
		obj.setConfigType(rs.getString("CONFIG_TYPE"));
		obj.setConfigDesc(rs.getString("CONFIG_DESC"));
		obj.setStatus(rs.getString("STATUS"));
		// A NULL INT_VALUE or NUMBER_VALUE comes back as 0 or 0.0, so an unset numeric slot reads
		// as zero.
		obj.setIntValue(rs.getLong("INT_VALUE"));
		obj.setStringValue(rs.getString("STRING_VALUE"));
		obj.setNumberValue(rs.getDouble("NUMBER_VALUE"));
		obj.setCreatedBy(rs.getString("CREATED_BY"));
		obj.setCreatedDate(rs.getTimestamp("CREATED_DATE"));
		obj.setUpdatedBy(rs.getString("UPDATED_BY"));
		obj.setUpdatedDate(rs.getTimestamp("UPDATED_DATE"));
		// a copy of the CLOB, readable once the connection is closed
		obj.setClobValue(rs.getClob("CLOB_VALUE") == null ? null : new javax.sql.rowset.serial.SerialClob(rs.getClob("CLOB_VALUE")));
		obj.setTimestampValue(rs.getTimestamp("TIMESTAMP_VALUE"));

		return obj;
	}

}
