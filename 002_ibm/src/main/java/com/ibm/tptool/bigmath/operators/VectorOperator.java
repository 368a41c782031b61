package com.ibm.tptool.bigmath.operators;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Operator;
import com.ibm.tptool.its.data.TrafficWeights;

import java.util.Date;
import java.util.List;

/**
 *
 * Abstract class for VectorOperator
 */
public abstract class VectorOperator implements Operator {
	
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example\n\n5725D70\n\n" + "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Example Corp.\n\n";
	
	private static final TransCommonLogger logger = TPTLogger.singleton();
	private Date currentReportDate;
	private int relativePeriod;

	
	
	/**
	 * Returns the forecast period lying relativePeriod periods from the
	 * current report date, using forecastInterval.
	 *
	 * @param forecastInterval
	 * @return the relative forecast period
	 */
	public ForecastPeriod getForecastPeriod(int forecastInterval) {
		final String method = "getForecastPeriod";
		logger.info(this, method, "currentReportDate: "
				+ getCurrentReportDate());
		ForecastPeriod forecastPeriod = new ForecastPeriod(
				currentReportDate, forecastInterval);
		return forecastPeriod.getRelativePeriod(relativePeriod,
				forecastInterval);
	}
	
	/**
	 * Get current report date
	 */
	public Date getCurrentReportDate() {
		return currentReportDate;
	}

	/**
	 * Set the current report date
	 * 
	 * @param date
	 */
	public void setCurrentReportDate(Date date) {
		currentReportDate = date;
	}

	/**
	 * Return the current relative period
	 */
	public int getRelativePeriod() {
		return relativePeriod;
	}

	/**
	 * set the relative period
	 * @param i
	 */
	public void setRelativePeriod(int i) {
		relativePeriod = i;
	}

	/**
	 * An evaluate method that takes in child nodes and traffic weights as parameters
	 * and returns a Number.
	 * @param children 
	 * @param trafficWeights 
	 */
	public abstract Number evaluate(List children, TrafficWeights trafficWeights);

}
