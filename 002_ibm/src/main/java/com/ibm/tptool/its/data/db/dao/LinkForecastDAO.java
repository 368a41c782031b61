/*
 * Contract for LinkForecast records. It adds lookup by LinkForecastId, lookup by type and date,
 * and single or batch inserts to the raw SQL methods inherited from IDBAccessDAO, and the added
 * methods report failure as BaseAppException.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkForecast;
import com.ibm.tptool.its.data.LinkForecastId;

import java.util.List;

public interface LinkForecastDAO extends IDBAccessDAO {

	public static final String COPYRIGHT = "\n\nLicensed "
		+"Materials - Property of Northwind Labs\n\n5725D70\n\n(C) Copyright Northwind Labs 2012 All Rights Reserved\n\nUS Government "
		+"Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind"
		+" Labs.\n\n";

	public LinkForecast findById(LinkForecastId id) throws BaseAppException;

	/**
	 * The date is passed as a String, and the result is a raw List.
	 */
	public List findListByTypeDate(int type, String forecastDate) throws BaseAppException;

	public void insert(LinkForecast lf) throws BaseAppException;

	/**
	 * Takes a raw List and returns an int.
	 */
	public int insertBatch(List lfList) throws BaseAppException;

}
