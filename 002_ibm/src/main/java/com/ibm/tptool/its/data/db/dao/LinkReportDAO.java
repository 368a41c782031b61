package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportHelper;
import com.ibm.tptool.its.data.LinkReportId;

import java.util.List;
import java.util.Map;

public interface LinkReportDAO extends IDBAccessDAO {
    static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n\n5725D70\n\n(C) Copyright Examplesoft 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft.\n\n";
    
    /**
     * find the linkReport with the specified linkReportId and returns it
     * @param id
     * @return LinkReport object
     *
     */
    LinkReport findById(LinkReportId id) throws BaseAppException;

    /**
     * finds the link reports matching the given formula
     * @param formula
     * @return List of link report
     * @throws BaseAppException
     */
    List findListbyFormula(String formula)throws
    BaseAppException;
    
    /**
     * creates a helper with means of travel times and volumes
     * @param formula
     * @return helper with the means of travel times and volumes
     * @throws BaseAppException
     */
    LinkReportHelper findListbyFormulaForMeans(String formula) throws
        BaseAppException;

    /**
     * save the instance of "Link report" to the database
     * @param entity
     */
    void insert(LinkReport entity) throws BaseAppException;
    
    /**
     * obtain the feed of link report
     * @param fd
     * @return list
     * @throws BaseAppException
     */
    List findFeed(java.util.Date fd) throws BaseAppException;
    
    /**
     * obtain the feed of link report in a map
     * @param fd
     * @return map
     * @throws BaseAppException
     */
    Map findMapFeed(java.util.Date fd) throws BaseAppException;
    
    /**
     * update an instance of "Link report" in the database
     * @param lr
     * @throws BaseAppException
     */
    void update(LinkReport lr) throws BaseAppException;
    
    /**
     * update speed of an instance of "Link report" in the database
     * @param lr
     * @throws BaseAppException
     */
    void updateSpeed(LinkReport lr) throws BaseAppException;
    
    /**
     * update volume of an instance of "Link report" in the database
     * @param lr
     * @throws BaseAppException
     */
    void updateVolume(LinkReport lr) throws BaseAppException;
    
    /**
     * insert a list of "Link report" in batch mode in the database
     * @param lrlist
     * @throws BaseAppException
     */
    int insertInBatch(List lrlist) throws BaseAppException;
    
    void insertAll(LinkReport l) throws BaseAppException;
    
}//LinkReportDAO
