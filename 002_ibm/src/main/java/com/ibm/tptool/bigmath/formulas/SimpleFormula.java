package com.ibm.tptool.bigmath.formulas;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.nodes.LinkReportNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Simple formula: loads the LinkReportNodes of its node tree with data and
 * evaluates the root node as the forecast.
 */
public class SimpleFormula extends SuperFormula {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

	private TransCommonLogger log = TPTLogger.singleton();

	public SimpleFormula() {
	}

	/**
	 * This method loads all the LinkReportNodes in the model with data using
	 * this info as the as-of date for the forecast
	 * 
	 * @params linkId
	 * @params forecastDate
	 */
	public void loadNodes(String linkId, Date forecastDate,
			int FORECAST_INTERVAL) {
		List nodes = new ArrayList();

		nodes.add(getNode());
		loadNodes(nodes, linkId, forecastDate, FORECAST_INTERVAL);
	}

	/**
	 * This method loads all the LinkReportNodes in the model with data using
	 * this info as the as-of date for the forecast
	 * 
	 * @params linkId
	 * @params forecastDate
	 */
	public void loadNodes(List nodes, String linkId, Date forecastDate,
			int FORECAST_INTERVAL) {
		final String methodName = "loadNodes";
		double d = 0.0;
		Object obj;

		if (nodes == null) {

			log.trace(this, methodName, "no children");
			return;
		}

		for (Iterator i = nodes.iterator(); i.hasNext();) {
			obj = i.next();

			// check class and dispatch appropriately
			if (obj instanceof Number) {
				// nothing to dispatch
			} else if (obj instanceof LinkReportNode) {

				LinkReportNode lrn = (LinkReportNode) obj;
				ForecastPeriod fp = new ForecastPeriod(forecastDate,
						FORECAST_INTERVAL);
				lrn.loadData(linkId, fp.getRelativeDate(
						lrn.getRelativePeriod(), FORECAST_INTERVAL),
						FORECAST_INTERVAL);
			} else if (obj instanceof Node) { // ANOTHER NODE
				Node node = (Node) obj;
				loadNodes(node.getChildren(), linkId, forecastDate,
						FORECAST_INTERVAL);
			} else {
				// Throw exception. Unknown child type
				throw new IllegalStateException(
						log.formatMessage("CIHIT60107E"));
			}
		}
	}

	/**
	 * Simple implementation of the forecast operation for a
	 * single LinkReport
	 * 
	 * @params linkId
	 * @returns Number
	 */
	public Number forecast(String linkId, Date forecastDate) {

		final int FORECAST_INTERVAL = MessageConstants.getInt(
				MessageConstants.FORECAST_INTERVAL);

		// Load and call the internal operators
		this.loadNodes(linkId, forecastDate, FORECAST_INTERVAL);

		Number n = getNode().valueOf();

		return n;
	}
}
