/*
 * Declares reads of scheduler job records, either every job or only those the implementation
 * treats as active.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

import java.sql.SQLException;
import java.util.List;

public interface SchedulerJobsDAO extends IDBAccessDAO
{
	  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	  /**
	   * Both methods return raw Lists and may throw SQLException as well as BaseAppException.
	   */
	  public List getAllActiveJobs() throws BaseAppException, SQLException;
	  public List getAllJobs() throws BaseAppException, SQLException;
}
