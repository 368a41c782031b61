package com.ibm.tpt.tih.data.db.dao;

import com.ibm.tptool.its.data.db.dao.IDBAccessDAO;

import java.util.Date;
import java.util.List;

/**
 *  TIHLinkReportDAO interface to retrieve the link report from TIH Database
 */
public interface TIHLinkReportDAO extends IDBAccessDAO 
{
	public static final String COPYRIGHT	= "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";
		
	/**
	 * Get live tiH report
	 *
	 */
	public List getLinkData(Date timestamp) throws Exception;
	
	/**
	 * Get historic tiH reports
	 *
	 */	
	public List getHistoricLinkData(Date startDate, Date endDate) throws Exception;
	
	/**
	 * Get latest tiH time
	 *
	 */
	
	public Date getLatestTIHTime(boolean isPredOnServerTime) throws Exception;
}
