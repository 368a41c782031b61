/*
 * Reads a CSV resource in which each row gives a link id followed by its neighbor ids, and stores
 * each pair as a link-subnet row under a subnet named after that link. Constructing the object
 * runs the whole import, and main does this for one bundled resource. load parses and checks the
 * rows, while dumpToDB writes one link's rows, creating its subnet first when absent.
 */
package com.ibm.tptool.relatives;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.LinkSubnet;
import com.ibm.tptool.its.data.LinkSubnetId;
import com.ibm.tptool.its.data.TrafficSubnet;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkDAO;
import com.ibm.tptool.its.data.db.dao.LinkSubnetDAO;
import com.ibm.tptool.its.data.db.dao.TrafficSubnetDAO;
import com.ibm.tptool.its.util.ConfigUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadNeighbors {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	public static final String SCHEMA = ConfigUtil.config.getString("database.schema");
	private static LinkDAO ldao = (LinkDAO) DAOFactory.getDAO(3);
	private static LinkSubnetDAO lsdao = (LinkSubnetDAO) DAOFactory.getDAO(7);
	private TrafficSubnetDAO tsdao = (TrafficSubnetDAO) DAOFactory.getDAO(13);
	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	
	
	/**
	 * @category Analyze - Loads the neighbors listed in a CSV resource into the subnet link table
	 * @param filename
	 * @throws BaseAppException
	 */
	public LoadNeighbors(String filename) throws BaseAppException {
		load(filename);
	}
	

	public static void main(String[] args) throws BaseAppException {
		new LoadNeighbors("504SimpleNeighbor.csv");
	}
	
	public void load(String file) throws BaseAppException {
		final String method = "load";
		
		logger.info(this, method, "File:" + file);


		try {
			// The name is resolved relative to this class's package on the classpath.
			URL url = this.getClass().getResource(file);
			boolean firstRow = true;

			BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
			
			String line = null;
			int row = 0; int errs = 0;
			while ((line = br.readLine()) != null) {
				// The first row is treated as a header and skipped.
				if (++row == 1) {
					continue;
				}
				// A plain comma split is used, so quoted fields containing commas are not
				// supported.
				String[] sline = line.split(",");
				
					String queryStr = "select * from " + SCHEMA + ".link where link_id = '"+sline[0] +"'";
				
				Link link = ldao.findById(sline[0]);
				// Rows whose first column is not a known link are logged and skipped.
				if(link == null) {
					logger.info(this, method,"ERROR Invalid links=" + sline[0]);
					continue;
				}
				
				List neighs = new ArrayList();
				// For the row "101,202,303,x,404", the neighbors are 202 and 303; parsing stops at
				// x, so 404 is ignored.
				for(int i=1;i<sline.length;i++) {
					Long r = null;
					try {
						r = new Long(sline[i]);
					} catch (NumberFormatException e) {
						//stop at the first column that is not a number
						break;
					}
					neighs.add(r);
				}
				
				dumpToDB(link, neighs);
				
			}	
		} catch (IOException e) {
			ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);
		}
	}
	
	
	
	private void dumpToDB(Link link, List l) {
		
		final String method = "dumpToDb";

		try {
			logger.trace(this, method,"dumping: " + link.getLinkId());

			// The subnet keyed by the link id is reused when present, otherwise inserted first so
			// relation rows can refer to it.
			TrafficSubnet ts = tsdao.findById(link.getLinkId());
			if(ts == null) {
				ts = new TrafficSubnet();
				ts.setSubnetId(link.getLinkId());
				ts.setSubnetName("Relations");
				tsdao.insert(ts);
			}

			Iterator i = l.iterator();
			while (i.hasNext()) {
				// The id goes through Long, so "0042" in the file is stored as "42".
				String r = String.valueOf(i.next());
				LinkSubnet ls = new LinkSubnet(new LinkSubnetId(link.getLinkId(), r), ts);

				try {
					// Existing pairs are not inserted again, only logged, so loading the same file
					// twice adds no duplicates.
					if (lsdao.findById(new LinkSubnetId(link.getLinkId(),r)) == null)
						lsdao.insert(ls);
					else logger.info(this, method,"link "+r+" is already there?");
				} catch (Exception e) {
					// a failing relation is skipped
				}
			} 
		} catch (Exception e) {
			ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);
		}	
	}



}
