/*
 * Writes per-link flag values into a CBD table under the inherited schema prefix, using JDBC
 * batched updates on a connection from the parent's getConnection. updateGISDEAFeed writes each
 * LinkView's miss flag and a given timestamp, while updateGISNALinks writes the fixed value "NA"
 * for numeric link ids passed as strings. Both flush the batch at a fixed row count, send the
 * remainder after the loop, wrap SQL failures in BaseAppException after logging, and close the
 * statement and connection in finally.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkView;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This is the implementation class for GIS CBD data access object
 * 
 */

public class GISCBDDAOImpl extends GISDBAccessDAO {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	public GISCBDDAOImpl(){
		
	}
	
	/**
	 * Every element of listLinkReport must be a LinkView, and dt becomes the DATETIME value of
	 * every updated row.
	 */
	public void updateGISDEAFeed(List listLinkReport,Date dt)
			throws BaseAppException {
		
		String method = "updateGISDEAFeed";
		logger.traceEntry(this,method);
		
		Connection con = null;
		PreparedStatement psstmt = null;
		
		int count = 0;
		int[] result = null;
		List resultArrays = new ArrayList();
		
		try{
			con = this.getConnection();
			
			// The fallback is written back to the inherited field, so later calls on this object
			// reuse it.
			if(gis_deafill_colname == null || gis_deafill_colname.equals("")){
				gis_deafill_colname ="RESTRIC_VE";
			}
			// The column name is concatenated rather than bound, since JDBC cannot bind
			// identifiers; schema sits directly before CBD, so it must carry its own separator or
			// be empty.
			String query =  "UPDATE "+schema+"CBD SET " +
							" "+gis_deafill_colname+"=? " +
							" "+",DATETIME=? "+ 
							" WHERE LINK_ID = ? ";
							
			
			psstmt = con.prepareStatement(query);
			
			Iterator iter = listLinkReport.iterator();
			while(iter.hasNext()){
				LinkView lv = (LinkView)iter.next(); 
				// Parameter indexes follow the placeholders: flag, timestamp, then link id.
				psstmt.setString(1,lv.getMissFlag());
				psstmt.setTimestamp(2, new java.sql.Timestamp(dt.getTime()));
				psstmt.setString(3,lv.getLinkId());
				
				psstmt.addBatch();
				count++;
				//execute the batch every 2000 updates
				int num = count % 2000;
				// With 4500 links, batches run after rows 2000 and 4000, and the last 500 go out
				// after the loop; a failure inside the loop is recorded and the loop keeps going.
				if(num == 0){
					try{
						result = psstmt.executeBatch();
						resultArrays.add(result);
					}catch(BatchUpdateException be){
							//updating the outer resultArrays list with the update counts
							resultArrays.add(be.getUpdateCounts());
					}
				}
			}
			// Sends the rows left over; if the count was an exact multiple of 2000, the batch is
			// empty, and a failure here reaches the outer catch.
			psstmt.executeBatch();
			resultArrays.add(result);
			
			// The logged size counts recorded batch results, not rows; 4500 links give 3.
			logger.info(this,method,"Total GIS CBD records updated: resultArrays = " +resultArrays.size());
		}catch(java.sql.BatchUpdateException be){
			//updating the outer resultArrays list with the update counts -- this handles a batch execution failure
			resultArrays.add(be.getUpdateCounts());
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60058E",be.getUpdateCounts()),be);
			logger.exception(this, method, iss);
			throw new BaseAppException(iss.getMessage(), be);
		}catch (SQLException re) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60059E"),re);
			logger.exception(this, method, iss);
			throw new BaseAppException(iss.getMessage(), re);
		} 
		finally {
			// clearBatch drops any rows still queued, and close errors are only logged so the
			// original exception still propagates.
			try {
				if(psstmt!=null)
				{
					psstmt.clearBatch();
					psstmt.close();
				}
				if (con != null)
					con.close();
				
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}
	
	/**
	 * This method update CBD DEA fill flag for NA(No Data) links
	 * 
	 * @param noDataLinkslist
	 *            which contains the list of NA(No Data) links
	 * @throws BaseAppException
	 * 
	 */
	public void updateGISNALinks(List noDataLinkslist)
			throws BaseAppException {

		String method = "updateGISNALinks";

		Connection con = null;
		PreparedStatement psstmt = null;
		int count = 0;
		int[] result = null;
		List resultArrays = new ArrayList();
		// Every id in the list gets this same flag value.
		String DEA_FILL_FLAG_NA="NA";
		String query=null;
		
		try{
			con = this.getConnection();
			
			if(gis_deafill_colname == null || gis_deafill_colname.equals("")){
				gis_deafill_colname ="RESTRIC_VE";
			}
			 // LAST_UPD_D comes from the database clock, so no timestamp parameter is bound.
			 query = "UPDATE "+schema+"CBD SET " +
						" "+gis_deafill_colname+"=? "+
						" ,LAST_UPD_D=timestamp(CURRENT TIMESTAMP) "+
						" WHERE LINK_ID = ? ";

			 logger.info(this, method,query);
			 
			psstmt = con.prepareStatement(query);
			
			Iterator iter = noDataLinkslist.iterator();
			while (iter.hasNext()) {
				String lid = (String)iter.next();
				
				// A null or non-numeric id throws NumberFormatException, which neither catch
				// handles, though finally still closes resources.
				long lidval = Long.valueOf(lid).longValue();
				
				psstmt.setString(1, DEA_FILL_FLAG_NA);
				psstmt.setLong(2, lidval);
				
				logger.debug(this, method, "DEA_FILL_FLAG_NA="+DEA_FILL_FLAG_NA + " " + lidval);
				psstmt.addBatch();
				count++;
				//execute the batch every 900 updates
				int num = count % 900;
				// With 1800 ids, batches run at 900 and 1800, so the call after the loop sends an
				// empty batch.
				if (num == 0) {
					try{
						result = psstmt.executeBatch();
						resultArrays.add(result);
					}catch(BatchUpdateException be){
						//updating the outer resultArrays list with the update counts
						resultArrays.add(be.getUpdateCounts());
					}
				}
			}
			psstmt.executeBatch();
			resultArrays.add(result);
			logger.info(this, method, "Total GIS CBD NA records updated: resultArrays = " + resultArrays.size());
		}
		catch(java.sql.BatchUpdateException be){
			//updating the outer resultArrays list with the update counts -- this handles a batch execution failure
			resultArrays.add(be.getUpdateCounts());
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60060E",be.getUpdateCounts()),be);
			logger.exception(this, method, iss);
			throw new BaseAppException(iss.getMessage(), be);
		}
		catch (SQLException re) {
			// The message includes the query text so the failing statement can be identified.
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60061E",query),re);
			logger.exception(this, method, iss);
			throw new BaseAppException(iss.getMessage(), re);
		}
		finally {
			try {
				if(psstmt!=null)
				{
					psstmt.clearBatch();
					psstmt.close();
				}
				if (con != null)
					con.close();
				
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
	}
	
	
}
