/*
 * Reads and writes rows of the LINK_WEIGHTS table, which holds a speed and a volume for each
 * weight id, link id and weight index. Reads build their SQL text directly, run it through the
 * inherited executeQuery, and turn each row into a LinkWeights with LinkWeightsVA. The DBObjects
 * result is closed in a finally block so the cursor is released on success and on failure. Inserts
 * go through one prepared statement as a single batch on a connection this class opens and closes
 * itself. All SQL failures are logged and then either wrapped or rethrown to the caller.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.eframework.exceptions.DB2DatabaseException;
import com.ibm.tptool.its.data.LinkWeights;
import com.ibm.tptool.its.data.LinkWeightsId;
import com.ibm.tptool.its.data.voa.LinkWeightsVA;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LinkWeightsDAOImpl extends DBAccessDAO implements LinkWeightsDAO
      {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();

	public LinkWeightsDAOImpl()
			{
			}

	@Override
  	public LinkWeights findById(LinkWeightsId id) throws BaseAppException {
	    final String method = "findById";
	    logger.debug(this, "findById",
	        "getting LinkWeights instance with id: " + id);

	    ResultSet rs = null;
	    LinkWeights obj = null;
	    DBObjects dbobj = null;
	    try {
	      // The table name is appended straight after schema with no separator added here. Single
	      // quotes in the link id are doubled so the value stays one SQL string literal: weight 3,
	      // link A'1, index 2 gives WHERE WEIGHT_ID=3 AND LINK_ID='A''1' AND WEIGHT_IDX=2. A null
	      // link id becomes the text 'null' through String.valueOf.
	      String query = "SELECT WEIGHT_ID,LINK_ID,WEIGHT_IDX,SPEED,VOLUME FROM " + schema + "LINK_WEIGHTS WHERE" +
					" WEIGHT_ID=" + id.getWeightId() + " AND LINK_ID='" + String.valueOf(id.getLinkId()).replace("'", "''") + "'" + " AND WEIGHT_IDX=" +id.getWeightIdx();
	      dbobj = executeQuery(query);
	      rs = dbobj.getResultSet();
	      // Only the first matching row is used; if no row matches, obj stays null and null is
	      // returned.
	      if (rs.next()) {
	        LinkWeightsVA va = new LinkWeightsVA();
	        obj = (LinkWeights) va.assembleVA(rs);
	      }
	    } catch (SQLException re) {
	      ISSException iss = new ISSException(logger
	          .formatMessage("CIHIT60055E"), re);
	      logger.exception(this,
	          method, iss);
	      throw new BaseAppException(logger.formatMessage("CIHIT60077E"));
	    } finally {
	      try {
	        if (dbobj != null) dbobj.closeAll();
	      } catch (SQLException e) {
	        ISSException iss = new ISSException(e);
	        logger.exception(this, "findById", iss);
	      }
	    }
	    // Reached only when no SQLException escaped, after the finally block has closed the result
	    // objects.
	    return obj;
	  }

	@Override
  	public List findListById(long weightId, String linkId) throws BaseAppException {
	    final String method = "findListById";
	    logger.debug(this, "findListById",
	        "getting LinkWeights instance with id: " + linkId);

	    ResultSet rs = null;
	    LinkWeights obj = null;
	    List list = new ArrayList();
	    DBObjects dbobj = null;
	    try {
	      // Leaves out WEIGHT_IDX, so it matches every index row stored for this weight and link
	      // pair.
	      String query = "SELECT WEIGHT_ID,LINK_ID,WEIGHT_IDX,SPEED,VOLUME FROM " + schema + "LINK_WEIGHTS WHERE" +
					" WEIGHT_ID=" + weightId + " AND LINK_ID='" + String.valueOf(linkId).replace("'", "''") + "'";
	      dbobj = executeQuery(query);
	      rs = dbobj.getResultSet();
	      while (rs.next()) {
	        LinkWeightsVA va = new LinkWeightsVA();
	        obj = (LinkWeights) va.assembleVA(rs);
        list.add(obj);
	      }
	      // Returning inside the try still runs the finally block, so the result set is closed
	      // before the caller gets the list. The list is empty, not null, when no row matches.
	      return list;
	    } catch (SQLException re) {
	      ISSException iss = new ISSException(logger
	          .formatMessage("CIHIT60055E"), re);
	      logger.exception(this,
	          method, iss);
	      throw new BaseAppException(logger.formatMessage("CIHIT60077E"));
	    } finally {
	      try {
	        if (dbobj != null) dbobj.closeAll();
	      } catch (SQLException e) {
	        ISSException iss = new ISSException(e);
	        logger.exception(this, method, iss);
	      }
	    }
	  }

	//Link weights of all links for a weight id
	@Override
  	public Map findAllWeightsMapById(long weightId) throws BaseAppException {
	    final String method = "findAllWeightsMapById";
	    logger.debug(this, "findAllWeightsMapById",
	        "getting LinkWeights instance with id: " + weightId);

	    ResultSet rs = null;
	    LinkWeights obj = null;
	    Map map = new HashMap();
	    DBObjects dbobj = null;
	    try {
	      // Filters on the weight id only, so it loads the rows of every link for that weight.
	      String query = "SELECT WEIGHT_ID,LINK_ID,WEIGHT_IDX,SPEED,VOLUME FROM " + schema + "LINK_WEIGHTS WHERE" +
					" WEIGHT_ID=" + weightId ;
	      logger.debug(this,"findAllWeightsMapById", "database query : " + query);
	      dbobj = executeQuery(query);
	      rs = dbobj.getResultSet();
	      while (rs.next()) {
	        LinkWeightsVA va = new LinkWeightsVA();
	        obj = (LinkWeights) va.assembleVA(rs);
        // Keyed by the full id object; a later row whose key is equal to an earlier one replaces
        // that entry.
        map.put(obj.getId(), obj);
	      }
	      return map;
	    } catch (SQLException re) {
	      ISSException iss = new ISSException(logger
	          .formatMessage("CIHIT60055E"), re);
	      logger.exception(this,
	          method, iss);
	      throw new BaseAppException(logger.formatMessage("CIHIT60077E"));
	    } finally {
	      try {
	        if (dbobj != null) dbobj.closeAll();
	      } catch (SQLException e) {
	        ISSException iss = new ISSException(e);
	        logger.exception(this, method, iss);
	      }
	    }
	  }

	@Override
  	public void insert(List linkWeightsList)
	      throws BaseAppException, SQLException
	  {
	    final String method = "insert";
	    logger.debug(this, "insert",
	        "getting linkWeights instance with id: " + linkWeightsList);
	    Connection con = null;
	    PreparedStatement  psstmt = null;
	    try {
	      // Opens its own connection rather than using executeQuery, because the batch needs a
	      // prepared statement on one connection.
	      con = getConnection();
	      String query = "INSERT INTO " + schema
	          + "LINK_WEIGHTS(WEIGHT_ID,LINK_ID,WEIGHT_IDX,SPEED,VOLUME)"
	          + "VALUES (?,?,?,?,?)";
	      psstmt =  con.prepareStatement(query);
	      LinkWeights linkWeight;
	      for (Iterator iter = linkWeightsList.iterator(); iter
	          .hasNext();) {
	        linkWeight = (LinkWeights) iter.next();
	        // Parameter positions 1 to 5 follow the column order in the INSERT text; changing one
	        // side without the other puts values into the wrong columns.
	        psstmt.setLong(1, linkWeight.getId().getWeightId());
	        psstmt.setString(2, linkWeight.getId().getLinkId());
	        psstmt.setLong(3, linkWeight.getId().getWeightIdx());
	        psstmt.setDouble(4, linkWeight.getSpeed());
	        psstmt.setDouble(5, linkWeight.getVolume());
	        psstmt.addBatch();
	      }
	      // An empty list still reaches executeBatch, with no commands queued.
	      psstmt.executeBatch();
	    } catch (BatchUpdateException be) {
	      // BatchUpdateException extends SQLException, so it has to be caught before the general
	      // SQLException handler or Java rejects the code.
	      ISSException iss = new ISSException(logger
	    		  .formatMessage("CIHIT60055E"), be);
	       logger.exception(this,method, iss);
	       logger.info(this, method, "Exception in updating LinkWeights");

	      // Log when not every entry of the batch was processed
	      if ((be.getUpdateCounts()).length != linkWeightsList.size())
	        logger.error(this, method, " Failed in insert : linkWeights ");

	      // The original exception is rethrown so the caller can still read its update counts.
	      throw be;
	    }
	    catch (SQLException re) {
	         ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
	      logger.exception(this, method, iss);
	    	  logger.exception(this, method, logger.formatMessage("CIHIT60024E"));
	      throw re;
	    }
	    finally {
	      // Clearing the batch and closing the statement happen before the connection is closed.
	      // Each close sits in its own try, so if the statement fails to close, the connection is
	      // still closed.
	      if (psstmt != null) {
	        try {
	          psstmt.clearBatch();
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
	    // Only reached on success, because both catch blocks rethrow.
	    logger.traceExit(this, "insert");
	  }

	@Override
  	  public void delete(String linkId, long weightId) throws BaseAppException {
	  	    final String method = "delete";

	  	    try {
	  	      // Deletes every weight index row for one link under one weight id, with quotes in
	  	      // the link id doubled as in the reads.
	  	      String query = "DELETE  FROM " + schema + "LINK_WEIGHTS "
							+ " WHERE "
							+ " WEIGHT_ID = " + weightId
							+ " AND "
							+ " LINK_ID = '" + String.valueOf(linkId).replace("'", "''") + "'";
	  	      this.executeUpdate(query);
	  	    } catch (SQLException re) {
	  	      ISSException iss = new ISSException(logger
	  	          .formatMessage("CIHIT60078E"), re);
	  	      logger.exception(this,
	  	          method, iss);
	  	      // The SQL error is passed into the formatted message and surfaces as a
	  	      // DB2DatabaseException instead of the plain BaseAppException used by the reads.
	  	      throw new DB2DatabaseException(logger.formatMessage("CIHIT60078E",re));
	  	    }
	  	  }

}
