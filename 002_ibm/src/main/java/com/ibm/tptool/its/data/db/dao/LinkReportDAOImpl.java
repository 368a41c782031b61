/*
 * Reads and writes rows of the LINK_REPORT table, which holds speed, volume, occupancy and LOS per
 * link and report time. Each method opens its own connection through the inherited getConnection,
 * or runs caller-built SQL through the inherited executeQuery. It binds values on a
 * PreparedStatement, turns each row into a LinkReport through LinkReportVA.assembleVA, and closes
 * its JDBC resources in a finally block. Most SQLExceptions are logged and rethrown as a
 * BaseAppException carrying only a formatted message; errors while closing are only logged. Apart
 * from the inherited schema and the static logger no state is shared, so the methods can be called
 * in any order.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportHelper;
import com.ibm.tptool.its.data.LinkReportId;
import com.ibm.tptool.its.data.voa.LinkReportVA;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-call state, so one instance can serve any sequence of calls. The inherited schema
 * is joined to each table name with no separator, so its value must carry any separator itself.
 */
public class LinkReportDAOImpl extends DBAccessDAO implements LinkReportDAO {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	/**
	 * One logger shared by all instances; each method passes its own name so log lines can be
	 * traced back to the call.
	 */
	private static final TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * Select method to retrieve a persistent LinkReport instance with the given
	 * identifier.
	 * 
	 * @param id
	 *            LinkReportId, the identifier of this persistent instance
	 * @return LinkReport, the persistent instance that directly matches the
	 *         given id parameter
	 * @throws BaseAppException
	 */
	public LinkReport findById(LinkReportId id) throws BaseAppException {
		final String method = "findById";
		
		// The connection is taken before the try, so a failure in getConnection goes straight to
		// the caller, outside the catch and finally below.
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		LinkReport obj = null;
		try {

			// Selects the same eight columns, in the same order, as findFeed and findMapFeed, so
			// all three hand assembleVA rows of the same shape.
			StringBuilder buf = new StringBuilder()
			.append("SELECT LINK_ID,REPORT_TIME,WDAY,PERIOD,")
			.append(" SPEED,VOLUME,OCC,LOS ")
			.append(" FROM ")
			.append(schema)
			.append("LINK_REPORT WHERE ")
			.append(" LINK_ID=? ")
			.append(" AND REPORT_TIME=?");
			String query = buf.toString();

			psstmt = con.prepareStatement(query);

			psstmt.setString(1, id.getLinkId());
			// The report time is bound as a full Timestamp, milliseconds included, so the row must
			// hold exactly that instant to match.
			psstmt.setTimestamp(2, new java.sql.Timestamp(id.getReportTime().getTime()));

			rs = psstmt.executeQuery();
			// Only the first row is read. With no match obj stays null and null is returned, so
			// callers must check for it.
			if (rs.next()) {
				LinkReportVA va = new LinkReportVA();
				obj = (LinkReport) va.assembleVA(rs);
			}
		} catch (SQLException re) {
			// The SQLException is wrapped only for the log; the BaseAppException thrown to the
			// caller has a different formatted message and no cause attached.
			ISSException iss = new ISSException(logger.formatMessage(
					"CIHIT60055E"), re);
			logger.exception(this, method, iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60069E"));
		} finally {
			// Both resources are closed on success and on failure alike. Close errors are only
			// logged, so they never replace the returned value or an exception already on its way
			// out.
			try {
				if (psstmt != null) {
					psstmt.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		return obj;
	} 
	

	/**
	 * Runs the given query and assembles each row into a LinkReport.
	 *
	 * @param sql
	 *            the complete select statement
	 * @return List of LinkReport
	 * @throws BaseAppException
	 */
	public List findListbyFormula(String sql) throws BaseAppException {
		final String method = "findListbyFormula";
		
		// The caller-built SQL is logged at debug here and again at trace below, so it can be seen
		// at either level.
		logger.debug(this, method,
				"getting LinkReport with formula sql: " + sql);
		ResultSet rs = null;
		LinkReport obj = null;
		List list = null;
		DBObjects dbobj =null;

		try {
			
			logger.trace(this,method,"findListByFormula ="+sql);
			String query = sql;
			// The text runs as given through the inherited executeQuery, which returns a DBObjects
			// bundle. Its result set is read here and closeAll in the finally block releases it.
			// The SQL must return the columns that assembleVA reads.
			dbobj = executeQuery(query);
			rs = dbobj.getResultSet();
			// The list is created only after the query succeeds; with no rows an empty list, never
			// null, is returned.
			list = new ArrayList();
			// One assembler is reused for every row of the result.
			LinkReportVA va = new LinkReportVA();
			while (rs.next()) {
				obj = (LinkReport) va.assembleVA(rs);
				list.add(obj);
			}
			return list;
		} catch (SQLException re) {
			// On failure the SQL is also logged at info so the failing text is visible. The
			// BaseAppException thrown afterwards carries no cause.
			logger.exception(this, method, logger.formatMessage(
					"CIHIT60055E", re));
			logger.info(this, method, sql);
			throw new BaseAppException(logger.formatMessage("CIHIT60073E"));
		} finally {
			
			try {
				if (dbobj != null) {
					dbobj.closeAll();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}
	
	
	/**
	 * Runs caller-built SQL like findListbyFormula but returns two views of the rows in one
	 * LinkReportHelper. The list keeps every row in result order; the map is keyed by each
	 * report's id. If two rows share an id, both stay in the list but the map keeps only the later
	 * one. With no rows both are empty.
	 */
	public LinkReportHelper findListbyFormulaForMeans(String sql) throws BaseAppException {
		final String method = "findListbyFormulaForMeans";
		
		ResultSet rs = null;
		LinkReport obj = null;
		List list = null;
		Map map = new HashMap();
		LinkReportHelper lnkRepHolder = new LinkReportHelper();
		DBObjects dbobj =null;

		try {
			
			String query = sql;
			dbobj = executeQuery(query);
			rs = dbobj.getResultSet();
			list = new ArrayList();
			LinkReportVA va = new LinkReportVA();
			while (rs.next()) {
				obj = (LinkReport) va.assembleVA(rs);
				list.add(obj);
				map.put(obj.getId(), obj);
			}
			// Both collections are attached only after the loop ends, so a failure partway through
			// the rows never returns a partly filled helper.
			lnkRepHolder.setList(list);
			lnkRepHolder.setMap(map);
			
			return lnkRepHolder;
		} catch (SQLException re) {
			logger.exception(this, method, logger.formatMessage(
					"CIHIT60055E", re));
			logger.info(this, method, sql);
			throw new BaseAppException(logger.formatMessage("CIHIT60073E"));
		} finally {
			
			try {
				if (dbobj != null) {
					dbobj.closeAll();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}

	/**
	 * Insert the argument instance into the database.
	 * 
	 * @param instance
	 *            LinkReport, the instance to populate in the database
	 * @throws BaseAppException
	 */
	public void insert(LinkReport instance) throws BaseAppException {
		final String method = "insert";
		
		// A new formatter per call keeps it off shared state, since SimpleDateFormat is not
		// thread-safe.
		StringBuffer query = new StringBuffer();
		SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date dtemp = instance.getId().getReportTime();
		// The report time is sent as text at whole-second precision: a time 750 milliseconds past
		// 08:15:30 becomes "... 08:15:30" and the fraction is dropped. findById, insertInBatch and
		// the update methods instead bind a full Timestamp.
		String temp = DF.format(dtemp);
		query
				.append("INSERT INTO ")
				.append(schema)
				.append(
						"LINK_REPORT (LINK_ID,REPORT_TIME,")
				.append("WDAY,PERIOD,SPEED,VOLUME,OCC,LOS)")
				.append(" VALUES(?,?,?,?,?,?,?,?)");

		logger.debug(this, method, "data base query : "
				+ query);
		Connection con = null;
		PreparedStatement psstmt = null;
		try {
			con = getConnection();
			psstmt = con.prepareStatement(query.toString());
			psstmt.setString(1, instance.getId().getLinkId());
			psstmt.setString(2, temp);
			psstmt.setInt(3, instance.getWday());
			psstmt.setInt(4, instance.getPeriod());
			// Speed, volume and occupancy are nullable wrappers. Each null is bound as a typed SQL
			// NULL, because unboxing a null would throw NullPointerException. Occupancy is stored
			// as an integer, the other two as doubles.
			if (instance.getSpeed() != null) {
				psstmt.setDouble(5, instance.getSpeed().doubleValue());
			} else {
				psstmt.setNull(5, java.sql.Types.DOUBLE);
			}
			if (instance.getVolume() != null) {
				psstmt.setDouble(6, instance.getVolume().doubleValue());
			} else {
				psstmt.setNull(6, java.sql.Types.DOUBLE);
			}
			if (instance.getOcc() != null) {
				psstmt.setInt(7, instance.getOcc().intValue());
			} else {
				psstmt.setNull(7, java.sql.Types.INTEGER);
			}
			psstmt.setString(8, instance.getLos());
			// The update count is not checked; success is signalled only by the absence of an
			// exception.
			psstmt.executeUpdate();
		} catch (SQLException e) {
			ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);
			// The logged query holds only placeholders, not the bound values.
			logger.exception(this, method, query.toString());
			throw new BaseAppException(logger.formatMessage("CIHIT60072E"));
		} finally {
			try {
				if (psstmt != null) {
					psstmt.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}
	
	/**
	 * Insert the argument instance into the database, including its
	 * dead-fill flag. Missing speed, volume, occupancy or LOS values are
	 * written as null.
	 * 
	 * @param instance
	 *            LinkReport, the instance to populate in the database
	 * @throws BaseAppException
	 */
	public void insertAll(LinkReport instance) throws BaseAppException {
		final String method = "insertAll";
		
		// Same statement as insert plus a ninth column, DEAFILL_FLG, filled from getMissFlag. The
		// report time is again sent as second-precision text.
		StringBuffer query = new StringBuffer();
		SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date dtemp = instance.getId().getReportTime();
		String temp = DF.format(dtemp);
		query
				.append("INSERT INTO ")
				.append(schema)
				.append("LINK_REPORT (LINK_ID,REPORT_TIME,")
				.append("WDAY,PERIOD,SPEED,VOLUME,OCC,LOS,DEAFILL_FLG)")
				.append(" VALUES(?,?,?,?,?,?,?,?,?)");

		Connection con = null;
		PreparedStatement psstmt = null;
		try {
			con = getConnection();
			psstmt = con.prepareStatement(query.toString());
			psstmt.setString(1, instance.getId().getLinkId());
			psstmt.setString(2, temp);
			psstmt.setInt(3, instance.getWday());
			psstmt.setInt(4, instance.getPeriod());
			if (instance.getSpeed() != null) {
				psstmt.setDouble(5, instance.getSpeed().doubleValue());
			} else {
				psstmt.setNull(5, java.sql.Types.DOUBLE);
			}
			if (instance.getVolume() != null) {
				psstmt.setDouble(6, instance.getVolume().doubleValue());
			} else {
				psstmt.setNull(6, java.sql.Types.DOUBLE);
			}
			if (instance.getOcc() != null) {
				psstmt.setInt(7, instance.getOcc().intValue());
			} else {
				psstmt.setNull(7, java.sql.Types.INTEGER);
			}
			psstmt.setString(8, instance.getLos());
			// The flag passes through String.valueOf here, while update, updateSpeed and
			// updateVolume bind getMissFlag directly.
			psstmt.setString(9, String.valueOf(instance.getMissFlag()));
			psstmt.executeUpdate();
		} catch (SQLException e) {
			// This wrapper's message includes the query text, so the log shows which statement
			// failed.
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60011E", query), e);
			logger.exception(this, method, iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60011E"));
		} finally {
			try {
				if (psstmt != null) {
					psstmt.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}
	
	
	/**
	 * Inserts List of LinkReport instance in to the table LINK_REPORT in Bulk 
	 * @param lrList -ArrayList of LinkReport
	 * @return number of rows reported as inserted
	 * @throws BaseAppException
	 */
	public int insertInBatch(List lrList) throws BaseAppException {
		final String method = "insertInBatch";
		
		Connection con = null;
		PreparedStatement psstmt = null;
		LinkReport linkReport=null;
		// Counts rows added to the batch, not rows inserted. It is compared with the summed update
		// counts at the end.
		int count = 0;
		int[] result =   ( int[])null;
		// Holds one int[] per executed batch: either the normal counts or those taken from a
		// BatchUpdateException. That way partial failures still feed the final tally.
		List resultArrays = new ArrayList();
		
		// Taken outside the try, so a connection failure skips the finally block and propagates
		// directly.
		con = getConnection();
		logger.trace(this, method,"Got connection ");
		
		StringBuffer query = new StringBuffer();
		
		query.append("INSERT INTO ")
			.append(schema)
			.append("LINK_REPORT (LINK_ID,REPORT_TIME,")
			.append("WDAY,PERIOD,SPEED,VOLUME,OCC,LOS)")
			.append(" VALUES(?,?,?,?,?,?,?,?)");
		
		try{
			// Create the preparedStatement Query
			psstmt = con.prepareStatement(query.toString());
			
			Iterator iter = lrList.iterator();			
			while(iter.hasNext()){
				linkReport = (LinkReport)iter.next();
				
				LinkReportId id = linkReport.getId();
				psstmt.setString(1, id.getLinkId());
				// Unlike insert, REPORT_TIME is bound here as a Timestamp, keeping milliseconds.
				psstmt.setTimestamp(2, new java.sql.Timestamp(id.getReportTime().getTime()));
				psstmt.setInt(3, linkReport.getWday());
				psstmt.setInt(4, linkReport.getPeriod());
				if(linkReport.getSpeed()==null){
					psstmt.setNull(5, java.sql.Types.DOUBLE);
				}else{
					psstmt.setDouble(5, linkReport.getSpeed().doubleValue());
				}
				if(linkReport.getVolume()==null){
					psstmt.setNull(6, java.sql.Types.DOUBLE);
				}else{
					psstmt.setDouble(6, linkReport.getVolume().doubleValue());
				}
				if(linkReport.getOcc()==null){
					psstmt.setNull(7, java.sql.Types.INTEGER);
				}else{
					psstmt.setInt(7, linkReport.getOcc().intValue());
				}
				psstmt.setString(8,linkReport.getLos());
				
				psstmt.addBatch();
				count ++;
				//Execute the Batch Insert every 510 records
				int num = count % 510; 
				if (num == 0){
					// A failing intermediate batch is caught here, so the loop goes on adding the
					// next rows; only that batch's update counts are kept.
					try{	
						result = psstmt.executeBatch();
						logger.trace(this, method,"Executing batch..="+num);
						resultArrays.add(result);
					}catch(BatchUpdateException be){
						/*
						 * record the parts of the insert that were successful
						 */
						resultArrays.add(be.getUpdateCounts());
					}
				}
			}
			//Execute the Batch Insert
			result = psstmt.executeBatch();
			// The last executeBatch sends whatever remains after the last full group. When the
			// list size is a multiple of 510, or the list is empty, this batch holds no rows.
			logger.trace(this, method,"Executing final batch..");
			resultArrays.add(result);
		}catch(BatchUpdateException be){
			/* 
			 * record the parts of the insert that were successful
			 */
			resultArrays.add(be.getUpdateCounts());
			// Only the final executeBatch can end up here, since the intermediate batches catch
			// their own. The method then still closes its resources and returns the tally instead
			// of throwing.
			logger.exception(this, method, "BatchUpdateException"+be);
		}
		catch (SQLException e) {
			// Any other SQLException, such as from prepareStatement or a bind, ends the whole
			// call. The counts gathered so far are dropped and a BaseAppException is thrown.
			ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);
			logger.error(this, method, query.toString());
			throw new BaseAppException(logger.formatMessage("CIHIT60072E"));
		} finally {
			// Statement and connection are closed in separate try blocks, so a failure closing one
			// still lets the other close.
			if (psstmt != null){
				try {
					psstmt.close();
				} catch (SQLException e) {
					ISSException iss = new ISSException(e);
					logger.exception(this, method, iss);
				}
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					ISSException iss = new ISSException(e);
					logger.exception(this, method, iss);
				}
			}
		}
		// Evaluate the statement counters
		
		int[] batchResultarr;
		int finalsuccsount = 0;
		// The tally runs after the resources are closed and uses only the stored arrays.
		for (Iterator iter = resultArrays.iterator(); iter.hasNext();){
			batchResultarr = (int[])iter.next();
			// Loop thru each statement with in a batch
			for(int i=0; batchResultarr !=null && i < batchResultarr.length ;i++){
				// Only counts of 1 or 2 count as success. 0, JDBC's SUCCESS_NO_INFO (-2) and
				// EXECUTE_FAILED (-3) are all left out of the total.
				if(batchResultarr[i] == 1 || batchResultarr[i] == 2){
					finalsuccsount++;
				}
			}
		}
		// Check the statement counter with the original list count 
		if(finalsuccsount != count){
			logger.warning(this, method, "Some of Feed Insert might have " +
					"failed suc_count="+finalsuccsount+" total count="+count);
		}
		
		return finalsuccsount;
	}



	/**
	 * get feed list for a specific report time
	 * 
	 * @param currDate
	 * @return List of LinkReport
	 * @throws BaseAppException
	 */
	public List findFeed(java.util.Date currDate) throws BaseAppException {
		final String method = "findFeed";
		
		logger.debug(this, method, "getting LinkReport list "
				+ "for latest feed ");
		// REPORT_TIME is matched exactly against currDate to the millisecond, so the caller must
		// pass the stored time itself, not any instant inside the reporting period.
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		// Created before the query, so a time with no rows gives an empty list.
		List list = new ArrayList();
		LinkReport obj = null;

		try {
			StringBuilder buf = new StringBuilder()
			.append("SELECT LINK_ID,REPORT_TIME,")
			.append("WDAY,PERIOD, SPEED,VOLUME,OCC,LOS ")
			.append(" FROM ")
			.append(schema).append("LINK_REPORT WHERE ")
			.append(" REPORT_TIME=?");
			String query = buf.toString();
			psstmt = con.prepareStatement(query);
			psstmt.setTimestamp(1, new java.sql.Timestamp(currDate.getTime()));
			rs = psstmt.executeQuery();
			while (rs.next()) {
				LinkReportVA va = new LinkReportVA();
				obj = (LinkReport) va.assembleVA(rs);
				list.add(obj);
			}
			return list;

		} catch (SQLException re) {
			// The same message code is used for the logged wrapper and for the thrown exception.
			ISSException iss = new ISSException(logger.formatMessage(
					"CIHIT60069E"), re);
			logger.exception(this, method, iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60069E"));
		} finally {

			try {
				if (psstmt != null) {
					psstmt.close();
				}
				if (con != null){
					con.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}

	/**
	 * get feed map for a specific report time
	 * 
	 * @param currDate
	 * @return Map of LinkReport keyed by id
	 * @throws BaseAppException
	 */
	public Map findMapFeed(java.util.Date currDate)
			throws BaseAppException {
		final String method = "findMapFeed";
		
		logger.trace(this, method, "getting LinkReport list "
				+ "for latest feed ");
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		// Keyed by LinkReportId. Lookups with a newly built id find an entry only if that class
		// compares by value. Rows sharing an id leave only the last one in the map.
		Map map = new HashMap();
		LinkReport obj = null;

		try {
			StringBuilder buf = new StringBuilder()
			.append("SELECT LINK_ID,REPORT_TIME,")
			.append("WDAY,PERIOD, SPEED,VOLUME,OCC,LOS ")
			.append(" FROM ")
			.append(schema).append("LINK_REPORT WHERE ")
			.append(" REPORT_TIME=?");
			String query = buf.toString();
			psstmt = con.prepareStatement(query);
			// Bound as a Timestamp, as in findFeed, so the same exact-match rule applies.
			psstmt.setTimestamp(1, new java.sql.Timestamp(currDate.getTime()));
			rs = psstmt.executeQuery();
			while (rs.next()) {
				LinkReportVA va = new LinkReportVA();
				obj = (LinkReport) va.assembleVA(rs);
				map.put(obj.getId(), obj);
			}
			return map;

		} catch (SQLException re) {
			ISSException iss = new ISSException(logger.formatMessage(
					"CIHIT60069E"), re);
			logger.exception(this, method, iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60069E"));
		} finally {

			try {
				if (psstmt != null) {
					psstmt.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}

	/**
	 * Update volume and dead-fill flag of a LinkReport instance in database
	 * 
	 * @param instance
	 * @throws BaseAppException
	 */
	public void update(LinkReport instance) throws BaseAppException {
		final String method = "update";
		
		logger.debug(this, method, "getting LinkReport list "
				+ "for latest feed");
		Connection con = null;
		PreparedStatement psstmt = null;
		try {
			con = getConnection();
			// Rewrites only VOLUME and DEAFILL_FLG of the row matching the link id and report
			// time. If no row matches, nothing changes and no error is raised, because the count
			// from executeUpdate is ignored.
			StringBuilder buf = new StringBuilder()
			.append("UPDATE ")
			.append(schema)
			.append("LINK_REPORT SET ")
			.append(" VOLUME=?")
			.append(", DEAFILL_FLG=?")
			.append(" WHERE LINK_ID = ?")
			.append(" AND REPORT_TIME=?");
			String query = buf.toString();
			psstmt = con.prepareStatement(query);
			// A null volume clears the column to NULL rather than keeping the stored value.
			if (instance.getVolume() == null) {
				psstmt.setNull(1, java.sql.Types.DOUBLE);
			} else {
				psstmt.setDouble(1, instance.getVolume().doubleValue());
			}
			psstmt.setString(2, instance.getMissFlag());
			psstmt.setString(3, instance.getId().getLinkId());
			// The key time is bound as a Timestamp. Rows written by insert or insertAll, which
			// drop milliseconds, match only when the id's time has no fraction of a second.
			psstmt.setTimestamp(4, new java.sql.Timestamp(instance.getId().getReportTime().getTime()));
			psstmt.executeUpdate();
		} catch (SQLException re) {
			ISSException iss = new ISSException(logger.formatMessage(
					"CIHIT60071E"), re);
			logger.exception(this, method, iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60070E"));
		} finally {
			try {
				if (psstmt != null) {
					psstmt.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}
	
	/**
	 * Updates speed and dead-fill flag of a LinkReport instance
	 * @param instance
	 * @throws BaseAppException
	 */
	public void updateSpeed(LinkReport instance) throws BaseAppException {
		final String method = "updateSpeed";
		
		logger.debug(this, method, "getting LinkReport list "
				+ "for latest feed");
		
		Connection con =null;
		PreparedStatement psstmt=null;
		
		try {
			con = getConnection();
			// Same shape as update, but writes SPEED instead of VOLUME; volume and the other
			// columns stay as they are.
			StringBuilder buf = new StringBuilder()
			.append("UPDATE ")
			.append(schema)
			.append("LINK_REPORT SET ")
			.append(" SPEED=?")
			.append(", DEAFILL_FLG=? ")
			.append(" WHERE LINK_ID = ? ")
			.append(" AND REPORT_TIME=?");
			
			String query = buf.toString();
			
			psstmt = con.prepareStatement(query);
			
			// A null speed is written as NULL, clearing any stored speed.
			if(instance.getSpeed()==null){
				psstmt.setNull(1, java.sql.Types.DOUBLE);
			}else{
				psstmt.setDouble(1, instance.getSpeed().doubleValue());
			}
			
			psstmt.setString(2,instance.getMissFlag());
			psstmt.setString(3, instance.getId().getLinkId());
			psstmt.setTimestamp(4, new java.sql.Timestamp(instance.getId().getReportTime().getTime()));
			psstmt.executeUpdate();
			
		} catch (SQLException re) {
			ISSException iss = new ISSException(logger.formatMessage(
					"CIHIT60071E"), re);
			logger.exception(this, method, iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60070E"));
		} finally {
			try {
				if (psstmt != null) {
					psstmt.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}
	
	/**
	 * Updates volume and dead-fill flag of a LinkReport instance
	 * @param instance
	 * @throws BaseAppException
	 */
	public void updateVolume(LinkReport instance) throws BaseAppException {
		final String method = "updateVolume";
		
		logger.debug(this, method, "getting LinkReport list "
				+ "for latest feed");
		
		Connection con = null;
		PreparedStatement psstmt=null;
		String query = "";
		try {
			con = getConnection();
			// Same columns and key as update, so the two methods have the same effect on the row.
			StringBuilder buf = new StringBuilder()
			.append("UPDATE ")
			.append(schema)
			.append("LINK_REPORT SET ")
			.append(" VOLUME= ? ")
			.append(", DEAFILL_FLG=? ")
			.append(" WHERE LINK_ID = ?")
			.append(" AND REPORT_TIME=?");
			
			query = buf.toString();
			
			psstmt = con.prepareStatement(query);
		
			if(instance.getVolume()==null){
				psstmt.setNull(1, java.sql.Types.DOUBLE);
			}else{
				psstmt.setDouble(1, instance.getVolume().doubleValue());
			}
			// The flag is bound as given by getMissFlag, as in update and updateSpeed.
			psstmt.setString(2,instance.getMissFlag());
			psstmt.setString(3, instance.getId().getLinkId());
			psstmt.setTimestamp(4, new java.sql.Timestamp(instance.getId().getReportTime().getTime()));
			
			psstmt.executeUpdate();
			
		} catch (SQLException re) {
			ISSException iss = new ISSException(logger.formatMessage(
					"CIHIT60070E"), re);
			logger.exception(this, method, iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60070E"));
		} finally {
			try {
				if (con != null) {
					con.close();
				}
				if (psstmt != null) {
					psstmt.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}

	/**
	 * Runs the forecast accuracy query. The result set is not evaluated, so
	 * null is returned.
	 */
	 public LinkReport getAccuracy() throws BaseAppException {
		final String method = "getAccuracy";
		
		logger.debug(this, method,
				"getting LinkReport instance with id :");
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		LinkReport obj = null;
		try {
			// Joins LINK_FORECAST, LINK_REPORT, LINK and LINK_SUBNET, plus sysibm.sysdummy1. That
			// is a one-row system table, so the cross join with it adds no rows.
			StringBuffer strbuf = new StringBuffer();
			
			
				// Each accuracy is one minus the relative error against the report. A forecast
				// speed of 45 against a reported 50 gives 1 - 5/50 = 0.9, and a forecast of 55
				// gives 0.9 too, because the absolute difference is used. Rows are limited to
				// subnet '1', the listed forecast types, a fixed one-hour window and the first
				// 20000 rows.
				strbuf
				.append("")
				.append(
						" SELECT ")
				.append(
						"        forecast.LINK_ID Link_ID,forecast.REPORT_TIME forecastingtime, ")
				.append(
						"         forecast.FORECAST_DATE forecasted_date, ")
				.append("         link.CAT Link_Category, ")
				.append(
						"          forecast.FORECAST_TYP_ID Forecast_type_ID, ")
				.append(
						"          forecast.SPEED Forecasted_Speed, ")
				.append(
						"          report.SPEED Reported_Speed, ")
				.append(
						"          forecast.VOLUME Forecasted_Volume, ")
				.append(
						"          report.VOLUME  Reported_Volume, ")
				.append(
						"          (1.0 - ((ABS(forecast.SPEED -report.SPEED))/(report.SPEED))) SPEED_ACCURACY, ")
				.append(
						"          (1.0 - ((ABS(forecast.VOLUME -report.VOLUME))/(report.VOLUME))) VOLUME_ACCURACY")
				.append("  FROM " + schema + "LINK_FORECAST forecast, ")
				.append("          " + schema + "LINK_REPORT report , ")
				.append("          " + schema + "LINK link , ")
				.append("          " + schema + "LINK_SUBNET subnet,  ")
				.append("          sysibm.sysdummy1 ")
				.append("       where ")
				.append("           subnet.LINK_ID = link.LINK_ID ")
				.append("          AND subnet.SUBNET_ID='1' ")
				.append(
						"          AND report.REPORT_TIME = forecast.FORECAST_DATE ")
				.append(
						"          AND forecast.LINK_ID= report.LINK_ID ")
				.append("          AND forecast.LINK_ID = link.LINK_ID  ")
				.append(
						"          AND forecast.FORECAST_TYP_ID IN (2,3,6,9,12) AND \t ")
				.append(
						"          forecast_date>=TIMESTAMP('20070306204500') AND \t ")
				.append(
						"          forecast_date <TIMESTAMP('20070306214500') ")
				.append(
						"          ORDER BY report.REPORT_TIME,forecast.FORECAST_DATE,forecast.LINK_ID ")
				.append(
						"          fetch first 20000 rows only ");

			psstmt = con.prepareStatement(strbuf.toString());
			// The result set is never read. Closing the statement in the finally block closes it
			// along with the statement.
			rs = psstmt.executeQuery();
		} catch (SQLException re) {
			ISSException iss = new ISSException(logger.formatMessage(
					"CIHIT60055E"), re);
			logger.exception(this, method, iss);
			throw new BaseAppException(logger.formatMessage("CIHIT60069E"));
		} finally {
			try {
				if (psstmt != null) {
					psstmt.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		// obj is never assigned after its declaration, so null is returned whenever the method
		// does not throw.
		return obj;
	}

}
