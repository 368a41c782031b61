/*
 * Declares the integer selector code for a TIH link report DAO. Classes that implement this
 * interface inherit the constants.
 */
package com.ibm.tpt.tih.data.db.dao;

/**
 * Interface for TIHDAOs
 *      
 */
public interface ITIHDAOConstants
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";

	/**
	 * Uses the value 1, the same as TPT_TPTOOL_CONFIG_DAO, so a code from either interface cannot
	 * be identified by its value alone.
	 */
	public static final int TIH_LINK_REPORTDAO = 1;
}
