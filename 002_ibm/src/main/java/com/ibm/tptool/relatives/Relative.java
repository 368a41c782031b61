/*
 * Holds one related link with its relation kind and search level. Equality and hashing use only
 * the link id, while ordering uses only the level. Hash sets therefore keep one entry per link,
 * and sorting puts nearer levels first.
 */
package com.ibm.tptool.relatives;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.Link;

/**
 *	Relative data is encapsulated in here.
 *
 */
public class Relative implements Comparable{
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	private Link link;
	private String type;
	private int depth;
	private TransCommonLogger logger = TPTLogger.singleton();

	
	

	/**
	 * @category Analyze
	 * @param link
	 * @param type
	 * @param depth
	 */
	public Relative(Link link, String type, int depth) {
		this.link = link;
		this.type = type;
		this.depth = depth;
	}

	/**
	 * @category Analyze
	 * @param link
	 * @param type
	 */
	public Relative(Link link, String type) {
		// Without a level argument, the level is 0.
		this.link = link;
		this.type = type;
		this.depth = 0;	
	}

	
	
	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public Link getLink() {
		return link;
	}

	public void setLink(Link link) {
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String toString() {
		String s = link.getLinkId() + " " + type +" " + depth + " tnode: " + link.getTnode() + " fnode:  " +link.getFnode();
		return s;
	}

	@Override
	public boolean equals(Object obj) {
		// Type and level are ignored here, so a predecessor and a successor for the same link are
		// equal.
		if(obj instanceof  Relative) {
			Relative r = (Relative) obj;
			return r.getLink().getLinkId().equals(this.getLink().getLinkId());
		}
		return false;
	}

	

	
	@Override
	public int hashCode() {
		final String methodName = "hashCode";
		// Logs a trace entry on every hash lookup, including each set insert.
		logger.traceEntry(this, methodName);

		
		return link.getLinkId().hashCode();
	}

	public int compareTo(Object o) {
		if(! (o instanceof Relative)) {
			throw new ClassCastException("A Relative object expected.");
		}
		// Levels 2 and 5 give -3, so level 2 sorts first; equal levels compare as 0 even for
		// different links.
		return this.getDepth() - ((Relative)o).getDepth();
	}
}
