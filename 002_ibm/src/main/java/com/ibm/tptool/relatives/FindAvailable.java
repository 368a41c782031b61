/*
 * For each link in the given list that has an active-link record, it reads the link-subnet rows
 * keyed by that link's id, sums the frequencies of the rows whose link ids also have active-link
 * records, and divides by the row count. The result is stored as the available value and written
 * back through the active-links DAO. The DAOs are fetched from the factory once per instance and
 * shared by every call.
 */
package com.ibm.tptool.relatives;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.ActiveLinks;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.LinkSubnet;
import com.ibm.tptool.its.data.db.dao.ActiveLinksDAO;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkDAO;
import com.ibm.tptool.its.data.db.dao.LinkSubnetDAO;
import com.ibm.tptool.its.data.db.dao.TrafficSubnetDAO;

import java.util.Iterator;
import java.util.List;

/**
 * Calculates the available value of each active link as the average
 * frequency of its relative links.
 *
 */
public class FindAvailable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();

	LinkDAO ldao = (LinkDAO) DAOFactory.getDAO(3);
	ActiveLinksDAO aldao = (ActiveLinksDAO) DAOFactory.getDAO(1);
	LinkSubnetDAO lsdao = (LinkSubnetDAO) DAOFactory.getDAO(7);
	private TrafficSubnetDAO tsdao = (TrafficSubnetDAO) DAOFactory.getDAO(13);
	public static final String SCHEMA = "WWWINIEW";

	/**
	 * @category Analyze
	 * @param l links to analyze
	 * @throws BaseAppException
	 */
	void populateAvail(List l) throws BaseAppException {
		final String method = "populateAvail";
		
		Iterator i = l.iterator();
		while (i.hasNext()) {
			Link link = (Link) i.next();
			// Links with no active-link record are skipped and nothing is written for them.
			ActiveLinks al = aldao.findById(link.getLinkId());
			if (al == null) continue;
			List subnets = lsdao.findBySubnet(link.getLinkId());
			Iterator subnetIter = subnets.iterator();
			
			//available is the total frequency of the links in the subnet / # of links
			int size = subnets.size();
			long total = 0;
			while (subnetIter.hasNext()) {
				LinkSubnet ls = (LinkSubnet) subnetIter.next();
				String id = ls.getId().getLinkId();
		
				ActiveLinks relativeLink = aldao.findById(id);

				if(relativeLink != null) {
					logger.info(this, method,"adding freq for " +relativeLink.getLinkId()+" freq "+relativeLink.getFrequency());
					total += relativeLink.getFrequency();
				}
				
			}
			//a total of 0 means the frequency data is insufficient
			if(size > 0 && total > 0) {
				// Integer division truncates, so a total of 7 over 2 rows gives 3.
				long avg = total / size;
				al.setAvailable(avg);
				aldao.update(al);
			}
		}
	}

}
