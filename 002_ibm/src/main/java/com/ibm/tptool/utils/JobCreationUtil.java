/*
 * Writes scheduler job and cron trigger rows into the JOB_TRIGGERS table and removes stale rows
 * from the QRTZ_ scheduler tables. createJobsXML reads mean day categories and estimate day
 * sub-categories from the TPTOOL schema over the trans_HS data source. It builds a weekly cron
 * expression for each through getCronExpression and inserts the rows under job type Adapter over
 * the trans_OP connection. createPredictionJobXML inserts one repeating Adapter trigger row under
 * job type Prediction, with a period taken from the configured feed interval. Both methods first
 * delete their own job type's rows with deleteJobDetails, so a rerun replaces entries instead of
 * duplicating them.
 */
package com.ibm.tptool.utils;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.db.dao.DBObjects;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.w3c.dom.DOMException;

/**
 * Creates the scheduler job and trigger entries.
 */
public class JobCreationUtil {

	/**
	 * scheduler properties bundle.
	 */
	public ResourceBundle properties = null;
	/**
	 * Set by createJobsXML to "Mean" or "Estimate" as it walks each result set, and used to pick
	 * each row's job name and group. As an instance field, it is shared by concurrent calls on the
	 * same object.
	 */
	private String jobType = null;
	/**
	 * Schema of JOB_TRIGGERS and of the QRTZ_ tables that createJobsXML clears.
	 */
	private String schema = "CACHE";
	/**
	 * Schema of the category, subnet, link and config tables, and of the QRTZ_ tables that
	 * createPredictionJobXML clears.
	 */
	private String schema_hs = "TPTOOL";
	//Get logger instance
	private TransCommonLogger logger = TPTLogger.singleton();

	/*
	 * constructor of JobCreationUtil class.
	 */
	public JobCreationUtil() {
		// Loaded once per instance. getCronExpression reads weekday names and the mean_start_time
		// and estimate_start_time hours from it. getBundle throws MissingResourceException if the
		// bundle cannot be found.
		properties = ResourceBundle
				.getBundle("com.ibm.iss.tpt.resources.tpt_scheduler");
	}

	private static final java.lang.Object WDAY = null;

	/**
	 * method for database connectivity.
	 * 
	 * @return connection
	 * @throws ISSException
	 */
	public Connection getConnection() throws ISSException {

		String methodName = "getConnection";
		logger.traceEntry(this, methodName);

		Connection con = null;
		try {
			// Each call builds a new InitialContext and takes a new connection from trans_HS. The
			// caller owns that connection and must close it, as getCronExpression and
			// createJobsXML do.
			InitialContext context = new InitialContext();
			DataSource ds = (DataSource) context
					.lookup("java:comp/env/trans_HS");

			// If the lookup yields no data source, con stays null and null is returned.
			if (ds != null) {
				con = ds.getConnection();
			}
		} catch (SQLException e) {
			ISSException sqlException = new ISSException(
					logger.formatMessage("CIHIT50003E"), e);
			logger.exception(this, methodName, sqlException);
			// Rethrow the exception to indicate that the call has failed.
			throw sqlException;
		} catch (NamingException e) {
			ISSException namingException = new ISSException(
					logger.formatMessage("CIHIT50002E",
							"java:comp/env/tpt_datasource"), e);
			logger.exception(this, methodName, namingException);
			// Rethrow the exception to indicate that the call has failed.
			throw namingException;
		}

		logger.debug(this, methodName, "Got the connection for tpt db");
		logger.traceExit(this, methodName);
		return con;
	}
	
	/**
	 * Works like getConnection but uses the trans_OP data source. Both job-creation methods use it
	 * for their JOB_TRIGGERS writes, and createJobsXML also uses it for its QRTZ_ cleanup.
	 */
	public Connection getConnection_OP() throws ISSException {
		String methodName = "getConnection_OP";
		logger.traceEntry(this, methodName);
		Connection con = null;
		try {
			InitialContext context = new InitialContext();
			DataSource ds = (DataSource) context
					.lookup("java:comp/env/trans_OP");
			if (ds != null) {
				con = ds.getConnection();
			}
		} catch (SQLException e) {
			ISSException sqlException = new ISSException(
					logger.formatMessage("CIHIT50003E"), e);
			logger.exception(this, methodName, sqlException);
			throw sqlException;
		} catch (NamingException e) {
			ISSException namingException = new ISSException(
					logger.formatMessage("CIHIT50002E", "java:comp/env/tpt_datasource"), e);
			logger.exception(this, methodName, namingException);
			throw namingException;
		}
		logger.debug(this, methodName, "Got the connection for tpt operational db");
		logger.traceExit(this, methodName);
		return con;
	}

