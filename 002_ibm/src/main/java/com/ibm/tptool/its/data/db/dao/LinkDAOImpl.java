/*
 * Reads and writes road-link rows in the LINK table, in some queries through LINK_SUBNET or
 * WORKING_LK_SUBNET, and turns each row into a Link through LinkVA.assembleVA. Most lookups take a
 * Connection from getConnection, bind their values to a PreparedStatement, and close the result
 * set, statement and connection in a finally block. The two node-neighbour lookups and the insert
 * and update build complete SQL text and run it through the inherited executeQuery or
 * executeUpdate. Every query prefixes its table names with the inherited schema value. A
 * SQLException is logged through the shared logger and rethrown as a BaseAppException carrying a
 * message key, while close failures are only logged.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.LinkId;
import com.ibm.tptool.its.data.voa.LinkVA;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets its connection, its schema prefix, executeQuery, executeUpdate and escapeSql from
 * DBAccessDAO; its only fields are the static logger and the text constant, so calls share no
 * state beyond those.
 */
public class LinkDAOImpl extends DBAccessDAO implements LinkDAO {

	/**
	 * One static logger instance, shared by every DAO instance and by main, which logs through it
	 * with plain strings instead of this.
	 */
	private static final TransCommonLogger logger = TPTLogger.singleton();

	
	public Link findById(LinkId id)
    throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "findById";
		logger.debug(this, method, "getting Link instance with id: " + id);

		// Taken before the try, so any exception from getConnection leaves the method without
		// reaching the catch or the finally block below.
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		Link link = null;
		
