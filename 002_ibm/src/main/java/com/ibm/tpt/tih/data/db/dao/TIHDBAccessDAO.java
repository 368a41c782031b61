package com.ibm.tpt.tih.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.db.dao.DBAccessDAO;
import com.ibm.tptool.its.data.db.dao.DBObjects;
import com.ibm.tptool.its.data.db.dao.IDBAccessDAO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * This is an abstract class and provides functionality common to all the concrete DAOs.
 * 
 */
public abstract class TIHDBAccessDAO implements IDBAccessDAO
{
	/**
	 * Loaded in the static initializer, so a missing "config" bundle or any missing key below
	 * makes this class, and every subclass, fail to initialize.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";

	private static final TransCommonLogger logger = TPTLogger.singleton();

	

    protected static ResourceBundle propObj = ResourceBundle.getBundle("config");
	// get TIH NDS schema name
	protected static String schema1 = propObj.getString("tih_schema1");
	/**
	 * schema2 and tptschema are followed by an explicit "." in queries, while schema1 is not.
	 */
	protected static String schema2 = propObj.getString("tih_schema2");
	protected static String tptschema = propObj.getString("tpt_schema");	
    
	
	/**
	 * Not used; connections are obtained from DBAccessDAO's data source.
	 */
	private static DataSource ds = null;

	/**
	 * Obtains a connection from the shared data source; returns null if that fails.
	 */
	public Connection getConnection()
	{
		String method = "getConnection";
		Connection conn = null;
		try
		{
			logger.traceEntry(this, method);

			// Connections come from DBAccessDAO's shared data source, not from the ds field below.
			conn = DBAccessDAO.getDataSource().getConnection();
		}
		catch (Exception er)
		{
			// Failure is logged and null is returned; no exception reaches the caller.
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60010E"), er);
			logger.exception(this, method, iss);
		}
		logger.traceExit(this, method);
		return conn;
	}

	/**
	 * For executing SQL select queries using Connection.createStatement().executeQuery<BR>
	 * Wraps the connection, statement and result set into DBObjects to be returned;
	 * the caller is responsible for closing them.
	 */
	public DBObjects executeQuery(String query) throws SQLException
	{
		String method = "executeQuery";
		DBObjects obj = null;
		Connection con = null;
		Statement stmt = null;
		try
		{
			con = getConnection();
			stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			// From here the caller owns the connection, statement and result set and must call
			// closeAll().
			obj = new DBObjects(con, stmt, rs);
		}
		catch (SQLException sql)
		{
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60011E"), sql);
			logger.exception(this, method, iss);
			try
			{
				// Closes whatever was opened before the failure; the result set is null because it
				// was never obtained. A close error is only logged, so the original SQLException
				// is the one rethrown.
				new DBObjects(con, stmt, null).closeAll();
			}
			catch (SQLException e)
			{
				logger.exception(this, method, new ISSException(logger.formatMessage("CIHIT60007E"), e));
			}
			throw sql;
		}

		return obj;

	}

	/**
	 * Executes an update statement and closes the statement and connection afterwards.
	 */
	public int executeUpdate(String query) throws SQLException
	{
		String method = "executeUpdate";
		Connection con = getConnection();
		Statement stmt = null;
		int result = 0;
		try
		{
			stmt = con.createStatement();
			result = stmt.executeUpdate(query);

		}
		catch (SQLException sql)
		{
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60011E"), sql);
			logger.exception(this, method, iss);
			throw sql;
		}
		finally
		{
			// The statement is closed before the connection. Close errors are only logged, so they
			// never replace the update count or the original exception.
			try
			{
				if (stmt != null)
				{
					stmt.close();
				}
				if (con != null)
				{
					con.close();
				}
			}
			catch (SQLException e)
			{
				ISSException iss = new ISSException(logger.formatMessage("CIHIT60007E"), e);
				logger.exception(this, method, iss);
			}
		}
		return result;

	}

	/**
	 * @throws SQLException
	 */
	public long getNextValueOfSeq(String sequenceName) throws SQLException
	{
		// schema1 is placed directly before the sequence name with no separator, so its configured
		// value must end with the dot.
		String query = "SELECT NEXT VALUE FOR " + schema1 + sequenceName + " FROM SYSIBM.SYSDUMMY1";

		DBObjects obj = executeQuery(query);
		ResultSet rs = obj.getResultSet();
		// The single row holds the next sequence value.
		rs.next();

		long seqlong = rs.getLong(1);

		obj.closeAll();
		return seqlong;
	}

}