	/**
	 * method getSubnetIds, returns all subnet_ids that are not link ids.
	 * 
	 * @return String[]
	 */
	private String[] getSubnetIds() throws ISSException {
		String methodName = "getSubnetIds";
		logger.traceEntry(this, methodName);

		Connection con = null;
		PreparedStatement prest = null;
		ResultSet rs = null;
		String[] subnetIds = null;
		ArrayList<String> array = new ArrayList<String>();

		// The NOT IN subquery leaves out subnets whose id also appears as a LINK_ID. Ids are read
		// as ints and turned into strings, so 42 becomes "42", and a SQL NULL would read as 0.
		String sql = "SELECT SUBNET_ID from " + schema_hs + ".traffic_subnet where SUBNET_ID not in(select LINK_ID from "
				+ schema_hs + ".link)";

		try {
			// get the DB connection object from db connection pool
			con = getConnection();
			prest = con.prepareStatement(sql);
			rs = prest.executeQuery();

			// populate the subnet Id list
			while (rs.next()) {
				array.add(new Integer(rs.getInt(1)).toString());
			}
		} catch (SQLException e) {
			ISSException sqlException = new ISSException(
					logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, methodName, "Failed to execute db query: "
					+ sql);
			logger.exception(this, methodName, sqlException);
			// Rethrow the exception to indicate that the call has failed.
			throw sqlException;
		} catch (ISSException e) {
			// Connection failures arrive already wrapped by getConnection. They are logged and
			// passed on unchanged rather than wrapped a second time.
			logger.debug(this, methodName,
					"Unale to get subnetIds due to an exception while getting db connetion");
			throw e;
		} finally {
			try {
				// Closes the result set, statement and connection on every path. A failure while
				// closing is only logged, so it never replaces the query's result or its
				// exception.
				new DBObjects(con, prest, rs).closeAll();
			} catch (SQLException e) {
				logger.exception(this, methodName, new ISSException(
						logger.formatMessage("CIHIT50014E"), e));
			}
		}
		// An empty table yields a zero-length array, not null.
		subnetIds = array.toArray(new String[array.size()]);

		logger.debug(this, methodName, "Returning subnet IDs: "
				+ subnetIds.toString());

		logger.traceExit(this, methodName);
		return subnetIds;
	}

	/**
	 * method getMeanDayCategoryDetails, returns categories for which job has to
	 * be created.
	 * 
	 * @return metadata
	 */
	private ResultSet getMeanDayCategoryDetails(Connection con)
			throws ISSException {

		String methodName = "getMeanDayCategoryDetails";
		logger.traceEntry(this, methodName);

		PreparedStatement prest = null;
		ResultSet rs = null;

		// Holiday categories, whose names end in HLD, are left out, matching the first query in
		// getCronExpression.
		String sql = "SELECT CATEGORY_NAME from "+schema_hs+".MEAN_Day_Category where CATEGORY_NAME IS NOT NULL and CATEGORY_NAME NOT LIKE '%HLD'";

		try {

			// The result set and its statement stay open after return. The caller must close the
			// result set and the connection.
			prest = con.prepareStatement(sql);
			rs = prest.executeQuery();

		} catch (SQLException e) {
			ISSException sqlException = new ISSException(
					logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, methodName, "Failed to execute db query: "
					+ sql);
			logger.exception(this, methodName, sqlException);
			// Rethrow the exception to indicate that the call has failed.
			throw sqlException;
		}
		logger.traceExit(this, methodName);
		return rs;

	}

