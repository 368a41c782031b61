package com.ibm.tptool.its.data.db.dao;

// Factory: callers pass one of the constants defined in IDAOConstants
// and get back the matching DAO object, or null for an unknown value.
public class DAOFactory implements IDAOConstants {
	public static final String	COPYRIGHT	= "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	public static DBAccessDAO getDAO (int whichFactory) {
		
		switch (whichFactory) {
			case ACTIVELINKS:
				return new ActiveLinksDAOImpl();
			case FORECASTTYPES:
				return new ForecastTypesDAOImpl();
			case LINK:
				return new LinkDAOImpl();
			case LINKFORECAST:
				return new LinkForecastDAOImpl();
			case LINKREPORT:
				return new LinkReportDAOImpl();
			case LINKSTATS:
				return new LinkStatsDAOImpl();
			case LINKSUBNET:
				return new LinkSubnetDAOImpl();
			case LINKWEIGHTS:
				return new LinkWeightsDAOImpl();
			case TPTOOLCONFIG:
				return new TptoolConfigDAOImpl();
			case TRAFFICSTATISTICS:
				return new TrafficStatisticsDAOImpl();	
			case TRAFFICWEIGHTS:
				return new TrafficWeightsDAOImpl();
			case TRAFFICSTATUS:
				return new TrafficStatusDAOImpl();
			case TRAFFICSUBNET:
				return new TrafficSubnetDAOImpl();
			case WORKINGLKSUBNET:
				return new WorkingLkSubnetDAOImpl();
			case WORKINGTRSUBNET:
				return new WorkingTrSubnetDAOImpl();
			case TPTOOLPROCESSLOG:
				return new TptoolProcessLogDAOImpl();
			case MEANDAYCATEGORY:
				return new MeanDayCategoryDAOImpl();
			case ESTDAYCATEGORY:
				return new EstDayCategoryDAOImpl();
			case HOLIDAYCATEGORY:
				return new HolidayCategoryDAOImpl();
			case HOLIDAYLIST:
				return new HolidayListDAOImpl();
			case SCHEDULERJOBS:
				return new SchedulerJobsDAOImpl();
			case CACHELINKFORECAST:
				return new CacheLinkForecastDAOImpl();
		}
		return null;
	}

}
