/*
 * Stores relatives in one list per depth, indexed by each relative's depth, and skips a newcomer
 * when an entry at that depth already matches it by the rule for its type. Only the sized
 * constructor creates depth lists, so add works only for depths it made.
 */
package com.ibm.tptool.relatives;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Relatives grouped by depth; each depth holds a list without duplicates.
 */
public class RelativeList {

		// Copyright
		public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n\n5725D70\n\n(C) Copyright Sample Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor.\n\n";

		ArrayList relatives = new ArrayList();

		public RelativeList() {
			super();
		}
		
		/**
		 * Creates maxDepth + 1 empty depth lists; maxDepth 2 gives depths 0, 1 and 2, and a
		 * negative value gives none.
		 */
		public RelativeList(int maxDepth) {
			
			while(maxDepth-- >= 0) {
				relatives.add( new ArrayList());
			}
		}

		public void add(Relative relative) {
			// A depth with no list makes get throw IndexOutOfBoundsException.
			List relativesAtSameDepth = (List)relatives.get(relative.getDepth());
			
			Iterator iter = relativesAtSameDepth.iterator();
			while (iter.hasNext()) {
				Relative existingRelative = (Relative)iter.next();
				
				// The newcomer's type picks the match rule: pred matches on tnode, succ on fnode,
				// any other type on link id.
				if (relative.getType().equals("pred")) {		
					//  compare tnode
					if (existingRelative.getLink().getTnode() == relative.getLink().getTnode()) {
						return;
					}
				}
				else if (relative.getType().equals("succ")) {  
					// compare by fnode
					if (existingRelative.getLink().getFnode() == relative.getLink().getFnode()) {
						return;
					}
				}
				else { // just compare by link
					if (Objects.equals(existingRelative.getLink().getLinkId(), relative.getLink().getLinkId())) {
						return;
					}
				}
			}
			
			((List)relatives.get(relative.getDepth())).add(relative);
		}
		
		/**
		 * Returns the live outer list, so changes through it change this object.
		 */
		public ArrayList getRelatives() {
			return relatives;
		}

}
