/*
 * Keeps scheduled holiday calculation jobs in step with the holiday calendar stored in the
 * database. updateJobTriggersCronEx looks up a category key and finds the category's next holiday
 * more than two days away, or else its earliest holiday. It derives Quartz cron expressions that
 * fire two days before that day and month, and writes them into JOB_TRIGGERS in the operational
 * database. reloadJobs reads those trigger rows back and schedules them on the default Quartz
 * scheduler, so the expressions it schedules are the ones the update stored.
 * isDateInHolidayCategory reports whether any category has a holiday on the same day and month as
 * a given date.
 */
package com.ibm.tptool.its.util;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.db.dao.DBAccessDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The Class HolidayUtil.
 */
public class HolidayUtil {
	/**
	 * The Copyright.
	 */
	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Acme\n\n5725D70\n\n(C) Copyright Acme Corp. 2013 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Corp.\n\n";
	/**
	 * SCHEMA_OP is used for the operational schema.
	 */
	public static final String SCHEMA_OP = "CACHE.";

	/**
	 * SCHEMA_HS is used for the holidays schema.
	 */
	public static final String SCHEMA_HS = "TPTOOL.";

	/**
	 * Shared logger used by all three methods for tracing and for reporting wrapped exceptions.
	 */
	private static final TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * The properties file for holiday scheduler adapter
	 */
	public ResourceBundle properties = null;