	/**
	 * method getEstDaySubCategoryDetails, returns categories for which job has to
	 * be created.
	 * 
	 * @return metadata
	 */
	private ResultSet getEstDaySubCategoryDetails(Connection con)
			throws ISSException {

		String methodName = "getEstDaySubCategoryDetails";
		logger.traceEntry(this, methodName);

		PreparedStatement prest = null;
		ResultSet rs = null;

		// Unlike the mean query, this one does not filter names ending in HLD. getCronExpression
		// gives such sub-categories no entry, and its join also drops sub-categories with no
		// matching EST_DAY_CATEGORY row. createJobsXML therefore skips both kinds.
		String sql = "SELECT SUB_CATEGORY_NAME from "+schema_hs+".EST_DAY_SUB_CATEGORY where SUB_CATEGORY_NAME IS NOT NULL";

		try {

			prest = con.prepareStatement(sql);
			rs = prest.executeQuery();

		} catch (SQLException e) {
			ISSException sqlException = new ISSException(
					logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, methodName, "Failed to execute db query: "
					+ sql);
			logger.exception(this, methodName, sqlException);
			// Rethrow the exception to indicate that the call has failed.
			throw sqlException;
		}
		logger.traceExit(this, methodName);
		return rs;

	}

	/*
	 * private method putJobDetails, to insert a row into the JOB_TRIGGERS table.
	 */
	private synchronized int putJobDetails(Connection con, String job_name,
			String job_group, String job_type, String trigger_name,
			String trigger_group, String cron_ex) throws ISSException {

		String methodName = "putJobDetails";
		logger.traceEntry(this, methodName);

		PreparedStatement prest = null;
		int result = 0;
		ResultSet rs = null;

		String sql = "INSERT INTO " + schema + "."
				+ "JOB_TRIGGERS(JOBNAME,JOBGROUP,JOBTYPE,TRIGGERNAME," +
						"TRIGGERGROUP,CRONEXPRESSION) VALUES(?,?,?,?,?,?)";

		logger.trace(this, methodName, "job_name:" + job_name + ";job_group:"
				+ job_group + ";job_type=" + job_type + "; trigger_name="
				+ trigger_name + "; trigger_group=" + trigger_group
				+ "cron_ex=" + cron_ex);

		try {
			// All six values are bound as parameters. The returned update count is 1 for this
			// single-row insert. synchronized locks only this instance, and SQL errors are logged
			// and rethrown as ISSException.
			prest = con.prepareStatement(sql);
			prest.setString(1, job_name);
			prest.setString(2, job_group);
			prest.setString(3, job_type);
			prest.setString(4, trigger_name);
			prest.setString(5, trigger_group);
			prest.setString(6, cron_ex);
			result = prest.executeUpdate();

		} catch (SQLException e) {
			ISSException sqlException = new ISSException(
					logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, methodName, "Failed to execute db query: "
					+ sql);
			logger.exception(this, methodName, sqlException);
			// Rethrow the exception to indicate that the call has failed.
			throw sqlException;
		}
		logger.traceExit(this, methodName);
		return result;

	}

	/*
	 * private method deleteJobDetails, to delete the rows of the given job type
	 * from the JOB_TRIGGERS table.
	 */
	private synchronized void deleteJobDetails(Connection con, String job_type) throws ISSException {

		String methodName = "deleteJobDetails";
		logger.traceEntry(this, methodName);

		PreparedStatement prest = null;
		ResultSet rs = null;
		String sql_select = "SELECT * FROM " + schema + "." + "JOB_TRIGGERS";
		
		try {
			// The full-table SELECT only checks whether JOB_TRIGGERS has any row at all. The typed
			// DELETE runs only in that case, and it never touches rows of other job types.
			prest = con.prepareStatement(sql_select);
			rs = prest.executeQuery();
			if(rs.next()){
				String sql_delete = "DELETE FROM " + schema + "."+ "JOB_TRIGGERS WHERE JOBTYPE=?";
				prest = con.prepareStatement(sql_delete);
				prest.setString(1, job_type);
				prest.executeUpdate();
			}
		} catch (SQLException e) {
			ISSException sqlException = new ISSException(
					logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, methodName, "Failed to execute db query: ");
			logger.exception(this, methodName, sqlException);
			// Rethrow the exception to indicate that the call has failed.
			throw sqlException;
		}
	}
	


