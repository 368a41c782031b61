/*
 * Builds an in-memory neighbour table for one traffic subnet under a given weight id. The
 * constructor stores the weight id and then calls initNetwork, which fetches every link of the
 * subnet through the link DAO. For each of those links, getSubnet queries the working-link-subnet
 * DAO and puts an array into the table, keyed by that link id. Each array holds the link id
 * followed by its neighbours' ids. Database failures in either query are wrapped in
 * SelectLinksException or SelectingSubnetException.
 */
package com.ibm.tptool.bigmath.nodes;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.eframework.exceptions.DB2DatabaseException;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.LinkSubnet;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkDAO;
import com.ibm.tptool.its.data.db.dao.TrafficSubnetDAO;
import com.ibm.tptool.its.data.db.dao.WorkingLkSubnetDAO;
import com.ibm.tptool.its.util.ConfigUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents the traffic network.  It is a hashtable with each link id being the
 * key for an array holding that link id followed by the ids of its neighboring links.
 * 
*/
public class CacheNetwork {
public static final String COPYRIGHT = 
"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	public static final String SCHEMA = ConfigUtil.config.getString("database.schema");	
	private static final TransCommonLogger logger = TPTLogger.singleton();
	/**
	 * Maps a link id to a String array whose element 0 is that link id and whose later elements
	 * are its neighbouring link ids.
	 */
	private Hashtable network = new Hashtable();
	private long weightId;
	/**
	 * Fixed at "1", so initNetwork always loads the same subnet.
	 */
	private String subnetId = "1";
	private LinkDAO ldao = (LinkDAO)DAOFactory.getDAO(3);
	private TrafficSubnetDAO tsdao = (TrafficSubnetDAO)DAOFactory.getDAO(13);
	private WorkingLkSubnetDAO wlkdao = (WorkingLkSubnetDAO)DAOFactory.getDAO(14);
	
	 public CacheNetwork(long weightId) throws BaseAppException {
		this.weightId = weightId;
		// weightId is assigned first because both DAO queries made from initNetwork filter on it.
		initNetwork();
	}

	private List getLinks(String subnetKey) throws BaseAppException {
		List links = null;
		String method = "getLinks";
		logger.trace(this, method, "getting links for subnet: " + subnetKey);
		try {
			links = this.ldao.findBySubnetWorkingLk(subnetKey, weightId);
		}
		catch (DB2DatabaseException de) {
			throw new SelectLinksException(logger.formatMessage("CIHIT60111E"), de);
		}
		return links;
	}

	void initNetwork() throws BaseAppException {
		List allLinks = (List)getLinks(subnetId);
		for (Iterator it =  allLinks.iterator();it.hasNext();){
			Link l = (Link)it.next();
			// Called once per link returned for the subnet, so the table gets one entry per
			// distinct link id.
			getSubnet(l.getLinkId());//add the neighbouring links
		}
	}
	void getSubnet(String linkId) throws BaseAppException {
		List subnet = null;
		try {
			subnet = this.wlkdao.findListById(linkId, this.weightId);
		}
		catch (DB2DatabaseException de) {
			throw new SelectingSubnetException(logger.formatMessage("CIHIT60112E"), de);
		}
		// The extra slot holds the link itself: with 3 neighbour rows the array has length 4, with
		// the link id at index 0 and the neighbours at 1 to 3.
		String[] array = new String[subnet.size() +1 ];
		int row = 1;
		array[0] = linkId; // the first link in the list
		for (Iterator subnetList = subnet.iterator(); subnetList.hasNext();) {
			LinkSubnet linkSubnet = (LinkSubnet) subnetList.next();
			array[row++] = linkSubnet.getId().getLinkId();
		}
		// A link id that is seen again overwrites its earlier entry rather than adding a second
		// one.
		network.put(linkId, array);
	}
}
