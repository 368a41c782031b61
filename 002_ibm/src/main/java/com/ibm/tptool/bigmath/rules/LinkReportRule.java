package com.ibm.tptool.bigmath.rules;

import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.its.data.LinkReport;

/**
 * Implement this rule to determine what data to use when data required for forecasting is missing
 *
 */
public interface LinkReportRule {
	
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
	
	/**
	 * Use the data passed to determine what data to use for missing data.
	 * If null is returned then caller will use his logic on what to replace missing data with.
	 * @param node The node that missing data is from. This can be the link node or possible forecasting node.
	 * @param forecastInterval The forecast interval used when loading replacement data.
	 */
	public LinkReport getMissingData(Node node, int forecastInterval);
}
