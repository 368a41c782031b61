/*
 * Declares the DAO contract for TptoolConfig entries keyed by a configuration name. It covers
 * reading the latest entry, either overall or for one name, lookup by name, and updating stored
 * report times.
 */
package com.ibm.tpt.tih.data.db.dao;

import com.ibm.tpt.tih.data.TptoolConfig;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.db.dao.IDBAccessDAO;

import java.sql.SQLException;
import java.util.Date;

public interface TPTTptoolConfigDAO extends IDBAccessDAO
{      
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";
        
    
    public TptoolConfig getLatestTime();
    
    /**
     * Narrows the no-argument form to a single configName.
     */
    public TptoolConfig getLatestTime(String configName);
    
    public int updateCurrentReportTime(String configName, Date reportTime) throws BaseAppException;
    
    /**
     * Unlike the update methods, declares SQLException rather than BaseAppException, so callers of
     * this interface handle both kinds.
     */
    public TptoolConfig findById(String configName) throws SQLException;
    
    public int updateCurrentReport(Date currTime)throws BaseAppException;

}
