/*
 * Defines the integer codes that TPTDAOFactory.getDAO switches on to pick a DAO implementation.
 * The factory implements this interface to use them.
 */
package com.ibm.tpt.tih.data.db.dao;

/**
 * Interface for TPTDAOs
 *      
 */
public interface ITPTDAOConstants 
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";

    public static final int TPT_TPTOOL_CONFIG_DAO = 1; 
    /**
     * getDAO has no case for 4, so this code yields null there.
     */
    public static final int FREQUENCY_DAO = 4;
    public static final int TPT_LINK_DAO = 5;	      
}
