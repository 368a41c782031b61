package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.TrafficStatistics;

import java.util.List;

/**
 * The interface that defines traffic statistic persistence interactions.
 *
 */

public interface TrafficStatisticsDAO extends IDBAccessDAO {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n" +
	"\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with" +
	"\nExample Vendor.\n\n";
	
				
	/**
	 * Find a TrafficStatistics by ID.
	 * @param statsid
	 * @throws BaseAppException
	 */
	TrafficStatistics findById(long statsid) throws BaseAppException;
	
	/**
	 * Find a List of TrafficStatistics of a particular type.
	 * @param type
	 * @throws BaseAppException
	 */
	List findListByType(String type) throws BaseAppException;
	
	/**
	 * Insert a new TrafficStatistics.
	 * @param trafficstatistics
	 * @throws BaseAppException
	 */
	long insert(TrafficStatistics trafficstatistics) throws BaseAppException;

}