		try{  
				
			// Selects the same twenty columns in the same order as the other prepared queries
			// here. schema is joined directly onto LINK, so it must be empty or end with its own
			// separator.
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK WHERE LINK_ID=?" ;
		
			psstmt = con.prepareStatement(query);
			// Dereferences id, so a null LinkId throws NullPointerException here, after the debug
			// line has already logged it.
			psstmt.setString(1, id.getLinkId());
	
			rs = psstmt.executeQuery();
		
			// Only the first row is read. With no match, link stays null and null is returned, so
			// callers must check for it.
			if (rs.next() ) {
				LinkVA va = new LinkVA();
				link = (Link)va.assembleVA(rs);
			}
           
		}catch(SQLException sql){
	        ISSException iss = new ISSException(sql);
	        logger.exception(this, method, iss);
	        // The SQLException is logged with its detail but is not chained into the thrown
	        // exception; callers get only the formatted text for key CIHIT60065E.
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60065E"));
	    }finally{
			
			try {
				
				// Closed in reverse order of opening. A close failure is logged and swallowed, so
				// a link already read is still returned.
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
		return link;
	}
	
	/**
	 * Runs the same query with the same single-row result as the LinkId overload, binding the
	 * string as given.
	 */
	public Link findById(String id)
    throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "findById";
		logger.debug(this, method, "getting Link instance with id: " + id);

		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		Link link = null;
		
		try{  
				
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK WHERE LINK_ID=?" ;
		
			psstmt = con.prepareStatement(query);
			psstmt.setString(1, id);
	
			rs = psstmt.executeQuery();
		
			if (rs.next() ) {
				LinkVA va = new LinkVA();
				link = (Link)va.assembleVA(rs);
			}
           
		}catch(SQLException sql){
	        ISSException iss = new ISSException(sql);
	        logger.exception(this, method, iss);
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60065E"));
	    }finally{
			
			try {
				
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
		return link;
	}

	
	
	/**
	 * Returns every link whose ZONE_ID matches, in the order the database yields them. When none
	 * match, the result is an empty list, not null.
	 */
	public List findByZone(long id)throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "findByzone";
		logger.debug(this, method, "getting Link instance with id: " + id);

		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		Link link = null;
		List linkslist = new ArrayList();
		
		try{  
				
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK WHERE ZONE_ID=?" ;
		
			psstmt = con.prepareStatement(query);
			// The long is bound as its decimal text, for example 42 becomes "42", and the database
			// compares that text with ZONE_ID.
			psstmt.setString(1, Long.toString(id)+"");
	
			rs = psstmt.executeQuery();
		
			while (rs.next() ) {
				LinkVA va = new LinkVA();
				link = (Link)va.assembleVA(rs);
				linkslist.add(link);
			}
			
			// Returning inside the try still runs the finally block, so the resources are closed
			// before the caller receives the list.
			return linkslist;
           
		}catch(SQLException sql){
	        ISSException iss = new ISSException(sql);
	        logger.exception(this, method, iss);
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60065E"));
	    }finally{
			
			try {
				
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
	}



	/**
	 * The subquery gathers the LINK_ID values listed for the subnet in LINK_SUBNET, and the outer
	 * query returns those LINK rows. Because IN is used, a link listed twice still appears once.
	 */
	public List findBySubnet(String id)throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "findBySubnet";
		logger.debug(this, method, "getting Link instance with id: " + id);
	
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		Link link = null;
		List linkslist = new ArrayList();
		
		try{  
				
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK "
			                  +"WHERE LINK_ID IN (SELECT LINK_ID "
			                  +"FROM "+schema+"LINK_SUBNET WHERE SUBNET_ID =?)"  ;
		
			psstmt = con.prepareStatement(query);
			psstmt.setString(1, id);
	
			rs = psstmt.executeQuery();
		
			while (rs.next() ) {
				LinkVA va = new LinkVA();
				link = (Link)va.assembleVA(rs);
				linkslist.add(link);
			}
			
			return linkslist;
           
		}catch(SQLException sql){
	        ISSException iss = new ISSException(sql);
	        logger.exception(this, method, iss);
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60065E"));
	    }finally{
			
			try {
				
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
	}
	
	public List findListByFNode(Link link)throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "findListByNode";
		// link is dereferenced here for logging, so a null argument fails before any connection is
		// taken.
		logger.debug(this, method, "getting Link findListByFNode instance with id: " + link.getLinkId());
	
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		List linkslist = new ArrayList();
		
		try{  
				
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK "
			                  +"WHERE  ALT_FNODE =?";
		
			psstmt = con.prepareStatement(query);
			// The given link's FNODE value is matched against the ALT_FNODE column of stored rows.
			// It is read here, before the loop reassigns the link parameter to each fetched row.
			psstmt.setString(1, link.getFnode()+"");
	
			rs = psstmt.executeQuery();
		
			while (rs.next() ) {
				LinkVA va = new LinkVA();
				// Only the local parameter reference is reassigned; the Link object the caller
				// passed in is not changed by this.
				link = (Link)va.assembleVA(rs);
				linkslist.add(link);
			}
			
			return linkslist;
           
		}catch(SQLException sql){
	        ISSException iss = new ISSException(sql);
	        logger.exception(this, method, iss);
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60065E"));
	    }finally{
			
			try {
				
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
	}
	
	/**
	 * Mirror of findListByFNode: the link's TNODE value is matched against ALT_TNODE, and the
	 * parameter is reused the same way in the loop.
	 */
	public List findListByTNode(Link link)throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "findListByTNode";
		logger.debug(this, method, "getting Link findListByTNode instance with id: " + link.getLinkId());
	
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		List linkslist = new ArrayList();
		
		try{  
				
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK "
			                  +"WHERE  ALT_TNODE =?";
		
			psstmt = con.prepareStatement(query);
			psstmt.setString(1, link.getTnode()+"");
	
			rs = psstmt.executeQuery();
		
			while (rs.next() ) {
				LinkVA va = new LinkVA();
				link = (Link)va.assembleVA(rs);
				linkslist.add(link);
			}
			
			return linkslist;
           
		}catch(SQLException sql){
	        ISSException iss = new ISSException(sql);
	        logger.exception(this, method, iss);
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60065E"));
	    }finally{
			
			try {
				
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
	}

	
	/**
	 * Returns the links listed in WORKING_LK_SUBNET for this subnet and weight, plus the link
	 * whose own LINK_ID equals the subnet id. The OR sits outside the IN subquery, so that second
	 * branch ignores the weight.
	 */
	public List findBySubnetWorkingLkorLk(String id,long weightId)throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "findBySubnetWorkingLkorLk";
		logger.debug(this, method, "getting Link instance with id: " + id);
	
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		Link link = null;
		List linkslist = new ArrayList();
		
		try{  
				
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK "
				              +"WHERE LINK_ID IN (SELECT LINK_ID "
				              +"FROM "+schema+"WORKING_LK_SUBNET WHERE SUBNET_ID = "
				              +"?"+" AND WEIGHT_ID = ? ) "
				              +" OR "
				              +" LINK_ID = ?";
					
			psstmt = con.prepareStatement(query);
			// id fills both the SUBNET_ID and LINK_ID placeholders. For example, id "L7" with
			// weight 3 yields the rows listed for subnet L7 at weight "3", plus link L7 itself if
			// it exists.
			psstmt.setString(1, id);
			psstmt.setString(2, weightId+"");
			psstmt.setString(3, id);
	
			rs = psstmt.executeQuery();
		
			while (rs.next() ) {
				LinkVA va = new LinkVA();
				link = (Link)va.assembleVA(rs);
				linkslist.add(link);
			}
			
			return linkslist;
           
		}catch(SQLException sql){
	        ISSException iss = new ISSException(sql);
	        logger.exception(this, method, iss);
	        // These read failures use message key CIHIT60066E, unlike the other prepared-statement
	        // reads, which use CIHIT60065E.
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60066E"));
	    }finally{
			
			try {
				
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
	}
	
	
	
	/**
	 * Same subquery as findBySubnetWorkingLkorLk without the OR branch, so a link with the
	 * subnet's own id appears only if it is listed for that subnet and weight. The result is typed
	 * as List<Link>.
	 */
	public List<Link> findBySubnetWorkingLk(String id,long weightId)throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "findBySubnetWorkingLk";
		logger.debug(this, method, "getting Link instance with id: " + id);
	
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		Link link = null;
		List<Link> linkslist = new ArrayList();
		
		try{  
				
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK "
				              +"WHERE LINK_ID IN (SELECT LINK_ID "
				              +"FROM "+schema+"WORKING_LK_SUBNET WHERE SUBNET_ID =? "
				              +" AND WEIGHT_ID = ? ) "  ;
		
			psstmt = con.prepareStatement(query);
			psstmt.setString(1, id);
			psstmt.setString(2, weightId+"");
	
			rs = psstmt.executeQuery();
		
			while (rs.next() ) {
				LinkVA va = new LinkVA();
				link = (Link)va.assembleVA(rs);
				linkslist.add(link);
			}
			
			return linkslist;
           
		}catch(SQLException sql){
	        ISSException iss = new ISSException(sql);
	        logger.exception(this, method, iss);
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60066E"));
	    }finally{
			
			try {
				
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
	}


	


	/**
	 * Loads the whole LINK table into one in-memory list; the only bound on its size is the
	 * table's row count.
	 */
	public List findAll()throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "findAll";
		logger.debug(this, method, "getting all Links ");
	
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		Link link = null;
		List linkslist = new ArrayList();
		
		try{  
				
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK";
		
			psstmt = con.prepareStatement(query);
	
			rs = psstmt.executeQuery();
		
			while (rs.next() ) {
				LinkVA va = new LinkVA();
				link = (Link)va.assembleVA(rs);
				linkslist.add(link);
			}
			
			return linkslist;
           
		}catch(SQLException sql){
	        ISSException iss = new ISSException(sql);
	        logger.exception(this, method, iss);
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60066E"));
	    }finally{
			
			try {
				
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
	}
	
	/**
	 * Finds links sharing a from- or to-node with the given link, excluding
	 * links already in the subnet identified by the link's id.
	 */
	public List findListByIdNode(Link link)throws BaseAppException{
	 
		final String method = "findListByIdNode";
		logger.debug(this, method, "getting Link instance for Node with id: " + link.getLinkId());
	
		// Uses a DBObjects holder from executeQuery instead of its own Connection, so closeAll in
		// the finally block is the only cleanup here.
		ResultSet rs = null;
		Link obj = null;
		List linkList = new ArrayList();
		DBObjects dbobj = null;
		
		try{
			// Node values are written into the text in quotes, and each of the four matches skips
			// nodes equal to '999999'. The link id is quoted with its apostrophes doubled. For
			// example, fnode 10 and tnode 20 match rows whose FNODE or TNODE is 10 or 20,
			// including the given link's own row unless its id is listed in LINK_SUBNET under its
			// own subnet id.
			String query = "SELECT * FROM  "+schema+"LINK WHERE " +
					"((FNODE =  '"+link.getTnode()+"' AND FNODE != '999999') OR "+
					"(FNODE =  '"+link.getFnode()+"' AND FNODE != '999999') OR "+
					"(TNODE = '"+link.getFnode()+"' AND TNODE != '999999') OR "+
					"(TNODE = '"+link.getTnode()+"' AND TNODE != '999999')) "+
					" AND LINK_ID NOT IN (SELECT LINK_ID FROM  "+" "+schema+"LINK_SUBNET WHERE SUBNET_ID="+"'"+String.valueOf(link.getLinkId()).replace("'", "''")+"'"+")" ;
			// Logs the full statement at info level on every call.
			logger.info(this, method,query);
			dbobj = executeQuery(query);

			rs = dbobj.getResultSet();
			
			while (rs.next()) {
				LinkVA va = new LinkVA();
				obj = (Link)va.assembleVA(rs);
				linkList.add(obj);
			}

		} catch (SQLException re) {
			// The logged exception carries message key CIHIT60055E with the cause, while the
			// thrown exception carries CIHIT60065E.
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"),re);
			logger.exception(this, method, iss);	
			throw new BaseAppException(logger
					.formatMessage("CIHIT60065E"));
		}finally{
			
			try {
				   if (dbobj != null) dbobj.closeAll();
				 }catch (SQLException e) {
				 ISSException iss = new ISSException(e);
				 logger.exception(this, method, iss);
			}			
		}
		return linkList;
	 }
	
	/**
	 * Matches rows whose FNODE equals the link's ALT_FNODE or whose TNODE equals its ALT_TNODE.
	 * The values go into the text unquoted, so alternate nodes 5 and 9 give "FNODE = 5 OR TNODE =
	 * 9".
	 */
	public List findListByIdNodeTorF(Link link)throws BaseAppException{
		 
		final String method = "findListByIdNodeTorF";
		logger.debug(this, method, "getting Link instance for Node with id: " + link.getLinkId());
	
		ResultSet rs = null;
		Link obj = null;
		List linkList = new ArrayList();
		DBObjects dbobj = null;
		
		try{
			// Unlike findListByIdNode, this uses the fixed twenty-column list instead of SELECT *,
			// and it neither excludes a sentinel node nor filters by subnet.
			String query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK WHERE "
					+"FNODE = "+link.getAltFnode()+" OR TNODE = "+link.getAltTnode();	
					
			dbobj = executeQuery(query);

			rs = dbobj.getResultSet();
			
			while (rs.next()) {
				LinkVA va = new LinkVA();
				obj = (Link)va.assembleVA(rs);
				linkList.add(obj);
			}
			
		} catch (SQLException re) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"),re);
			logger.exception(this, method, iss);	
			throw new BaseAppException(logger.formatMessage("CIHIT60065E"));
			
		}finally{
			try {
				   // The DBObjects holder is null only if executeQuery itself failed, in which
				   // case there is nothing to close.
				   if (dbobj != null) dbobj.closeAll();
				 }catch (SQLException e) {
					 ISSException iss = new ISSException(e);
					 logger.exception(this, method, iss);
				}			
		}
		return linkList;
  	 }
	
	public void insert(Link instance) throws BaseAppException{
		String method = "update";
		String insert;
		
		// ALT_FNODE and ALT_TNODE are absent from the column list, so a new row gets the table's
		// own value for them; update can set them later.
		String insertRecord = "INSERT INTO "+schema+"LINK ("
			+"OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,"
			+"STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,"
			+"BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN)"
			+" VALUES( ";
		
		// Text values are escaped with escapeSql and wrapped in quotes, numbers are appended bare,
		// and LAST_UPDATE comes from the database clock. For example, objectId 5 and roadCd "A"
		// begin the values as "5,'A',".
		insert = insertRecord+instance.getObjectId()+",'"+escapeSql(instance.getRoadCd())+"','"+escapeSql(instance.getRoadName())+"','"+escapeSql(instance.getCat())+"','"
		+escapeSql(instance.getStatus())+"',timestamp(CURRENT TIMESTAMP),'"+escapeSql(instance.getLinkId())+"',"+instance.getFnode()+","+instance.getTnode()+","+instance.getUId()
		+","+instance.getNumOfLanes()+","+instance.getBusLane()+","+instance.getDir()+","+instance.getBusStop()+","+instance.getSpeedLimit()+","+instance.getRestrictedVehicle()
		+","+instance.getZoneId()+","+instance.getShapeLen()+")";
		try {
			executeUpdate(insert);
		} catch (SQLException e) {
			// The full statement text is put into the logged exception, so a failing row can be
			// read from the log.
			logger.exception(this, method, new ISSException(insert, e));
			throw new BaseAppException(logger.formatMessage("CIHIT60066E"));
		}
	}
	
	public void update(Link instance) throws BaseAppException{
		String method = "update";
		logger.info(this, method, "LINKDAO.insert()");
		StringBuffer strbuff= new StringBuffer();
		// Rewrites every column except OBJECT_ID, LINK_ID, LAST_UPDATE and U_ID, so an update does
		// not refresh LAST_UPDATE.
		strbuff.append("UPDATE "+schema+"LINK")
		.append(" SET ")
		
			.append("ROAD_CD='"+escapeSql(instance.getRoadCd())+"'")
			.append(" ,ROAD_NAME='"+escapeSql(instance.getRoadName())+"',CAT='"+escapeSql(instance.getCat())+"'")
			.append(" ,STATUS='"+escapeSql(instance.getStatus())+"',FNODE="+instance.getFnode()+" ,TNODE="+instance.getTnode()+",NUM_OF_LANES ="+instance.getNumOfLanes()+" ,BUS_LANE="+instance.getBusLane()+",DIR = "+instance.getDir())
			.append(" ,BUS_STOP = "+ instance.getBusStop()+",SPEED_LIMIT="+instance.getSpeedLimit());
		
		// When RESTRICTED_VEHICLE is null, nothing is appended, so the stored value is kept
		// instead of being set to NULL.
		if(instance.getRestrictedVehicle()==null){strbuff.append("");
		}else{strbuff.append(",RESTRICTED_VEHICLE="+instance.getRestrictedVehicle());}
		
		strbuff.append(" ,ZONE_ID ="+instance.getZoneId()+",SHAPE_LEN = "+instance.getShapeLen());
		
		 // The alternate nodes follow the same rule. For example, altFnode null and altTnode 7
		 // append only ",ALT_TNODE=7".
		 if(instance.getAltFnode()==null){strbuff.append("");
		 }else{strbuff.append(",ALT_FNODE="+instance.getAltFnode());}
		 if(instance.getAltTnode()==null){strbuff.append("");
		 }else{strbuff.append(",ALT_TNODE="+instance.getAltTnode());}
		 
		 // Matches on LINK_ID alone, so every row with that id gets these values. This method does
		 // not check how many rows changed.
		 strbuff.append(" WHERE LINK_ID="+"'"+escapeSql(instance.getLinkId())+"'");
				
		// Logs the finished statement at debug level before running it.
		logger.debug(this,method,strbuff.toString());
		try {
			executeUpdate(strbuff.toString());
		} catch (SQLException e) {
			logger.exception(this, method, new ISSException(strbuff.toString(), e));
			throw new BaseAppException(logger.formatMessage("CIHIT60066E"));
		}
	}

	
	/**
	 * Builds a Link with only its alternate nodes set, runs findListByIdNodeTorF with it, and logs
	 * the first result's link id and road code.
	 */
	public static void main(String[] args) {
		 final String method = "main";
		 final String Class = "LinkDAOImpl";
			try{ 
				LinkDAOImpl l = new LinkDAOImpl();
				Link link = new Link();
				
				link.setAltFnode(703038746L);
				link.setAltTnode(703038747L);
		        List list = l.findListByIdNodeTorF(link);
		        // An empty result makes get(0) throw IndexOutOfBoundsException, which the
		        // BaseAppException catch below does not cover.
		        Link l1 = (Link)list.get(0);
		        logger.debug("LinkDAOImpl", "main", "link: "+l1.getLinkId());
		        logger.debug("LinkDAOImpl", "main", l1.getRoadCd());
			 }catch(BaseAppException bae){
			 }
			
	}
	
	/**
	 * Runs the same query as findById(String), but returns every matching row in a list instead of
	 * only the first, and logs the count at debug level.
	 */
	public List searchById(String id)throws com.ibm.tptool.eframework.exceptions.BaseAppException {
		final String method = "searchById";
		logger.debug(this, method, "getting Link instance with id: " + id);
	
		Connection con = getConnection();
		PreparedStatement psstmt = null;
		ResultSet rs = null;
		Link link = null;
		List linkslist = new ArrayList();
		String query = "";
		
		try{  
				
			query = "SELECT OBJECT_ID,ROAD_CD,ROAD_NAME,CAT,STATUS,LAST_UPDATE,LINK_ID,FNODE,TNODE,U_ID,NUM_OF_LANES,BUS_LANE,DIR,BUS_STOP,SPEED_LIMIT,RESTRICTED_VEHICLE,ZONE_ID,SHAPE_LEN,ALT_FNODE,ALT_TNODE FROM "+schema+"LINK WHERE LINK_ID = ?";
		
			psstmt = con.prepareStatement(query);
			psstmt.setString(1, id);
	
			rs = psstmt.executeQuery();
		
			while (rs.next() ) {
				LinkVA va = new LinkVA();
				link = (Link)va.assembleVA(rs);
				linkslist.add(link);
			}
			logger.debug(this, method, "List="+linkslist.size());
			
			return linkslist;
           
		}catch(SQLException sql){
	        // Unlike the other prepared-statement reads, the logged exception carries the
	        // CIHIT60065E text together with the SQLException as its cause.
	        ISSException iss = new ISSException(logger.formatMessage("CIHIT60065E"), sql);
	        logger.exception(this, method, iss);
	        throw new BaseAppException(logger
					.formatMessage("CIHIT60065E"));
	    }finally{
			
			try {
				
				if (rs != null)	rs.close();
				if (psstmt != null) psstmt.close();
	            if (con != null) con.close();
	            
	            } catch (SQLException e) {
	              ISSException iss = new ISSException(e);
	              logger.exception(this, method, iss);
	            }
		}
	}

	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of IBM\n\n" +
		"5725D70"+
		"\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with\n"+
		"IBM Corp.\n\n";
	 
}
