/*
 * Declares the DAO contract for link records: one findAll query on top of the IDBAccessDAO base.
 * TPTDAOFactory builds TPTLinkDAOImpl for TPT_LINK_DAO.
 */
package com.ibm.tpt.tih.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.db.dao.IDBAccessDAO;

import java.util.List;

public interface TPTLinkDAO extends IDBAccessDAO
{      
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";
    
    /**
     * Returns a raw List, so element types are not checked at compile time. Declares
     * BaseAppException as its checked failure.
     */
    public List findAll() throws BaseAppException;



}
