/*
 * Loads link report rows from comma-separated files into the TPTOOL.LINK_REPORT table. initiate
 * reads a list file from a fixed directory and calls loadFile for each name in it. loadFile turns
 * each line into a LinkReport through createLinkReport and adds it to a prepared-statement batch.
 * The connection comes from a JNDI data source or from a direct local connection, chosen by a
 * static flag. Lines that fail to parse or bind, and every row of a failed batch, are collected
 * and appended to out.txt by dump; initiate deletes that file first, so it holds one run's
 * rejects.
 */
package com.ibm.tptool.preprocessor;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

/** LoadData.java
 * 
 * 
 * Loads traffic link report data from files into the DB2 database, using the link id and time from each line.
 * 
 * 
 * 
 * 
 */
public class LoadData
{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n"
    	+ "5725D70\n\n" 
    	+ "(C) Copyright Example Vendor Inc. 2012 All Rights Reserved\n\n"
    	+ "US Government Users Restricted Rights - Use, duplication or\n"
    	+ "disclosure restricted by GSA ADP Schedule Contract with\n"
    	+ "Example Vendor Inc.\n\n";


	private static TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * Stays null when the JNDI lookup below fails; the failure is only logged, so the problem
	 * surfaces later when a connection is requested.
	 */
	private static DataSource ds = null;
	private static String filepath;
	private static String filelistname;
	/**
	 * True makes loadFile use the pooled data source; false makes it use getConnection's direct
	 * local database connection.
	 */
	private static boolean serverflag;
	static
	{
		filepath = "/data1/tptuser/backup/tpt/data/";
		filelistname = "filelist.txt"; 
		serverflag = true;
		 
		 
		try
		{
			InitialContext ctx = new InitialContext();
			ds = (DataSource) ctx.lookup("jdbc/tptool1");
		}
		catch (NamingException e)
		{
			ISSException iss = new ISSException(e);
			logger.exception("LoadData", "loadData", iss);
		}

	}

	String uname = null;
	String psswrd = null;

	// Direct connection to a local database, used when not running on the server.
	private Connection getConnection() throws SQLException
	{
		String method = "getConnection";
		logger.traceEntry(this, method);

		String url = "jdbc:db2://localhost:50000/LTATPT";

		Connection conn = DriverManager.getConnection(url, uname, psswrd);

		logger.debug(this, method, "received conn");

		return conn;
	}

	/** returns a connection from the server data source to caller */
	protected Connection getSrvConnection()
	{
		// Returned as null when the pool throws or the data source is null; the error is logged,
		// not rethrown, so loadFile's outer catch ends that file's load.
		Connection conn = null;

		try
		{
			conn = ds.getConnection();
		}
		catch (Exception er)
		{
			ISSException iss = new ISSException(er);
			logger.exception(this, "getSrvConnection()", iss);
		}

		return conn;

	}

	public static void main(String[] args) throws BaseAppException
	{

		initiate();

	}

	/**
	 * Loads the files named in the list file, one name per line, in list order, all from the same
	 * directory and through one LoadData instance.
	 */
	public static void initiate() throws BaseAppException
	{

		LoadData ln = new LoadData();

		LineIterator it = null;
		try
		{
			it = FileUtils.lineIterator(new File(filepath + filelistname), "UTF-8");
		}
		catch (IOException e)
		{
			ISSException iss = new ISSException(e);
			logger.exception("LoadData", "initiate()", iss);
		}

		// start the error file empty, each loaded file appends its rejected lines
		new File(filepath + "out.txt").delete();

		String filename = "";
		while (it.hasNext())
		{
			filename = it.nextLine();

			ln.loadFile(filepath + filename);
		}

	}

