/*
 * Formats a LinkSubnet as its subnet id and link id joined by " : ". For example, subnet "S1" and
 * link "L7" give "S1 : L7".
 */
package com.ibm.tptool.its.data;

public final class LinkSubnetHelper {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	public static String toString(LinkSubnet linkSubnet) {
		// linkSubnet and its id must be non-null. A null subnet or link id inside the key is
		// printed as the text null by string concatenation.
		return linkSubnet.getId().getSubnetId() + " : " + linkSubnet.getId().getLinkId();
	}
}
