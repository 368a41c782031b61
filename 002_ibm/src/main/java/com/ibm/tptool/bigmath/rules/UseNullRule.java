package com.ibm.tptool.bigmath.rules;

import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.its.data.LinkReport;

/**
 * Don't change incoming data. Returns null, which tells the caller
 * to use its default rule for forecasting.
 */
public class UseNullRule implements LinkReportRule {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	public LinkReport getMissingData(Node node, int forecastInterval) {
		return null;
	}
	
}