	/**
	 * Creates the scheduler job entries for the mean day categories and the
	 * estimate day sub categories.
	 */
	public void createJobsXML() throws ISSException {

		String methodName = "createJobsXML";
		logger.traceEntry(this, methodName);
		try {

			String job_name = null; // String representing job name

			String job_group = null;
			String trigger_name = null;
			String trigger_group = null;
			// Every row this method inserts is tagged Adapter. deleteJobDetails removes rows of
			// that same type first, so a rerun replaces the previous set.
			String job_type = "Adapter";
			String data = null;

			String subnetIds[] = null;

			try {
				// Runs before any deletion, so a failure while reading subnet ids leaves
				// JOB_TRIGGERS unchanged.
				subnetIds = getSubnetIds();
			} catch (ISSException e) {
				throw e;
			}

			int subnetCount = subnetIds.length;
			int counter = 0;
			
			Connection con = null;
			Connection con_op = null;
			// One trans_OP connection serves the whole method. It carries the delete, every insert
			// and the QRTZ_ cleanup, and is closed at the end.
			con_op = getConnection_OP();

			ResultSet jobDataElements = null;
			ResultSet rs = null;
			PreparedStatement prest = null;
			//delete existing records in job_details table
			deleteJobDetails(con_op, job_type);
			try {

				// Pass 0 reads the mean day categories. Pass 1 reads the estimate day
				// sub-categories on a new connection.
				for (int j = 0; j < 2; j++) {

					if(j == 0){
						con = getConnection();
						jobDataElements = getMeanDayCategoryDetails(con);
						jobType = "Mean";
					}else{
						// Each category query leaves its result set open for the caller. The mean
						// result set and its connection are therefore closed before the second
						// query opens a new connection.
						jobDataElements.close();
						con.close();
						con = getConnection();
						jobDataElements = getEstDaySubCategoryDetails(con);
						jobType = "Estimate";
					}

					while (jobDataElements.next()) {
						data = jobDataElements.getString(1);
						// Example: estimate sub-category X gives job CalculateEstimateX in group
						// Weights, and mean category Y gives job CalculateY in group Statistics.
						// In both cases the name itself is the trigger name and Trigger plus the
						// name is the trigger group.
						if (jobType.equals("Estimate")) {
							job_name = "Calculate" + jobType + data;
						} else {
							job_name = "Calculate" + data;
						}
						
						if (jobType.equals("Estimate")) {
							job_group = "Weights";
						} else {
							job_group = "Statistics";
						}
						trigger_name = data;
						trigger_group = "Trigger" + data;
						// create cron trigger command
						String cron_ex = getCronExpression(getConnection()).get(data);
						try {
							// A name with no cron entry, such as an estimate sub-category ending
							// in HLD, gets no row. Insert failures are printed and the loop
							// continues with the next name.
							if(null != cron_ex) {
								putJobDetails(con_op, job_name, job_group, job_type,
										trigger_name, trigger_group, cron_ex);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				// remove the quartz entries of all triggers and jobs except the adapter ones
				String sql_cron_triggers = "SELECT * FROM " + schema + "." + "QRTZ_CRON_TRIGGERS WHERE TRIGGER_NAME!='" + job_type + "'";
				// Clears every CACHE cron trigger and trigger except trigger Adapter, and every
				// job except AdapterTrigger. That is the pair createPredictionJobXML writes, so
				// the prediction job survives a rebuild of the category jobs. Each DELETE runs
				// only if its SELECT finds a row.
				prest = con_op.prepareStatement(sql_cron_triggers);
				rs = prest.executeQuery();
				if(rs.next()){
					String sql_delete_cron_triggers = "DELETE FROM " + schema + "." + "QRTZ_CRON_TRIGGERS WHERE TRIGGER_NAME!='" + job_type + "'";
					prest = con_op.prepareStatement(sql_delete_cron_triggers);
					prest.executeUpdate();
				}
				String sql_triggers = "SELECT * FROM " + schema + "." + "QRTZ_TRIGGERS WHERE TRIGGER_NAME!='" + job_type + "'";
				prest = con_op.prepareStatement(sql_triggers);
				rs = prest.executeQuery();
				if(rs.next()){
					String sql_delete_triggers = "DELETE FROM " + schema + "." + "QRTZ_TRIGGERS WHERE TRIGGER_NAME!='" + job_type + "'";
					prest = con_op.prepareStatement(sql_delete_triggers);
					prest.executeUpdate();
				}
				String sql_job_details = "SELECT * FROM " + schema + "." + "QRTZ_JOB_DETAILS WHERE JOB_NAME!='" + job_type + "Trigger'";
				prest = con_op.prepareStatement(sql_job_details);
				rs = prest.executeQuery();
				if(rs.next()){
					String sql_delete_cron_triggers = "DELETE FROM " + schema + "." + "QRTZ_JOB_DETAILS WHERE JOB_NAME!='" + job_type + "Trigger'";
					prest = con_op.prepareStatement(sql_delete_cron_triggers);
					prest.executeUpdate();
				}
				
				// The connections are closed here and again in finally. Closing an already closed
				// JDBC connection has no effect, so the second close only matters when an
				// exception skipped these lines.
				con.close();
				con_op.close();
			} catch (ISSException e) {
				throw e;
			} catch (SQLException e) {
				// SQL errors from the QRTZ_ cleanup or from the closes arrive here and are
				// rethrown as ISSException.
				logger.debug(this, methodName, "Error while closing data base connection");
				ISSException sqlException = new ISSException(logger
						.formatMessage("CIHIT50014E"), e);
				logger.exception(this, methodName, sqlException);
				// Rethrow the exception to indicate that the call has failed.
				throw sqlException;
			} finally {
				try {
					con.close();
					con_op.close();
				} catch (SQLException e) {
					logger.debug(this, methodName, "Error while closing data base connection");
					ISSException sqlException = new ISSException(logger
							.formatMessage("CIHIT50014E"), e);
					logger.exception(this, methodName, sqlException);
					// Rethrow the exception to indicate that the call has failed.
					throw sqlException;
				}
			}
		} catch (ISSException e) {
			throw e;
		}
		logger.traceExit(this, methodName);
	}
	
	/**
	 * method getLeastWday, get the least weekday from the comma separated string
	 * 
	 * 
	 * @param wDay
	 * @return String
	 */
	private String getLeastWday(String wDay) {

		String methodName = "getLeastWday";
		logger.traceEntry(this, methodName);

		String result = null;

		// Returns the smallest comma-separated number in its original text. For "5,2,7" the loop
		// keeps 5, switches to 2, then keeps 2 against 7 and returns "2". An empty string returns
		// null, and a token that is not an integer makes parseInt throw NumberFormatException.
		StringTokenizer st = new StringTokenizer(wDay, ",");
		while (st.hasMoreTokens()) {
			String temp = st.nextToken();
			if (null == result) {
				result = temp;

			} else if (Integer.parseInt(result) > Integer.parseInt(temp)) {
				result = temp;
			}
		}
		logger.traceExit(this, methodName);
		return result;
	}

	/**
	 * Builds the cron expression of each category, keyed by category name.
	 * Closes the given connection.
	 */
	private Hashtable<String, String> getCronExpression(Connection conn) throws ISSException {

		String methodName = "getCronExpression";
		logger.traceEntry(this, methodName);

		PreparedStatement prest = null;
		ResultSet rs = null;
		String space = " ";
		String seconds = "0";
		String minutes = "0";
		String months = "?";
		String date = "*";
		String hours = null;
		Hashtable<String, String> data = null;
		// Runs two queries: mean categories without the HLD suffix, then estimate sub-categories
		// joined to their category's WDAY. A later row overwrites an earlier one with the same
		// name in the Hashtable, so the estimate query wins on a clash.
		String[] sql = new String[] {
				"SELECT CATEGORY_NAME,WDAY from "+schema_hs+".MEAN_Day_CATEGORY where CATEGORY_NAME IS NOT NULL AND CATEGORY_NAME NOT LIKE '%HLD'",
				"SELECT edsc.SUB_CATEGORY_NAME, edc.WDAY from "+schema_hs+".EST_DAY_CATEGORY edc " + 
				"JOIN "+schema_hs+".EST_DAY_SUB_CATEGORY edsc ON edc.CATEGORY_NAME = edsc.CATEGORY_NAME " + 
				"WHERE edsc.sub_category_name NOT LIKE '%HLD'"};

		try {
			data = new Hashtable<String, String>();
			for (int k = 0; k < 2; k++) {

				prest = conn.prepareStatement(sql[k]);
				rs = prest.executeQuery();

				while (rs.next()) {
					String categoryName = rs.getString(1);
					String wDay = rs.getString(2);
					// A single-character WDAY is used as it is. Longer values go through
					// getLeastWday, so "3,5" becomes "3". The result is then used as a key into
					// the scheduler bundle.
					if (wDay.length() > 1) {
						wDay = getLeastWday(wDay);
					}
					// The text after the bundle value's last underscore is the day name, and its
					// first three letters upper-cased end the expression. For example, a value
					// like day_tuesday gives TUE. A key missing from the bundle makes getString
					// throw MissingResourceException, which is not caught here.
					String weekDay = (String) properties.getString(wDay);
					String dayOfWeek = weekDay
							.substring(weekDay.lastIndexOf("_") + 1);

					StringBuilder cron_expression = new StringBuilder();

					// Names starting with Mean use mean_start_time as the hour field, and all
					// others use estimate_start_time.
					if (categoryName.startsWith("Mean")) {
						hours = properties.getString("mean_start_time");
					} else {
						hours = properties.getString("estimate_start_time");
					}

					// The fields are, in order: 0 seconds, 0 minutes, the configured hour, ?, *
					// and the day. An hour of 2 with a Tuesday value gives "0 0 2 ? * TUE", a
					// weekly schedule in six-field cron form.
					cron_expression.append(seconds);
					cron_expression.append(space);
					cron_expression.append(minutes);
					cron_expression.append(space);
					cron_expression.append(hours);
					cron_expression.append(space);
					cron_expression.append(months);
					cron_expression.append(space);
					cron_expression.append(date);
					cron_expression.append(space);
					cron_expression.append(dayOfWeek.substring(0, 3)
							.toUpperCase());

					logger.debug(this, methodName, categoryName + ":"
							+ cron_expression);

					data.put(categoryName, cron_expression.toString());
				}

			}

		} catch (SQLException e) {
			ISSException sqlException = new ISSException(
					logger.formatMessage("CIHIT50004E"), e);
			logger.debug(this, methodName,
					"Error while executing the data base query : " + sql);
			logger.exception(this, methodName, sqlException);
			// Rethrow the exception to indicate that the call has failed.
			throw sqlException;
		}

		try {
			// The caller's connection is closed here once both queries have run. A failure while
			// closing is only logged.
			conn.close();
		} catch (SQLException e) {
			ISSException sqlException = new ISSException(
					logger.formatMessage("CIHIT50014E"), e);
			logger.exception(this, methodName, sqlException);
		}

		logger.traceExit(this, methodName);
		return data;
	}
	

	
	/**
	 * Creates the adapter job entry for the prediction scheduler.
	 */

	public void createPredictionJobXML() throws ISSException {

		String methodName = "createPredictionJobXML";
		logger.traceEntry(this, methodName);
		PreparedStatement prest = null;
		ResultSet rs = null;
		try {

			String job_name = null; // String representing job name
			String job_group = null;
			String trigger_name = null;
			String trigger_group = null;
			// Rows inserted here are typed Prediction, and deleteJobDetails first removes only
			// that type, so the Adapter-typed category jobs stay.
			String job_type = "Prediction";
			String data = null;

			Connection con = null;
			Connection con_op = null;
			con_op = getConnection_OP();
			
			// delete records with prediction trigger
			deleteJobDetails(con_op, job_type);
			try {

					// These names are fixed: job AdapterTrigger and trigger Adapter. createJobsXML
					// keeps the QRTZ_ rows with exactly these names when it clears the others.
					job_name = "AdapterTrigger";
					job_group = "Weights";
					trigger_name = "Adapter";
					trigger_group = "TriggerAdapter";
					con = getConnection();
					String sql = "SELECT INT_VALUE from "+schema_hs+".TPTOOL_CONFIG where CONFIG_NAME = 'FEED_INTERVAL'";
					prest = con.prepareStatement(sql);
					rs = prest.executeQuery();
					// The INT_VALUE is turned into minutes by integer division by 60, so 300 gives
					// 5 and 90 gives 1. If several rows match, the last one wins. With no row, the
					// -1 marker is replaced by the default of 5.
					int feedInterval = -1;
					while (rs.next()) {
						feedInterval = rs.getInt(1)/60;
					}
					// default feed interval if FEED_INTERVAL is missing
					if(feedInterval == -1) feedInterval = 5;

					// create cron trigger command
					String cron_ex = "0 0/" + feedInterval + " * ? * *";
					// With an interval of 5, cron_ex is "0 0/5 * ? * *": second 0 of every fifth
					// minute from minute 0, in every hour of every day.
					try {

						putJobDetails(con_op, job_name, job_group, job_type,
								trigger_name, trigger_group, cron_ex);

					} catch (Exception e) {
						e.printStackTrace();
					}
				
				// remove the existing quartz entries of the adapter trigger and job
				String sql_cron_triggers = "SELECT * FROM " + schema_hs + "." + "QRTZ_CRON_TRIGGERS WHERE TRIGGER_NAME='" + trigger_name + "'";
				// Unlike createJobsXML's cleanup in CACHE, this one uses the trans_HS connection
				// and the TPTOOL schema. It deletes only the Adapter trigger and the
				// AdapterTrigger job, and each DELETE runs only if its SELECT finds a row.
				prest = con.prepareStatement(sql_cron_triggers);
				rs = prest.executeQuery();
				if(rs.next()){
					String sql_delete_cron_triggers = "DELETE FROM " + schema_hs + "." + "QRTZ_CRON_TRIGGERS WHERE TRIGGER_NAME='" + trigger_name + "'";
					prest = con.prepareStatement(sql_delete_cron_triggers);
					prest.executeUpdate();
				}
				String sql_triggers = "SELECT * FROM " + schema_hs + "." + "QRTZ_TRIGGERS WHERE TRIGGER_NAME='" + trigger_name + "'";
				prest = con.prepareStatement(sql_triggers);
				rs = prest.executeQuery();
				if(rs.next()){
					String sql_delete_triggers = "DELETE FROM " + schema_hs + "." + "QRTZ_TRIGGERS WHERE TRIGGER_NAME='" + trigger_name + "'";
					prest = con.prepareStatement(sql_delete_triggers);
					prest.executeUpdate();
				}
				String sql_job_details = "SELECT * FROM " + schema_hs + "." + "QRTZ_JOB_DETAILS WHERE JOB_NAME='" + job_name + "'";
				prest = con.prepareStatement(sql_job_details);
				rs = prest.executeQuery();
				if(rs.next()){
					String sql_delete_cron_triggers = "DELETE FROM " + schema_hs + "." + "QRTZ_JOB_DETAILS WHERE JOB_NAME='" + job_name + "'";
					prest = con.prepareStatement(sql_delete_cron_triggers);
					prest.executeUpdate();
				}
				// Closed again in finally. A second close of a JDBC connection has no effect, so
				// that close only matters when an exception skipped these lines.
				con.close();
				con_op.close();
				
			} catch (DOMException e) {
				logger.debug(this, methodName,
						"Received DOM exception while creating schedular xml file");
				ISSException domException = new ISSException(logger
						.formatMessage("CIHIT50022E"), e);
				logger.exception(this, methodName, domException);

				// Rethrow the exception to indicate that the call has failed.
				throw domException;
			} catch (ISSException e) {
				throw e;

			} catch (SQLException e) {
				logger.debug(this, methodName, "Error while closing data base connection");
				ISSException sqlException = new ISSException(logger
						.formatMessage("CIHIT50014E"), e);
				logger.exception(this, methodName, sqlException);
				// Rethrow the exception to indicate that the call has failed.
				throw sqlException;
			} finally {
				try {
					con.close();
					con_op.close();
				} catch (SQLException e) {
					logger.debug(this, methodName, "Error while closing data base connection");
					ISSException sqlException = new ISSException(logger
							.formatMessage("CIHIT50014E"), e);
					logger.exception(this, methodName, sqlException);
					// Rethrow the exception to indicate that the call has failed.
					throw sqlException;
				}
			}
		} catch (ISSException e) {
			throw e;
		}
		logger.traceExit(this, methodName);
	}


}
