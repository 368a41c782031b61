/*
 * Base class for data access that gets JDBC connections from two container-managed data sources,
 * each looked up by JNDI name on first use and cached in a static field. Subclasses run SQL
 * through executeQuery or executeUpdate. executeQuery hands back the open connection, statement
 * and result set together in a DBObjects, and the caller must release them with closeAll.
 * executeUpdate closes its own resources. getNextValueOfSeq builds on executeQuery to read one
 * value from a database sequence in the configured schema.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.util.ConfigUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public abstract class DBAccessDAO implements IDBAccessDAO {
	
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n\n" +
		"5725D70\n\n" +
		"(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"IBM Corp.\n\n";

	private final static TransCommonLogger logger = TPTLogger.singleton();
	/**
	 * Read once when the class loads, with a trailing dot so object names can be appended; a
	 * configured value "APP" gives "APP.".
	 */
	protected static String schema = ConfigUtil.config.getString("database.schema") + ".";
	private static DataSource ds = null;
	private static DataSource ds_OP = null;
	
	/**
	 * Synchronized so that concurrent first calls share a single lookup. A NamingException is
	 * logged and leaves ds null, so the next call tries the lookup again.
	 */
	public static synchronized DataSource getDataSource() {
		String method = "getDataSource";
		final String Class = "DBAccessDAO";
		if (ds == null) {

			try {
				InitialContext ctx = new InitialContext();
				ds = (DataSource) ctx.lookup("java:comp/env/trans_HS");
				logger.info(Class, method, " Driver loaded...");
			} catch (NamingException e) {
				ISSException iss = new ISSException(e);
				logger.exception(Class, method, iss);
			}

		}

		return ds;
	}

	/**
	 * A failure to connect is logged, not thrown, and the method then returns null.
	 */
	public Connection getConnection() {
		String method = "getConnection";
		DataSource datasource = getDataSource();
		Connection conn = null;

		try {
			conn = datasource.getConnection();
		} catch (Exception er) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60032E"), er);
			logger.exception(this, method, iss);
		}

		return conn;
	}

	/**
	 * Same lazy lookup as getDataSource, but for the second data source, cached separately in
	 * ds_OP.
	 */
	public static synchronized DataSource getDataSourceToOPDB() {
		String method = "getDataSourceToOPDB";
		final String Class = "DBAccessDAO";
		if (ds_OP == null) {

			try {
				InitialContext ctx = new InitialContext();
				ds_OP = (DataSource) ctx.lookup("java:comp/env/trans_OP");

				logger.info(Class, method, " Driver loaded...");
			} catch (NamingException e) {
				ISSException iss = new ISSException(e);
				logger.exception(Class, method, iss);

			}
		}
		return ds_OP;
	}

	public Connection getConnectionToOPDB() {
		String method = "getConnectionToOPDB";
		DataSource datasource = getDataSourceToOPDB();
		Connection conn = null;

		try {
			conn = datasource.getConnection();
		} catch (Exception er) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60032E"), er);
			logger.exception(this, method, iss);
		}

		return conn;
	}

	/**
	 * Doubles single quotes so a value can be placed inside a quoted SQL
	 * literal; null stays null.
	 */
	protected static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The returned DBObjects owns the connection and statement, and the caller must call closeAll
	 * on it. On an SQLException, whatever was opened is closed with a null result set and the
	 * original exception is rethrown.
	 */
	public DBObjects executeQuery(String query) throws SQLException {

		DBObjects obj = null;
		Connection con = null;
		Statement stmt = null;

		try {
			con = getConnection();
			stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			obj = new DBObjects(con, stmt, rs);
		} catch (java.sql.SQLException sql) {
			ISSException iss = new ISSException(sql);
			logger.exception(this, "executeQuery", iss);
			try {
				new DBObjects(con, stmt, null).closeAll();
			} catch (SQLException e) {
				ISSException issClose = new ISSException(e);
				logger.exception(this, "executeQuery", issClose);
			}
			throw sql;
		}

		return obj;
	}
	
	/**
	 * Returns the affected row count. The finally block closes the statement before the
	 * connection, and close errors are only logged so they never replace an exception from the
	 * update.
	 */
	public int executeUpdate(String query) throws SQLException {
		
		Connection con = getConnection();
	    Statement stmt = null;
	    ResultSet rs = null;
		int result =0;
		
		try {
			stmt = con.createStatement( ); 
			result = stmt.executeUpdate(query);
			
		} catch (java.sql.SQLException sql) {
			ISSException iss = new ISSException(sql);
			logger.exception(this, "executeUpdate", iss);
			throw sql;
		} finally {
			try {
				if (stmt != null) { stmt.close(); }
				if(con != null) {con.close(); con=null;}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, "executeUpdate", iss);
			} 
		}
		return result;
	}

	public long getNextValueOfSeq(String sequenceName) throws SQLException {
		String method = "getNextValueOfSeq";
		// With schema "APP." and sequence "ORDER_SEQ" this builds "SELECT NEXT VALUE FOR
		// APP.ORDER_SEQ FROM SYSIBM.SYSDUMMY1". The DB2 one-row dummy table makes the query yield
		// a single row.
		String query = "SELECT NEXT VALUE FOR " + schema + sequenceName + " FROM SYSIBM.SYSDUMMY1";

		DBObjects obj = executeQuery(query);
		ResultSet rs = obj.getResultSet();
		// Moves the cursor onto that single row, since column values can't be read before the
		// first next().
		rs.next();
		long seqlong = rs.getLong(1);
		// Releases the connection and statement that executeQuery left open once the value has
		// been copied out.
		obj.closeAll();
		logger.info(this, method, "Sequence:" + seqlong);
		return seqlong;
	}

}
