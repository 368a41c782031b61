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

/**
 *Abstract class for Data Access Objects 
 * 
 */
public abstract class GISDBAccessDAO implements IDBAccessDAO{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
	
	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	/**
	 * Defines the default schema for the database
	 */
	protected static String schema = ConfigUtil.config.getString("gis.database.schema") + ".";
	

	/**
	 * Defines the jndi name to be used to get the connection
	 */
	protected static String jndiName = ConfigUtil.config.getString("gis.jndi-name.value");
			     
	protected static String gis_deafill_colname = ConfigUtil.config.getString("gis.dea-fill-columnname.value");
	/**
	 * Defines the DataSource object which will be provided by the app server
	 */
	private static DataSource ds=null;

	static {
		// If the JNDI lookup fails, the error is only logged and ds stays null for the life of the
		// class.
		try {
			String method = "";
			String Class="GISDBAccessDAO";
			InitialContext ctx;

			ctx = new InitialContext();
			ds = (DataSource) ctx.lookup(jndiName); 
			logger.info(Class,method," GIS Driver loaded...");

		} catch (NamingException e) {
			ISSException iss = new ISSException(e);
			logger.exception("GISDBAccessDAO","GISDBAccessDAO",iss);
		}
	}

	/**
	 * Method to get the Database Connection from Connection Pool
	 * 
	 * @return java.sql.Connection
	 */
	public Connection getConnection()  {
		String method = "getConnection";
		Connection conn = null;
		try{
			// Any failure here, including a null ds, is logged, and the method returns null
			// instead of throwing.
			conn = ds.getConnection();
		}catch(Exception er){
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60062E"),er);
			logger.exception(this, method, iss);
		}
		return conn;
	}

	/**
	 * Method to execute query against the database
	 * 
	 * @param query
	 * @return the connection, statement and result set of the query
	 * @throws SQLException
	 */
	public DBObjects executeQuery(String query) throws SQLException {

		DBObjects obj = null;
		Connection con = null;
		Statement stmt = null;
		try {
			con = getConnection();
			stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			// The caller owns the returned DBObjects and must call closeAll() on it, since the
			// connection, statement and result set stay open.
			obj = new DBObjects(con, stmt,rs) ;
		}catch(SQLException sql){
			ISSException iss = new ISSException(sql);
			logger.exception(this,"executeQuery",iss);
			try {
				// On failure the statement and connection are closed before the exception is
				// rethrown; the result set is passed as null because it was never opened.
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
	 * Method to execute the database update statement
	 * 
	 * @param query
	 * @return int
	 * @throws SQLException
	 */
	public int executeUpdate(String query) throws SQLException {

		Connection con = getConnection();
		Statement stmt = null;
		ResultSet rs = null;
		int result = 0;
		try {
			stmt = con.createStatement();
			result = stmt.executeUpdate(query);

		} catch (SQLException sql) {
			ISSException iss = new ISSException(sql);
			logger.exception(this, "executeUpdate()", iss);
			throw sql;
		} finally {
			// Close errors are logged, not thrown, so they never replace the update count or the
			// original exception.
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, "executeUpdate", iss);
			}

		}
		return result;
	}
	/**
	 * Method to get the next value of the specified sequence
	 * 
	 * @param sequenceName 
	 * @return long
	 * @throws SQLException
	 */
	public long getNextValueOfSeq(String sequenceName) throws SQLException {

		// The schema already ends with ".", so schema "GIS" and sequence "ORD_SEQ" give
		// "GIS.ORD_SEQ". SYSIBM.SYSDUMMY1 is DB2's one-row table, so the query yields exactly one
		// value.
		String query = "SELECT NEXT VALUE FOR "+schema+sequenceName+" FROM SYSIBM.SYSDUMMY1";
		DBObjects obj = executeQuery(query);
		ResultSet rs = obj.getResultSet();
		rs.next();
		rs.getString(1);
		long seqlong = rs.getLong(1);
		obj.closeAll(); //closes associated statement,conn,rs from DBobjects ; 
		return seqlong;
	}

}