	void loadFile(String filename) throws BaseAppException
	{

		Connection con = null;
		PreparedStatement st = null;

		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

		StringBuffer timedetails = new StringBuffer();

		LineIterator it = null;

		try
		{
			it = FileUtils.lineIterator(new File(filename), "UTF-8");

		}
		catch (IOException e)
		{

			ISSException iss = new ISSException(e);
			logger.exception(this, "loadFile", iss);
		}

		long rows = 1;

		// Rejected entries, each either a raw line or a link id and shifted time, written to
		// out.txt in the finally block.
		ArrayList arr = new ArrayList();

		// rows added to the current batch but not yet executed
		ArrayList batch = new ArrayList();

		// ********processing the file starts here ********************//

		try
		{

			if (serverflag)
			{
				// using connection pool
				con = getSrvConnection();
			}
			else
			// using direct JDBC connection
			{
				con = getConnection();
			}

			LinkReport link = null;

			String sql = "INSERT INTO TPTOOL.LINK_REPORT("
						+ "LINK_ID, REPORT_TIME, WDAY, PERIOD, SPEED, VOLUME,OCC,LOS)"
						+ "VALUES(?,?,?,?,?,?,?,?)";
			st = con.prepareStatement(sql);

			String[] fields;
			String sql1 = "";
			while (it.hasNext())
			{

				String line = null;
				line = it.nextLine();

				rows++;

				// now we have the line

				try
				{

					fields = line.split(",");

					link = null;
					link = createLinkReport(fields, arr);

					st.setString(1, link.getId().getLinkId());
					st.setTimestamp(2, new java.sql.Timestamp(link.getId().getReportTime().getTime()));
					st.setInt(3, link.getWday());
					st.setInt(4, link.getPeriod());

					// A null measure means its field was not numeric (an empty field parses to
					// null), so the column is bound as SQL NULL instead of zero.
					if (link.getSpeed() == null)
					{
						st.setNull(5, Types.DOUBLE);
					}
					else
					{
						st.setDouble(5, link.getSpeed());
					}

					if (link.getVolume() == null)
					{
						st.setNull(6, Types.DOUBLE);
					}
					else
					{
						st.setDouble(6, link.getVolume());
					}
					if (link.getOcc() == null)
					{
						st.setNull(7, Types.INTEGER);
					}
					else
					{
						st.setInt(7, link.getOcc());
					}
					st.setString(8, link.getLos());

					st.addBatch();
					// Mirrors the statement's pending rows so a failed executeBatch can report
					// exactly which rows it dropped; the time is the shifted one in yyyyMMddHHmmss
					// form.
					batch.add(link.getId().getLinkId() + "," + df.format(link.getId().getReportTime()));

					long num = rows % 10000;

					if (num == 0L)
					{
						try
						{
							st.executeBatch();
						}
						catch (SQLException be)
						{
							// keep every row of the failed batch in the error list
							arr.addAll(batch);
							// Cleared so the rows of the failed batch are not resubmitted with the
							// next batch.
							st.clearBatch();
							ISSException iss = new ISSException(be);
							logger.exception(this, "loadFile", iss);
						}
						// Cleared after success or failure so that batch only lists rows still
						// pending in the statement.
						batch.clear();
						logger
									.trace(
												this,
												"loadFile",
												new java.util.Date().toString() + ": " + rows + " rows inserted "
															+ link.getId().getReportTime());
					}

				}

				catch (Exception pe)
				{
					// link is non-null when parsing succeeded but binding or adding the row threw;
					// null means createLinkReport threw, for example on a bad timestamp or fewer
					// than six fields.
					if (link != null)
					{
						arr.add(link.getId().getLinkId() + "," + df.format(link.getId().getReportTime()));
					}
					else
					{
						// the line could not be parsed, record it as it is
						arr.add(line);
					}
				}

			} // end while

			// Flushes the rows added since the last 10000-row boundary; if this throws, batch
			// still lists them and the outer catch records them.
			int[] updateCounts = st.executeBatch();

		}
		catch (Exception e)
		{
			arr.addAll(batch);

			ISSException iss = new ISSException(e);
			logger.exception(this, "loadFile", iss);

		}
		finally
		{

			LineIterator.closeQuietly(it);

			logger.trace(this, "loadFile", "rows Processed: " + rows);

			// Runs even after a failed load, appending this file's rejects before the connection
			// is closed.
			dump(arr, filepath + "out.txt");

			if (con != null)
			{
				try
				{
					con.close();
				}
				catch (SQLException e)
				{
					ISSException iss = new ISSException(e);
					logger.exception(this, "loadFile", iss);

				}
			}

		}

	}

	/**
	 * Writes each element's string form as one line. Append mode lets every loadFile call add to
	 * the same file after initiate has deleted it.
	 */
	public static void dump(List array, String filename)
	{

		try
		{
			FileOutputStream fos = new FileOutputStream(filename, true);
			PrintStream myOutput = new PrintStream(fos);
			for (int i = 0; i < array.size(); i++)
			{
				myOutput.println(array.get(i));
			}
			fos.close();
		}
		catch (IOException e)
		{
			ISSException iss = new ISSException(e);
			logger.exception("LoadData", "dump", iss);
		}

	}

	/**
	 * Reads the fields in the order link id, report time, speed, volume, occ, los. A short array
	 * or an unparseable time throws, while non-numeric measures become null.
	 */
	private LinkReport createLinkReport(String[] fields, List errorList) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// file contents in given format

		String linkid = (String) fields[0];
		String reporttime = (String) fields[1];

		java.util.Date reportdate = sdf.parse(reporttime);
		Calendar c = Calendar.getInstance();
		c.setTime(reportdate);

		// shift the report date by 105 days
		c.add(Calendar.DAY_OF_MONTH, 105);

		String speed = (String) fields[2];
		String volume = (String) fields[3];
		String occ = (String) fields[4];
		String los = (String) fields[5];

		LinkReport lr = new LinkReport();

		LinkReportId id = new LinkReportId(linkid, c.getTime());
		lr.setId(id);

		try
		{
			lr.setSpeed(Double.parseDouble(speed));
		}
		catch (NumberFormatException e)
		{
			lr.setSpeed(null);
		}

		try
		{
			lr.setVolume(Double.parseDouble(volume));
		}
		catch (NumberFormatException e)
		{
			lr.setVolume(null);
		}

		// Weekday and period come from the shifted date. Because 105 days is exactly 15 weeks, the
		// weekday matches the original date's weekday.
		int x = c.get(Calendar.DAY_OF_WEEK);
		int y = c.get(Calendar.HOUR_OF_DAY);
		int z = c.get(Calendar.MINUTE);

		// day of week from 0 (Sunday) to 6 (Saturday)
		int day = x - 1;

		// Calendar.SUNDAY is 1, so subtracting 1 maps Sunday through Saturday onto 0 through 6.
		lr.setWday(day);

		/*
		 * index of the 5-minute interval within the day, starting at 0.
		 */

		int period = ((y * 60) + z) / 5;

		// For example, 13:47 gives (13*60+47)/5 = 827/5 = 165; values run from 0 to 287.
		lr.setPeriod(period);

		try
		{
			lr.setOcc(Integer.parseInt(occ));
		}
		catch (NumberFormatException e)
		{
			lr.setOcc(null);
		}

		// Stored as the raw string without parsing, so it may be empty.
		lr.setLos(los);

		return lr;
	}

}
