/*
 * Declares reads and writes of configuration records keyed by a formula key, with lookups by id or
 * by type and name.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.TptoolConfig;

import java.sql.SQLException;
import java.util.List;

public interface TptoolConfigDAO extends IDBAccessDAO
{
	  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	  public TptoolConfig findById(String id) throws SQLException;

	  /**
	   * The update overloads differ in argument types and order: a long value then the key,
	   * optionally with an updatedBy long, or the key then a String value; each returns an int.
	   */
	  public int update(long value, String formulaKey, long updatedBy) throws BaseAppException, SQLException;
	  public int update(long value, String formulaKey) throws BaseAppException, SQLException;
	  
	  public int updateEval(String expression, String formulaKey) throws BaseAppException;
	  
	  public int update(String formulaKey, String value) throws BaseAppException, SQLException;

	  public int updateAndInsert(long value, String formulaKey, String type, String room) throws BaseAppException, SQLException;

	  public List findByType(String type, String name) throws SQLException;
	  
}
