package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkStats;
import com.ibm.tptool.its.data.LinkStatsId;

import java.util.List;

public interface LinkStatsDAO extends IDBAccessDAO {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	/**
	 * Select method to retrieve a persistent LinkStats instance with the given
	 * identifier.
	 * 
	 * @param id
	 *            LinkStatsId, the identifier of this
	 *            persistent instance
	 * @return LinkStats, the persistent instance
	 * @throws BaseAppException
	 */
	public LinkStats findById(LinkStatsId id)
			throws BaseAppException;

	
	public List findListByStatsId(long statsId)
			throws BaseAppException;
	

	/**
	 * Insert the argument instance into the database
	 * 
	 * @param instance
	 *            List of LinkStats, the instance to insert into the
	 *            database
	 * @throws BaseAppException
	 */
	public void insert(List instance) throws BaseAppException;

	

	/**
	 * Runs the given query and returns the matching LinkStats.
	 * @param sql
	 * @return List of LinkStats
	 * @throws BaseAppException
	 */
	public List findListByFormula(String sql)
			throws BaseAppException;

	
	public List findHourlyAvgStats(long id) throws BaseAppException;

	public List findMeansByPeriod(long rerunId, int period, int group ) throws BaseAppException;
	
}