	/**
	 * strType picks the job row to update. "Mean" targets CalculateMean<cat>HLD; "Estimate"
	 * targets CalculateEstimatePeak<cat>HLD when strEstType is "Peak" and
	 * CalculateEstimateOffPeak<cat>HLD otherwise. Any other strType adds nothing to the batch. SQL
	 * errors are logged and rethrown as ISSException.
	 */
	public void updateJobTriggersCronEx(String strCatName, String strType,String strEstType) throws ISSException {

		String methodName = "updateJobTriggersCronEx";
		logger.traceEntry(this, methodName);
		
		java.util.Date dtEarliestDate = null;
		Connection con_hs = null;
		Connection con_op = null;
		PreparedStatement pStmt = null;
		PreparedStatement pStmtOp = null;
		String strCronEx = "";
		String hCatKey = "";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {

			con_hs = DBAccessDAO.getDataSource().getConnection();

			String strSelCatQuery =
					"SELECT HCAT_KEY FROM " + SCHEMA_HS
							+ "HOLIDAY_CATEGORY WHERE HLD_CAT_NAME=?";

			pStmt = con_hs.prepareStatement(strSelCatQuery);

			pStmt.setString(1, strCatName);

			ResultSet rs = pStmt.executeQuery();

			// If the name matches no row, hCatKey stays empty and the Integer.parseInt below
			// throws NumberFormatException, which the SQLException handler does not catch.
			if (!rs.next()) {
				logger.trace(this,
						methodName,
						"No Category in database by Category Name: "
								+ strCatName);
			} else {
				hCatKey = rs.getString("HCAT_KEY");
			}


			// get today plus two days
			cal.add(Calendar.DATE, 2);

			// cal now holds today plus two days, formatted as yyyy-MM-dd. The strict > means a
			// holiday beginning exactly on that day is not counted as upcoming.
			String sqlMinDate =
					"SELECT MIN(HLD_BEGINDATE) MINDATE FROM " + SCHEMA_HS
							+ "HOLIDAY_LIST WHERE HCAT_KEY=? AND HLD_BEGINDATE>?";

			// gets the earliest future holiday begin Date for the category
			// specified
			logger.trace(this, methodName, "Firing Query: " + sqlMinDate);

			pStmt = con_hs.prepareStatement(sqlMinDate);
			pStmt.setInt(1, Integer.parseInt(hCatKey));
			String strDate = sdf.format(cal.getTime());
			pStmt.setString(2, strDate);

			rs = pStmt.executeQuery();
			// A MIN aggregate always returns one row, holding null when nothing matches, so the
			// result of next() is not checked.
			rs.next();

			Date dtMinDB = rs.getDate("MINDATE");
			logger.trace(this, methodName, "Query executed: " + dtMinDB);

			if (dtMinDB != null) {
				dtEarliestDate = dtMinDB;
				logger.trace(this,
						methodName,
						"Earliest holiday dates in future for this category: "
								+ dtEarliestDate);
			} else {
				// if the earliest future date is null, then get the earliest
				// date of the category
				logger.trace(this, methodName,
						"No holiday dates in future for this category");

				// Falls back to the category's earliest holiday overall, even if it is in the
				// past. If the category has no holidays, dtEarliestDate stays null.
				sqlMinDate =
						"SELECT MIN(HLD_BEGINDATE) MINDATE FROM " + SCHEMA_HS
								+ "HOLIDAY_LIST WHERE HCAT_KEY=?";

				pStmt = con_hs.prepareStatement(sqlMinDate);
				pStmt.setString(1, hCatKey);

				rs = pStmt.executeQuery();
				rs.next();

				dtEarliestDate = rs.getDate("MINDATE");

				logger.trace(this, methodName,
						"Earliest holiday dates for this category:"
								+ dtEarliestDate);

			}

			// The six Quartz cron fields are seconds, minutes, hours, day of month, month and day
			// of week. "?" leaves the weekday open because the day of month is fixed. With no year
			// field, the job fires every year.
			String space = " ";
			String seconds = "0";
			String minutes = "0";
			int month = 1;
			int date = 0;

			// holiday week day = ?
			String strHolWDAY = "?";
			String hours = "";

			// Moves the holiday back two days, and Calendar carries across month and year
			// boundaries. For example, day 1 of month 1 becomes day 30 of month 12, so the Mean
			// expression is "0 0 2 30 12 ?", firing at 02:00.
			if (dtEarliestDate != null) {
				cal.setTime(dtEarliestDate);
				cal.add(Calendar.DATE, -2);
				date = cal.get(Calendar.DAY_OF_MONTH);
				month = cal.get(Calendar.MONTH) + 1;
				hours = "2";
				strCronEx = seconds + space + minutes + space + hours + space
						+ date + space + month + space + strHolWDAY;
			} else {
				//setting default cron expression to be empty (for disabling the job) if their is no holiday present in future
				strCronEx = "";									
			}

			// Job triggers live in the operational database, which is reached on a separate
			// connection from the holiday tables.
			con_op = DBAccessDAO.getDataSourceToOPDB().getConnection();

			String sqlUpdate =
					"UPDATE " + SCHEMA_OP + "JOB_TRIGGERS"
							+ " SET CRONEXPRESSION = ? WHERE JOBNAME = ?";
			pStmtOp = con_op.prepareStatement(sqlUpdate);

			// add batch to update holiday calculation Mean job in
			// JOB_TRIGGERS table in OPDB.CACHE
			if (strType.equals("Mean")) {

				String jobMean = "CalculateMean" + strCatName + "HLD";
				pStmtOp.setString(1, strCronEx);
				pStmtOp.setString(2, jobMean);

				logger.debug(this, methodName, "Adding batch:" + sqlUpdate
						+ " [" + strCronEx + ", " + jobMean + "]");
				// strType cannot be both "Mean" and "Estimate", so the batch holds at most one
				// update per call.
				pStmtOp.addBatch();
			}

			// Estimate jobs reuse the same day and month but fire at 04:00. Without a holiday
			// date, strCronEx stays empty for them as well.
			if (dtEarliestDate != null) {
				hours = "4";
				strCronEx =
						seconds + space + minutes + space + hours + space
								+ date + space + month + space + strHolWDAY;
			}

			// add batch to update holiday calculation Estimate job in
			// JOB_TRIGGERS table in OPDB.CACHE
			if (strType.equals("Estimate")) {

				// add batch to update holiday calculation Estimate Peak job in
				// JOB_TRIGGERS table in OPDB.CACHE
				if (strEstType.equals("Peak")) {
					
					String jobPeak = "CalculateEstimatePeak" + strCatName + "HLD";
					pStmtOp.setString(1, strCronEx);
					pStmtOp.setString(2, jobPeak);

					logger.debug(this, methodName, "Adding batch:" + sqlUpdate
							+ " [" + strCronEx + ", " + jobPeak + "]");
					pStmtOp.addBatch();
				}

				// add batch to update holiday calculation Estimate Off Peak job
				// in JOB_TRIGGERS table in OPDB.CACHE
				else {

					String jobOffPeak =
							"CalculateEstimateOffPeak" + strCatName + "HLD";
					pStmtOp.setString(1, strCronEx);
					pStmtOp.setString(2, jobOffPeak);

					logger.debug(this, methodName,
							"Adding batch:" + sqlUpdate
									+ " [" + strCronEx + ", " + jobOffPeak + "]");
					pStmtOp.addBatch();
				}

			}

			int[] numUpdates = pStmtOp.executeBatch();
			for (int i = 0; i < numUpdates.length; i++) {
				// SUCCESS_NO_INFO means the driver ran the statement but did not report a row
				// count.
				if (numUpdates[i] == Statement.SUCCESS_NO_INFO) {
					logger.trace(this, methodName, "Execution " + i
							+ ": unknown number of rows updated");
				} else {
					logger.trace(this, methodName, "Execution " + i
							+ "successful: " + numUpdates[i] + " rows updated");
				}
			}

			logger.trace(this, methodName, "Committing the transaction...");
			// Only con_op is committed; con_hs is used for reads alone.
			con_op.commit();

		} catch (SQLException e) {
			ISSException sqlException =
					new ISSException(logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, methodName,
					"Failed to execute db Batch queries...");
			logger.exception(this, methodName, sqlException);
			throw sqlException;

		} finally {
			// close the statements and the connections
			ISSException dbException = null;
			// Close failures on the statements and on con_op are remembered and thrown after every
			// close has been attempted. A failure closing con_hs is only logged.
			if (pStmtOp != null) {
				try {
					pStmtOp.close();
				} catch (Throwable ex1) {
					dbException = new ISSException(logger
							.formatMessage("CIHIT50013E"), ex1);
					logger.exception(this, methodName, dbException);
				}
			}
			if (pStmt != null) {
				try {
					pStmt.close();
				} catch (Throwable ex1) {
					dbException = new ISSException(logger
							.formatMessage("CIHIT50013E"), ex1);
					logger.exception(this, methodName, dbException);
				}
			}
			if (con_op != null) {
				try {
					con_op.close();
				} catch (Throwable ex1) {
					dbException = new ISSException(logger
							.formatMessage("CIHIT50014E"), ex1);
					logger.exception(this, methodName, dbException);
				}
			}
			con_op = null;
			if (con_hs != null) {
				try {
					con_hs.close();
				} catch (Throwable ex1) {
					logger.exception(this, methodName, new ISSException(logger
							.formatMessage("CIHIT50014E"), ex1));
				}
			}
			// now that the connection has been closed throw the exception
			if (dbException != null) {
				throw dbException;
			}

		}

		logger.traceExit(this, methodName);

	}
	
	
	
