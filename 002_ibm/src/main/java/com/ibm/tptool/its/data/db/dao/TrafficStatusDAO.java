/*
 * Declares a data access contract, extending IDBAccessDAO, for looking up a TrafficStatus by its
 * string id and reporting failures as BaseAppException.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.TrafficStatus;

/**
 * 
 * Interface for TrafficStatusDAO.
 * 
 */
public interface TrafficStatusDAO extends IDBAccessDAO {
	
	/**
	 * As an interface field this is implicitly public static final, so each implementing class
	 * inherits the same notice text.
	 */
	String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

    TrafficStatus findById( String id)  throws BaseAppException;

}
