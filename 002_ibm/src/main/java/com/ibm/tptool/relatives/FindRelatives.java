/*
 * Builds, for each link of one subnet, the set of links related to it through shared nodes. Each
 * relation is stored as a link-subnet row in the database, and one CSV line per link is appended
 * to a relationship file. findAllRelatives() loads the subnet's current link rows, deletes their
 * existing relations, and then walks every link of the subnet to a fixed depth. findSandP is a
 * separate search over predecessors, successors and neighbors, whose merged result is either
 * logged or written to the same file. Subnet id, output directory, depth and report mode are
 * instance settings that every step reads.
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Gathers network relative data for the links of a subnet.
 *
 */
public class FindRelatives {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	public static final String SCHEMA = ConfigUtil.config.getString("database.schema");
	private static LinkDAO ldao = (LinkDAO) DAOFactory.getDAO(3);
	private static LinkSubnetDAO lsdao = (LinkSubnetDAO) DAOFactory.getDAO(7);
	private TrafficSubnetDAO tsdao = (TrafficSubnetDAO) DAOFactory.getDAO(13);
	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	
	/**
	 * Subnet object attached to every relation row that the recursive walk inserts.
	 */
	private TrafficSubnet relMaster;

	/**
	 * Predecessor and successor searches recurse this many levels past the first, so 8 gives
	 * recorded levels 0 to 8. Neighbors never recurse. relaDepth drives findAllRelatives and is
	 * also part of the output file name.
	 */
	private int predDepth = 8;
	private int succDepth = 4;
	private int neghDepth = 0;
	private int relaDepth = 1;
	/**
	 * Counts calls of the recursive walk; it is used only to pace progress log lines.
	 */
	private long counter = 0;
	
	private boolean reportOnly = false;
	/**
	 * Defaults apply when no setter is called, as in main. A null path sends output to a fixed
	 * built-in directory.
	 */
	private String subnetId = "128";
	private String path = null;
	/**
	 * Holds the last file dumpToFile wrote successfully; it stays null until the first write
	 * succeeds.
	 */
	private String completePath = null;
	
	/**
	 * @category Analyze - Used as a stand alone application to generate the relationship files
	 * @param args
	 * @throws BaseAppException
	 */
	public static void main(String[] args) throws BaseAppException {
		final String method = "main";
		final String Class = "CopyOfFindRelatives";

		// Times one full regeneration with the default settings: subnet 128 and relation depth 1.
		long t1 = new Date().getTime();

		FindRelatives fr = new FindRelatives();
		fr.findAllRelatives();
		
		long t2 = new Date().getTime();
		
		logger.debug(Class, method, "Elapsed time (millis): " + (t2-t1));
	}
	
	/**
	 * Wraps the single link found by id in a list, the shape that findAllRelatives(List, int) and
	 * findSandP take.
	 */
	private List getLink(String linkId) throws BaseAppException {
		List list = new ArrayList();
		list.add(ldao.findById(linkId));
		return list;
	}

	
	
	public void findAllRelatives() throws BaseAppException {
		final String method = "findAllRelatives";
		
		logger.trace(this, method,"SubnetId = " + subnetId);
		// The rows are read before cleanup so their link ids can scope the delete. Cleanup must
		// run before the walk, because the walk only inserts missing rows and would otherwise
		// leave stale ones in place.
		List list = lsdao.findBySubnet(subnetId); 

		logger.trace(this, method,"Cleaning up current relationships for subnet:" + subnetId);
		cleanup(list);
		
		logger.trace(this,method,"Generate Relationships afresh for subnet:" + subnetId);
		findAllRelatives(getZone1(),relaDepth);
	}
	