	/**
	 * Reloads the holiday Quartz cron jobs defined in JOB_TRIGGERS
	 * @param strCatName
	 * @param strJobGroup
	 * @param strEstType
	 * @throws ISSException
	 */
	public void reloadJobs(String strCatName, String strJobGroup, String strEstType) throws ISSException {
		String method = "reloadJobs";
		logger.traceEntry(this, method);
		String sql = null;
		String triggerName = null;
		logger.info(this, method, "Refreshing Holiday Quartz Cron Jobs...");
		try {
			
			//Creating connection to the operational database
			Connection con_op = DBAccessDAO.getDataSourceToOPDB().getConnection();
			PreparedStatement prest = null;
			ResultSet rs = null;
			
			//Initializing the property variables
			properties =
					ResourceBundle.getBundle("com.ibm.iss.tpt.resources.tpt_scheduler");
			
			//Getting the JobName, JobGroup, TriggerName, TriggerGroup, CronExpression based on the Category Name.
			if(strJobGroup.equals("Mean")) {
				// "Mean" reads the Statistics group row whose trigger is Mean<cat>HLD. "Estimate"
				// reads the Weights group with a Peak or OffPeak prefix chosen by strEstType.
				sql = "SELECT * FROM CACHE.JOB_TRIGGERS WHERE JOBTYPE='HLDAdapter' and TRIGGERNAME = ? and JOBGROUP ='Statistics'";
				triggerName = "Mean" + strCatName + "HLD";
				
			}
			else if(strJobGroup.equals("Estimate")) {
				if (strEstType.equals("Peak")){
					sql = "SELECT * FROM CACHE.JOB_TRIGGERS WHERE JOBTYPE='HLDAdapter' and TRIGGERNAME = ? and JOBGROUP ='Weights'";
					triggerName = "Peak" + strCatName + "HLD";
				}
				else {
					sql = "SELECT * FROM CACHE.JOB_TRIGGERS WHERE JOBTYPE='HLDAdapter' and TRIGGERNAME = ? and JOBGROUP ='Weights'";
					triggerName = "OffPeak" + strCatName + "HLD";
				}

			}
			
			prest = con_op.prepareStatement(sql);
			prest.setString(1, triggerName);
			rs = prest.executeQuery();
			while(rs.next()) {
				// Columns are read by position as job name, job group, trigger name, trigger group
				// and cron expression, so this code depends on the column order of JOB_TRIGGERS
				// under SELECT *.
				String job_name = rs.getString(1);
				String job_group = rs.getString(2);
				String trigger_name = rs.getString(3);
				String trigger_group = rs.getString(4);
				String cron_ex = rs.getString(5);
				@SuppressWarnings("unchecked")
				Class<? extends Job> job_class = (Class<? extends Job>) Class.forName(properties.getString("job_class"));
				JobDetail job = null;
				try {
					// The default scheduler is started again for each row. A SchedulerException
					// here is only logged, and job then stays null.
					StdSchedulerFactory.getDefaultScheduler().start();
					logger.info(this, method, "Building Job_name:" + job_name + "; job_group:" + job_group);
					job = JobBuilder.newJob(job_class).withIdentity(job_name, job_group).build();
				} catch (SchedulerException e) {
					// If there are exceptions thrown we only log them
					logger.info(this, method, "Object Already Exists...");
					logger.info(this, method, "Job_name:" + job_name + "; job_group:" + job_group);
				}
				try {
					logger.info(this, method, "Building Trigger_name:" + trigger_name + ";trigger_group:" + trigger_group);
					logger.info(this, method, "Building cron_ex:" + cron_ex);
					// Quartz parses cron_ex when the schedule is built. If the job or trigger
					// identity is already registered, scheduleJob throws a SchedulerException,
					// which is logged, and the existing entry is left in place.
					Trigger trigger = TriggerBuilder.newTrigger()
							.withIdentity(trigger_name, trigger_group)
							.withSchedule(CronScheduleBuilder.cronSchedule(cron_ex))
							.forJob(job)
							.build();

					StdSchedulerFactory.getDefaultScheduler().scheduleJob(job, trigger);
					logger.info(this, method, "Scheduled the Job...");
				} catch (SchedulerException e) {
					// ignore
					logger.info(this, method, "Object Already Exists");
					logger.info(this, method, "Trigger_name\t:" + trigger_name + "; trigger_group:" + trigger_group);
				} catch (ParseException e) {
					logger.info(this, method, "ParseException: Object Already Exists");
				}
			}
			try {				
				// Only a close failure is rethrown. SQLExceptions from preparing or running the
				// query reach the outer handler, which logs them without rethrowing.
				con_op.close();
			} catch (SQLException e) {
				logger.debug(this, method, "Error while closing data base connection");
				ISSException sqlException = new ISSException(logger.formatMessage("CIHIT50014E"), e);
				logger.exception(this, method, sqlException);
				throw sqlException;
			}
		}	catch (SQLException e) {
			ISSException sqlException =
					new ISSException(logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, method, "Failed to execute db query: " + sql);
			logger.exception(this, method, sqlException);

		} catch (ClassNotFoundException e) {
			ISSException sqlException = new ISSException(logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, method, "Not able to load the Class file...");
			logger.exception(this, method, sqlException);
		}

		logger.traceExit(this, method);
	}
	

