package com.ibm.tptool.bigmath.operators;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.formulas.MessageConstants;
import com.ibm.tptool.bigmath.nodes.LinkReportNode;
import com.ibm.tptool.its.data.LinkStats;
import com.ibm.tptool.its.data.LinkStatsId;
import com.ibm.tptool.its.data.TrafficWeights;
import com.ibm.tptool.preprocessor.LoadStats;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Vector operator comparing link volumes with their stored mean volumes.
 */
public class VectorSumWeightTimesValue extends VectorOperator {
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example\n\n5725D70\n\n" + "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Example Corp.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();

	// Load the mean table values as a Hashtable.
	private static Hashtable meanTable = LoadStats.loadDatafromDB("MEAN");
	
	/**
	 * Find the mean of the children.
	 */
	public Number evaluate(List children) {
		final String method = "evaluate";
		int count = 0;

		double result = 0;

		for (Iterator i = children.iterator(); i.hasNext();) {
			Object current = (Object) i.next();
			if (current instanceof Number) {
				Number temp = (Number) current;
				result = result + temp.doubleValue();
				count++;
			} else if (current instanceof Node) {
				Node temp = (Node) current;
				if (temp != null && temp.valueOf() != null) {
					result = result + temp.valueOf().doubleValue();
					count++;
				}
			} else if (current != null) {
				// Null children are skipped.
				throw new IllegalStateException(logger.formatMessage("CIHIT60107E"));
			}
		}
		if (count == 0) {
			logger.debug(this, method, "No records to average?");
			return null;
		} else
			return new Double(result / count);
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.operators.VectorOperator#evaluate(java.util.List, com.ibm.tptool.its.data.TrafficWeights)
	 * Evaluate the vector interpretation of this object using the traffic weights and the children.
	 */
	
	public Number evaluate(List children, TrafficWeights trafficWeights) {
		final String method = "evaluate";
		int forecastInterval = MessageConstants.getInt("FORECAST_INTERVAL");
		logger.traceEntry(this, "evaluate:Evaluating children of vector");

		Vector trafficData = new Vector();
		Vector weightData = new Vector();

		// Only the first child is evaluated.
		Iterator i = children.iterator();
		if (i.hasNext()) {
			LinkReportNode temp = (LinkReportNode) i.next();
			
			LinkStats mean = (LinkStats) meanTable.get(new LinkStatsId(temp.getLinkId(), 9L, this.getForecastPeriod(forecastInterval).getWday(), this.getForecastPeriod(forecastInterval).getPeriod()));
			
			//This is an important step making sure that a root cause message is logged.
			if (mean == null || mean.getVolume() == null) {
				throw new NullPointerException(logger.formatMessage("CIHIT60108E", temp.getLinkId(), this.getForecastPeriod(forecastInterval)));
			}

			double value = mean.getVolume() - temp.getLinkReport().getVolume();
			logger.info(this, method, "link: "+temp.getLinkId()+" : "+ value);
			trafficData.add(new Double(value));
			
			//Every weight in this vector is currently 1.
			weightData.add(new Double(1));
			
			logger.traceExit(this, "evaluate");
			return evaluate(trafficData, weightData);
		}
		logger.traceExit(this, "evaluate");
		return null;
	}
	
	/**
	 * Evaluate a traffic vector
	 * @param trafficData
	 * @param trafficWeights
	 */
	public Number evaluate(Vector trafficData, Vector trafficWeights) {
		return null;
	}
	
	

}
