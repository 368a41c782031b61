package com.ibm.tptool.its.data.db.dao;

/**
 *  Data Access Interface Class for Frequency
 * 
 */
public interface FrequencyDAO extends IDBAccessDAO {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
	
	/**
	 * Gets the feed frequency interval 
	 *
	 * @return the feed frequency interval
	 */
	public int getFeedFrequency();
	
	/**
	 * Gets the prediction frequency interval
	 *
	 * @return the prediction frequency interval
	 */
	public int getPredictionFrequency();
	
}
