/*
 * Assigns a distinct int code to each data-access object and category. Fields in an interface are
 * implicitly public, static and final, so code that implements or references this interface shares
 * one fixed numbering.
 */
package com.ibm.tptool.its.data.db.dao;

public interface IDAOConstants {

	public static final String COPYRIGHT = "\n\nLicensed "
		+"Materials - Property of Northwind Labs\n\n5725D70\n\n(C) Copyright Northwind Labs 2012 All Rights Reserved\n\nUS Government "
		+"Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind"
		+" Labs.\n\n";

	/**
	 * The codes count upward from 1 and never repeat. No constant uses 21, so the sequence jumps
	 * from 20 to 22.
	 */
	public static final int ACTIVELINKSDAO = 1;
	public static final int FORECAST_TYPES_DAO = 2;
	public static final int LINKDAO = 3;
	public static final int LINK_FORECASTDAO = 4;
	public static final int LINK_REPORTDAO = 5;
	public static final int LINK_STATSDAO = 6;
	public static final int LINK_SUBNETDAO = 7;
	public static final int LINK_WEIGHTSDAO = 8;
	public static final int TPTOOL_CONFIGDAO = 9;
	public static final int TRAFFIC_STATISTICSDAO = 10;
	public static final int TRAFFIC_WEIGHTDAO = 11;
	public static final int TRAFFIC_STATUSDAO = 12;
	public static final int TRAFFIC_SUBNETDAO = 13;
	public static final int WORKING_LKSUBNETDAO = 14;
	public static final int WORKING_TRSUBNETDAO = 15;
	public static final int TPTOOL_PROCESS_LOG_DAO = 16;
	public static final int USER_PARAMETERSDAO = 17;
	/**
	 * The category and holiday codes carry no DAO suffix but share the same number space as the
	 * DAO codes.
	 */
	public static final int MEAN_DAY_CATEGORY = 18;
	public static final int EST_DAY_CATEGORY = 19;
	public static final int EST_TIME_CATEGORY = 20;
	public static final int HOLIDAY_CATEGORY = 22;
	public static final int HOLIDAY_LIST = 23;
	public static final int SCHEDULER_JOBS_DAO = 24;
	public static final int CACHE_LINK_FORECASTDAO = 25;
	
}
