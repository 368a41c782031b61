package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkWeights;
import com.ibm.tptool.its.data.LinkWeightsId;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * LinkWeights DAO interface
 * 
 */
public interface LinkWeightsDAO extends IDBAccessDAO {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp" + "\n\n5725D70"
            + "\n\n(C) Copyright Example Corp. 2012" + " All Rights Reserved"
            + "\n\nUS Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with" + "\nExample Corp.\n\n";

    /**
     * finds by composite id
     * @param id 
     * @return LinkWeights
     * @throws BaseAppException
     */
    public LinkWeights findById(LinkWeightsId id) throws BaseAppException;

    /**
     * finds weights by id in the given table
     * 
     * @param id
     * @param tablename
     * @return List
     * @throws BaseAppException
     */
    public List findListById(long id, String tablename) throws BaseAppException;

    /**
     * Add weights to the database
     * @param linkWeightsList is a list of LinkWeights instances
     * @throws BaseAppException
     */
    public void insert(List linkWeightsList) throws BaseAppException, SQLException;

    /**
     * Deletes weights
     * @param table_name
     * @param id
     * @throws BaseAppException
     */
    public void delete(String table_name, long id) throws BaseAppException;

    /**
     * Fetches a Map of weights for the given id
     * @param id
     * @return Map
     * @throws BaseAppException
     */
    public Map findAllWeightsMapById(long id) throws BaseAppException;

}