	private void cleanup(List list) throws BaseAppException {
		final String method = "cleanup";
		
		
		logger.trace(this, method,"List: " + list);

		// build a quoted, comma separated list of the link ids
		Iterator it = list.iterator();
		String str = "";
		LinkSubnet linksubnet = null;
		while (it.hasNext())
		{
			linksubnet = (LinkSubnet)it.next();
			str += "'"+linksubnet.getId().getLinkId()+"'"+",";
		}
		
		logger.debug(this, method,"List of links: " + str);
		
		// An empty list leaves str empty, so no delete is issued at all.
		if(str != null && !str.equals("") && list != null){

			str = str.substring(0,str.length() - 1);
			
			
			// Relations are deleted from the link-subnet table first, then from the traffic-subnet
			// table. A runtime failure in either is only logged, so regeneration still proceeds.
			try {
				lsdao.deleteRelations(subnetId,str);
				tsdao.deleteAllRelations(subnetId,str);

			} catch (RuntimeException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		
		}
	}

	/**
	 * Links of the current subnet; these are the starting points of the relation walk.
	 */
	public List getZone1() throws BaseAppException {
		return ldao.findBySubnet(subnetId); 
	}
	
	
	
	/**
	 * For each link, collects predecessors, successors and neighbors into separate sets. In report
	 * mode it only logs them; otherwise it merges and filters them through getList and appends the
	 * result as one line with dumpToFile.
	 */
	void findSandP(List l) throws BaseAppException {
		final String method = "findSand";
		
		Iterator i = l.iterator();
		logger.debug(this, method,"list size: " + l.size());
		
		int count = 0;
		while (i.hasNext()) {
			count++;
			logger.debug(this, method,"count is " + count);
			Link link = (Link) i.next();
			RelativeHashSet preds = new RelativeHashSet();
			RelativeHashSet succs = new RelativeHashSet();
			RelativeHashSet neghs = new RelativeHashSet();
			findPredecessors(preds, link, predDepth);
			findSuccessors(succs, link, succDepth);
			
			findNeighbors(neghs, link, neghDepth);
			if (isReportOnly()) {
				logger.debug(this, method,"Neighbors:");
				dump(neghs);
				
				logger.debug(this, method,"Preds:");
				dump(preds);
				logger.debug(this, method,"succs:");
				dump(succs);
				logger.debug(this, method,"Trimmed Relationship:");
				logger.debug(this, method,getOutput(link, getList(neghs, preds, succs)));
			} else {
				List l1 = getList(neghs, preds, succs ) ;
				logger.debug(this, method,getOutput(link, l1));
				dumpToFile(link, l1);
			}
		}
	}
	
	/**
	 * Puts the link id first, then each relative's id. For link 10 with relatives 11 and 12 this
	 * gives "10, 11, 12", the same layout dumpToFile writes.
	 */
	private String getOutput(Link link, List list) {
		StringBuffer sb = new StringBuffer();
		sb.append(link.getLinkId() + "");
		Iterator i = list.iterator();

		while (i.hasNext()) {
			sb.append(", " +((Relative) i.next()).getLink().getLinkId());
		}

		return sb.toString();
	}

	/**
	 * Concatenates neighbors, predecessors and successors, keeps only links that have a row in the
	 * current subnet, and collapses duplicates by link id.
	 */
	private List getList(RelativeHashSet neghs, RelativeHashSet preds, RelativeHashSet succs) throws BaseAppException {
		final String method = "getList";
		
		ArrayList list = new ArrayList();
		list.addAll(neghs.getRelatives());
		list.addAll(preds.getRelatives());
		list.addAll(succs.getRelatives());

		HashMap hm = new HashMap();
		Iterator i = list.iterator();
		while (i.hasNext()) {
			Relative r = (Relative) i.next();
			// Relatives whose link has no row for this subnet are dropped and their id is logged
			// as an error.
			if (lsdao.findById(new LinkSubnetId(subnetId, r.getLink().getLinkId())) != null) {
				// Relative equality is by link id, so a link found both as predecessor and
				// successor keeps one key. The value becomes the later entry, which is the
				// successor one.
				hm.put(r, r);
			} else {
				logger.error(this,method,r.getLink().getLinkId()+",");
			}
		}

		// Logged whenever filtering or duplicate removal shrank the list.
		if(hm.size() != list.size()) {
			logger.error(this,method,"D");
		}

		// The result follows HashMap iteration order, not the order in which relatives were found.
		Iterator it = hm.keySet().iterator();
		List rList = new ArrayList();
		while (it.hasNext()) {
			rList.add(hm.get(it.next()));
		}

		return rList;
	}
	
	/**
	 * Walks each given link to the given depth with a fresh set per link, then writes that link's
	 * relatives as one line of the output file.
	 */
	public void findAllRelatives(List l, int depth) throws BaseAppException {
		final String method = "findAllRelatives";
		
		Iterator i = l.iterator();
		while (i.hasNext()) {
			Link link = (Link) i.next();
			RelativeHashSet relatives = new RelativeHashSet();
			findAllRelatives(relatives, link, depth);

			logger.debug(this, method,"for link: " + link.getLinkId() + " tnode: " + link.getAltTnode() + " fnode:  " +link.getAltFnode());
			logger.debug(this, method, "relatives: " +  relatives.getRelatives().size());

			List alist = new ArrayList(relatives.getRelatives());
			// Every relative built by the walk has depth 0, so this sort does not reorder by
			// level.
			Collections.sort(alist);
			dumpToFile(link, alist);
		}
	}

	/**
	 * Recursive walk: makes sure a traffic subnet named after the link exists, then records each
	 * link sharing a node with it. Visited links are not tracked, so a link reached by two paths
	 * is walked again, and the set removes only repeated entries.
	 */
	private void findAllRelatives(RelativeHashSet relas, Link link, int depth) throws BaseAppException {
		final String method = "findAllRelatives";
		
		// Writes an empty progress line every 2500 calls and a dot every 50, counted across all
		// links of the run.
		if (counter % 2500 == 0) logger.debug(this, method,"");
		if (counter++ % 50 == 0) logger.debug(this, method,".");

		TrafficSubnet ts = new TrafficSubnet();
		ts.setSubnetId(link.getLinkId());
		ts.setSubnetName("Relations");
		
		logger.debug(this, method,"Checking for link.getLinkId() " + link.getLinkId());
		// The subnet row keyed by the link id must exist before relation rows under that id are
		// inserted.
		if(tsdao.findById(link.getLinkId()) == null) {
			logger.debug(this, method,"Inserting Link=" + link.getLinkId());
			tsdao.insert(ts);
		}
		
		List list = ldao.findListByIdNode(link);
		Iterator i = list.iterator();
		while(i.hasNext()) {
			Link pLink = (Link) i.next();
			relas.add(new Relative(pLink,"rela"));
			// Insert only when missing; an insert failure is logged so the walk continues with the
			// next related link.
			if (lsdao.findById(new LinkSubnetId(link.getLinkId(),pLink.getLinkId())) == null) {
				LinkSubnet ls = new LinkSubnet(new LinkSubnetId(link.getLinkId(),pLink.getLinkId()), relMaster);
				try {
					lsdao.insert(ls);
				} catch (Exception e) {
					ISSException iss = new ISSException(e);
					logger.exception(this, method, iss);
				}
			}
			// With relaDepth 1, the first call recurses once with depth 0. That call still records
			// its related links but stops there, so results reach two node hops from the start.
			if(depth > 0) {
				findAllRelatives(relas, pLink, depth - 1);
			}
		}
	}
	
	
	
	/**
	 * Predecessors come from findListByFNode. Each is recorded with level predDepth minus depth,
	 * so the first call at depth 8 records level 0. Because RelativeHashSet.add always returns
	 * true, recursion also repeats for links already seen and is bounded only by depth.
	 */
	private void findPredecessors(RelativeHashSet preds, Link link, int depth) throws BaseAppException {

		List list = ldao.findListByFNode(link);
		Iterator i = list.iterator();
		while(i.hasNext()) {
			Link pLink = (Link) i.next();
			if (preds.add(new Relative(pLink,"pred", predDepth - depth)) && depth > 0) {
				findPredecessors(preds, pLink, depth - 1);
			}
		}	
	}
	
	/**
	 * Same scheme in the other direction through findListByTNode: with succDepth 4, recorded
	 * levels run from 0 to 4.
	 */
	private void findSuccessors(RelativeHashSet succs, Link link, int depth) throws BaseAppException {

		List list = ldao.findListByTNode(link);
		Iterator i = list.iterator();
		while(i.hasNext()) {
			Link pLink = (Link) i.next();
			if (succs.add(new Relative(pLink,"succ", succDepth - depth)) && depth > 0) {
				findSuccessors(succs, pLink, depth - 1);
			}
		}	
	}

	/**
	 * One level only: links sharing either node with this link, excluding the link itself. With
	 * neghDepth 0 and depth 0, each is recorded at level 0.
	 */
	private void findNeighbors(RelativeHashSet neghs, Link link, int depth) throws BaseAppException {

		List list = ldao.findListByIdNodeTorF(link);
		Iterator i = list.iterator();
		while(i.hasNext()) {
			Link pLink = (Link) i.next();
			if (!Objects.equals(pLink.getLinkId(), link.getLinkId())) {
				neghs.add(new Relative(pLink, "negh", neghDepth - depth));
			}
		}	
	}
	
	/**
	 * Logs each inner list of the given collection as one numbered level.
	 */
	private void dump(RelativeList preds) {
		final String method = "dump";
		
		Iterator i = preds.getRelatives().iterator();
		int level = 0;
		while (i.hasNext()) {
			Iterator j = ((List)i.next()).iterator();
			logger.debug(this, method,"depth " + level++);
			while(j.hasNext()) {
				logger.debug(this, method,j.next().toString());
			}
		}
	}
	/**
	 * Logs a sorted copy of the set, in ascending level order; the set itself is not reordered.
	 */
	private void dump(RelativeHashSet preds) {
		final String method = "dump";
		
		List l = new ArrayList(preds.getRelatives());
		Collections.sort(l);
		Iterator i = l.iterator();
		int level = 0;
			while(i.hasNext()) {
				logger.debug(this, method,i.next().toString());
			}
	}
	/**
	 * The file name is relationship_subnet_<subnetId>_depth_<relaDepth>.csv, so every link in one
	 * run appends to the same file.
	 */
	private void dumpToFile(Link link, List l) {
		String filePath = "";
		if(getPath() == null) {
			filePath = "E:\\workspace7\\TPTOOL\\src\\com\\ibm\\tptool\\relatives\\" + "relationship_subnet_" + subnetId  + "_depth_" + relaDepth + ".csv";
		} else {
			filePath = getPath() + File.separator + "relationship_subnet_" + subnetId  + "_depth_" + relaDepth + ".csv";
		}

		try {
			// Opened in append mode, so reruns add lines to an existing file unless it is removed
			// first.
			FileOutputStream fos = new FileOutputStream(filePath, true);
			PrintStream myOutput = new PrintStream(fos);

			myOutput.print(link.getLinkId() + "");

			Iterator i = l.iterator();
			while (i.hasNext()) {
				Relative r = (Relative) i.next();
				myOutput.print(", " +r.getLink().getLinkId());
			}
			myOutput.println();
			myOutput.close();
			fos.close();
			
			// Set only after a full line has been written without an IOException.
			completePath = filePath;

		} catch (IOException e) {
			
			ISSException iss = new ISSException(e);
			logger.exception(this, "dumpToFile", iss);
		}
	}
	
	
	
	
	
	/**
	 * Sorts the caller's list in place by level before logging it.
	 */
	private void dump(List l) {
		final String method = "dump(List)";
		
		Collections.sort(l);
		Iterator i = l.iterator();
		int level = 0;
			while(i.hasNext()) {
				logger.debug(this, method,i.next().toString());
			}
	}
	
	private void dumpNetwork(List l) {
		final String method = "dumpNetwork(List)";
		
		Collections.sort(l);
		Iterator i = l.iterator();
		int level = 0;
			while(i.hasNext()) {
				Relative r = (Relative) i.next();
				logger.debug(this, method,"r.getLink().getLinkId()");
			}
	}
	
	
	
	
	public boolean isReportOnly() {
		return reportOnly;
	}

	public void setReportOnly(boolean reportOnly) {
		this.reportOnly = reportOnly;
	}

	public String getSubnetId() {
		return subnetId;
	}

	public void setSubnetId(String subnetId) {
		this.subnetId = subnetId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Null until dumpToFile has completed at least one write.
	 */
	public String getCompletePath() {
		return completePath;
	}


	public int getRelaDepth() {
		return relaDepth;
	}

	public void setRelaDepth(int relaDepth) {
		this.relaDepth = relaDepth;
	}
	
	
	
	
}
