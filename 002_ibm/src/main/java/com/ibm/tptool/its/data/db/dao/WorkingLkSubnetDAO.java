package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.WorkingLkSubnet;

import java.sql.SQLException;
import java.util.List;

/**
 * Interface for WorkingLkSubnetDAO.
 * 
 */
public interface WorkingLkSubnetDAO extends IDBAccessDAO {

	String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	/**
	 * 
	 * @param id
	 * @param weightId
	 * @return a list of WorkingLkSubnet objects
	 * @throws BaseAppException
	 */
	List findListById(String id,long weightId) throws BaseAppException;	

/**
 * 
 * @param subnetId
 * @param weightId
 * @return a list of WorkingLkSubnet objects
 * @throws BaseAppException
 */
	public List<WorkingLkSubnet> findListByIdPrep(String subnetId,long weightId) throws BaseAppException;

	  /**
     * 
     * @param worklksub
     * @throws BaseAppException
     */
    void delete(WorkingLkSubnet worklksub) throws BaseAppException;
    
    /**
     * 
     * @param query
     * @return the number of affected rows
     * @throws SQLException
     */
    int executeUpdate(String query) throws SQLException;
	
}
