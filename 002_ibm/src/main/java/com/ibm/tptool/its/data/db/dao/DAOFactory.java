/*
 * Maps an integer selector, taken from the implemented constants interface, to a newly built DAO
 * object. Each call creates a fresh instance and reuses nothing. The class keeps no state between
 * calls, and every result is returned as the common DBAccessDAO type.
 */
package com.ibm.tptool.its.data.db.dao;

// Factory: callers pass one of the constants defined in IDAOConstants
// and get back the matching DAO object, or null for an unknown value.
public class DAOFactory implements IDAOConstants {
	public static final String	COPYRIGHT	= "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	/**
	 * Selection is a plain switch on the constant's value. Two constants with the same value would
	 * fail to compile as duplicate case labels, so each selector reaches exactly one
	 * implementation.
	 */
	public static DBAccessDAO getDAO (int whichFactory) {
		
		switch (whichFactory) {
			case ACTIVELINKSDAO:
				return new ActiveLinksDAOImpl();
			case FORECAST_TYPES_DAO:
				return new ForecastTypesDAOImpl();
			case LINKDAO:
				return new LinkDAOImpl();
			case LINK_FORECASTDAO:
				return new LinkForecastDAOImpl();
			case LINK_REPORTDAO:
				return new LinkReportDAOImpl();
			case LINK_STATSDAO:
				return new LinkStatsDAOImpl();
			case LINK_SUBNETDAO:
				return new LinkSubnetDAOImpl();
			case LINK_WEIGHTSDAO:
				return new LinkWeightsDAOImpl();
			case TPTOOL_CONFIGDAO:
				return new TptoolConfigDAOImpl();
			case TRAFFIC_STATISTICSDAO:
				return new TrafficStatisticsDAOImpl();	
			case TRAFFIC_WEIGHTDAO:
				return new TrafficWeightsDAOImpl();
			case TRAFFIC_STATUSDAO:
				return new TrafficStatusDAOImpl();
			case TRAFFIC_SUBNETDAO:
				return new TrafficSubnetDAOImpl();
			case WORKING_LKSUBNETDAO:
				return new WorkingLkSubnetDAOImpl();
			case WORKING_TRSUBNETDAO:
				return new WorkingTrSubnetDAOImpl();
			case TPTOOL_PROCESS_LOG_DAO:
				return new TptoolProcessLogDAOImpl();
			case MEAN_DAY_CATEGORY:
				return new MeanDayCategoryDAOImpl();
			case EST_DAY_CATEGORY:
				return new EstDayCategoryDAOImpl();
			case HOLIDAY_CATEGORY:
				return new HolidayCategoryDAOImpl();
			case HOLIDAY_LIST:
				return new HolidayListDAOImpl();
			case SCHEDULER_JOBS_DAO:
				return new SchedulerJobsDAOImpl();
			case CACHE_LINK_FORECASTDAO:
				return new CacheLinkForecastDAOImpl();
		}
		// Every case returns directly, so nothing falls through. This line runs only for values
		// outside the listed constants, and callers must check for null before using the result.
		return null;
	}

}
