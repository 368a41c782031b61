package com.ibm.tptool.bigmath.rules;

import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.nodes.LinkReportNode;
import com.ibm.tptool.bigmath.nodes.LinkStatsNode;
import com.ibm.tptool.its.data.LinkReport;

/**
 * Fills the link report for the link with the mean speed and volume of the link
 */
public class UseMeanRule implements LinkReportRule {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	public LinkReport getMissingData(Node node, int forecastInterval) {

		if ( !(node instanceof LinkReportNode) )
			throw new RuntimeException("Node is not a linkreport " + node.getClass() );

		LinkReportNode lrn = (LinkReportNode)node;
		
		// Get the mean speed and volume for the link and populate the link report object
		LinkStatsNode lsn = new LinkStatsNode(lrn.getLinkId(),lrn.getCurrentReportDate(),lrn.getRelativePeriod(),"MEAN");
		lsn.loadData(forecastInterval);
		lrn.getLinkReport().setSpeed(lsn.getLinkStats().getSpeed());
		lrn.getLinkReport().setVolume(lsn.getLinkStats().getVolume());
		
		return lrn.getLinkReport();
	}
	
}
