/*
 * Collects Relatives in a HashSet, so entries with the same link id collapse to the first one
 * added.
 */
package com.ibm.tptool.relatives;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Encapsulates network relative data.
 *
 */
public class RelativeHashSet {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";


	

	HashSet relatives = new HashSet();
	HashMap nodes = new HashMap();
	
	

	/**
	 * Returns true even when the link is already present, so callers that stop recursing on a
	 * false result never stop here.
	 */
	public boolean add(Relative node) {
			relatives.add(node);
		
		return true;
	}

	/**
	 * Returns the live set, so changes through it alter this collection.
	 */
	public HashSet getRelatives() {
		return relatives;
	}

	public void setRelatives(HashSet relatives) {
		this.relatives = relatives;
	}
			
}
