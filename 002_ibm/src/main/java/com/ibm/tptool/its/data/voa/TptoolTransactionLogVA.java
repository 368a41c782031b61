/*
 * Builds a TptoolTransactionLog from the current row of a transaction log query. It holds the ids,
 * process name and description, status, creation time and up to two named input parameters. It
 * declares no superclass, so it can't be passed where a ValueObjectAssembler is expected.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.TptoolTransactionLog;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TptoolTransactionLogVA {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";

	public Object assembleVA(ResultSet rs) throws SQLException {
		TptoolTransactionLog obj = new TptoolTransactionLog();
		
		// A NULL TRANSACTION_ID or PROCESS_ID reads as 0, because getLong has no null result.
		obj.setTransactionId(rs.getLong("TRANSACTION_ID"));
		obj.setProcessId(rs.getLong("PROCESS_ID"));
		obj.setProcessName(rs.getString("PROCESS_NAME"));
		obj.setProcessDescription(rs.getString("PROCESS_DESC"));
		obj.setStatus(rs.getString("STATUS"));
		obj.setStatusDesc(rs.getString("STATUS_DESC"));
		obj.setCreateDate(rs.getTimestamp("CREATED_DATE"));
		
		// Parameter names and values are paired by suffix: NAME1 with VALUE1 and NAME2 with
		// VALUE2. A missing pair stays null.
		obj.setInputParam1(rs.getString("INPUT_PARAM_NAME1"));
		obj.setInputParamValue1(rs.getString("INPUT_PARAM_VALUE1"));
		obj.setInputParam2(rs.getString("INPUT_PARAM_NAME2"));
		obj.setInputParamValue2(rs.getString("INPUT_PARAM_VALUE2"));
		
		return obj;
	}

}
