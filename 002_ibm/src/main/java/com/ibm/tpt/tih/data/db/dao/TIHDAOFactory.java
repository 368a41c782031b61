package com.ibm.tpt.tih.data.db.dao;

/**
 * 
 *  TIHDAO Registry which returns the DAO implementation 
 */
public class TIHDAOFactory implements ITIHDAOConstants
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";
	
	//TIH DAO registry; returns null for unknown ids
	public static TIHDBAccessDAO getDAO(int whichFactory)
	{
		switch (whichFactory)
		{
			case TIH_LINK_REPORTDAO:
				return new TIHLinkReportDAOImpl();
		}
		return null;
	}
}
