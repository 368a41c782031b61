package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.TptoolTransactionLog;

import java.util.List;

/**
 * Data Access Abstraction Interface Specific to TptoolProcessLog based on
 * IDBAccessDAO
 */
public interface TptoolProcessLogDAO extends IDBAccessDAO {

    public final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM"
            + "\n\n5725D70"
            + "\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved"
            + "\n\nUS Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with"
            + "\nIBM Corp." + "\n\n";  
    public void insert(TptoolTransactionLog pLog);
    
    /**
     * supply the process names and cnt to display for each 
     * @param intstanceCountPerProcess 
     * @param processCd process code to search with
     */
    public List findTopN( int intstanceCountPerProcess, String processCd ) throws
    BaseAppException;
    
 
    public List findTopNAll( int instancePerProcess, String pattern) 
    throws BaseAppException;
    public List findAllInitComplProc(int instanceCountPerProcess, String appCd, String lsid) 
    throws BaseAppException ;
    public List findAllInitComplProc(int instanceCountPerProcess, String appCd, String lsid, String start, String end, String status) 
    throws BaseAppException ;
  
    public List findProcesses( String pattern)  throws
    BaseAppException; 
    public int findTotalRecords() throws BaseAppException;

}
