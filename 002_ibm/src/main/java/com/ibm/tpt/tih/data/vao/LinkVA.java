/*
 * Builds a new Link from the current row of a JDBC ResultSet by reading each column by name and
 * passing it to the matching setter, then returns it as an Object for code that works through
 * ValueObjectAssembler. The caller must already have moved the cursor onto a row, because this
 * method reads that row and never advances it.
 */
package com.ibm.tpt.tih.data.vao;

import com.ibm.tpt.tih.data.Link;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Populates the Link Object from a ResultSet
 *
 */
public class LinkVA extends ValueObjectAssembler{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Group\n\n5725D70\n\n(C) Copyright Northwind Group 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Group.\n\n";
	
	public Object assembleVA(ResultSet rs) throws SQLException {
		Link link = new Link();
		
		// JDBC getLong, getInt and getDouble return 0 for SQL NULL, so null numeric columns such
		// as FNODE or SPEED_LIMIT arrive as zero, while getString and getTimestamp give null.
		link.setObjectId( rs.getLong("OBJECT_ID") );
		link.setRoadCd   ( rs.getString("ROAD_CD") );
		link.setRoadName ( rs.getString("ROAD_NAME") );
		link.setCat      ( rs.getString("CAT") );
		link.setStatus   ( rs.getString("STATUS") ); 
		link.setLastUpdate  ( rs.getTimestamp("LAST_UPDATE") ); 
		link.setLinkId  ( rs.getString("LINK_ID") ); 
		link.setFnode  ( rs.getLong("FNODE") ); 
		link.setTnode  ( rs.getLong("TNODE") ); 
		link.setUId  ( rs.getLong("U_ID") ); 
		link.setNumOfLanes  ( rs.getInt("NUM_OF_LANES") ); 
		link.setBusLane  ( rs.getInt("BUS_LANE") ); 
		link.setDir  ( rs.getInt("DIR") ); 
		link.setBusStop  ( rs.getInt("BUS_STOP") ); 
		link.setSpeedLimit  ( rs.getInt("SPEED_LIMIT") ); 
		link.setZoneId  ( rs.getInt("ZONE_ID") );
		link.setShapeLen  ( rs.getDouble("SHAPE_LEN") ); 
		
		return link;
	}
}
