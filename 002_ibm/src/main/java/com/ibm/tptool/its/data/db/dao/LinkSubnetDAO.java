package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkSubnet;
import com.ibm.tptool.its.data.LinkSubnetId;

import java.util.List;

/**
  * LinkSubnet DAO interface
 *
 */
public interface LinkSubnetDAO extends IDBAccessDAO {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp" + "\n\n5725D70"
            + "\n\n(C) Copyright Example Corp. 2012" + " All Rights Reserved"
            + "\n\nUS Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with" + "\nExample Corp.\n\n";

    /**
     * Finds instances by primary key
      *@param id is a LinkSubnetId instance
     * @return LinkSubnet
     * @throws BaseAppException
     */
    public LinkSubnet findById(LinkSubnetId id) throws BaseAppException;

    /**
     * Finds instances by Subnet id
      *@param id is a subnet id
     * @return List
     * @throws BaseAppException
     */
    public List findBySubnet(String id) throws BaseAppException;

    /**
     * inserts a LinkSubnet to the database
      *@param instance is a LinkSubnet instance
     * @throws BaseAppException
     */
    public void insert(LinkSubnet instance) throws BaseAppException;

    /**
     * deletes LinkSubnet to the database
     * @param subnetId
     * @param ids
     * @throws BaseAppException
     */
    public void deleteRelations(String subnetId, String ids) throws BaseAppException;

    /**
     * Gets the distinct subnet ids that are not links themselves
     * @return this returns uniquesubnets
     * @throws BaseAppException
     */
    public List<String> getAllUniqueSubNets() throws BaseAppException;
}
