/*
 * Turns the current row of a scheduler job query into a SchedulerJob. It carries the task id,
 * name, status, start time, process type, class name, cron schedule text and active flag.
 */
package com.ibm.tptool.its.data.voa;

import com.ibm.tptool.its.data.SchedulerJob;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/** 
 * Assembles scheduler job value objects.
 */
public class SchedulerJobsVA extends ValueObjectAssembler {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n\n5725D70\n\n" +
	"(C) Copyright Northwind Systems 2012 All Rights Reserved" +
	"\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Systems\n\n";
	
	public SchedulerJobsVA() {
	}
	
	public Object assembleVA(ResultSet rs) throws SQLException {
		SchedulerJob obj = new SchedulerJob();
		// getInt returns 0 for a NULL TASK_ID, so a missing id looks the same as id 0.
		obj.setTaskId(rs.getInt("TASK_ID"));
		obj.setTastName(rs.getString("TASK_NAME"));
		obj.setStatus(rs.getString("STATUS"));

		// getTimestamp returns a java.sql.Timestamp, which is a java.util.Date, so it is stored
		// without conversion. A NULL column gives a null start time.
		Date sqlDt = rs.getTimestamp("START_TIME");
		if (sqlDt != null) {
			obj.setStartTime(sqlDt);
		} else {
			obj.setStartTime(null);
		}
		
		obj.setProcessType(rs.getString("PROCESS_TYPE"));
		obj.setClassName(rs.getString("CLASSNAME"));
		obj.setProcessType(rs.getString("PROCESS_TYPE"));
		obj.setCronScheduleStr(rs.getString("CRON_SCHEDULE"));
		// ACTIVE is kept as the raw column string, with no mapping to a boolean here.
		obj.setActive(rs.getString("ACTIVE"));
		return obj;
	}

}