	/**
	 * Method to determine if a date is a holiday in any holiday category.
	 * @param date
	 * @return
	 */
	public boolean isDateInHolidayCategory(Date date) throws BaseAppException {

		String method = "isDateInHolidayCategory";
		logger.traceEntry(this, method);
		String schema = "TPTOOL.";

		ResultSet rs = null;
		Connection con_hs = null;
		Statement stmt = null;
		boolean isHld = false;

		// get calendar for the date
		Calendar calDate = Calendar.getInstance();
		calDate.setTime(date);

		try {
			// Matches on day and month only, ignoring the year, so a holiday stored for any year
			// counts. For example, a date of day 25, month 12 matches any category row whose begin
			// date has DAY 25 and MONTH 12. Calendar.MONTH is zero based, hence the + 1.
			String query =
					"SELECT cat.HLD_CAT_NAME, cat.HCAT_KEY, list.HLD_BEGINDATE FROM "
							+ schema + "HOLIDAY_CATEGORY cat," + schema
							+ "HOLIDAY_LIST list WHERE "
							+ "list.HCAT_KEY= cat.HCAT_KEY and "
							+ "DAY(list.HLD_BEGINDATE)= '"
							+ calDate.get(Calendar.DAY_OF_MONTH)
							+ "' and "
							+ "MONTH(list.HLD_BEGINDATE) = '"
							+ (calDate.get(Calendar.MONTH) + 1) + "'";

			logger.trace(this, method, "Query: " + query);
			con_hs = DBAccessDAO.getDataSource().getConnection();
			stmt = con_hs.createStatement();
			rs = stmt.executeQuery(query);

			logger.debug(this, method, "is Holiday Query: " + query);

			// One matching row in any category is enough for the date to count as a holiday.
			if (rs.next()) {
				isHld = true;
				logger.debug(this, method, "isHLD = true");

			}

		} catch (Exception re) {
			// Any exception, including a failure to connect, is logged with its cause. The caller
			// receives a new BaseAppException that carries only the formatted message.
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60063E"));

		} finally {

			// Close failures are only logged, so they never replace the method's result.
			try {
				if (con_hs != null) {
					con_hs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}

		logger.traceExit(this, method);
		return isHld;
	}

}
