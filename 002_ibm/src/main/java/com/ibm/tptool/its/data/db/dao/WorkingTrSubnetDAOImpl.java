/*
 * Data-access class for working subnet records that inherits its database plumbing from
 * DBAccessDAO and fulfils the WorkingTrSubnetDAO contract. The id lookup takes a primitive long,
 * so callers cannot pass null. It declares BaseAppException, so callers must handle that checked
 * exception even though the body never throws it.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.WorkingTrSubnet;

public class WorkingTrSubnetDAOImpl extends DBAccessDAO implements WorkingTrSubnetDAO {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	

    private static final TransCommonLogger logger = TPTLogger.singleton();
	
	// No lookup is performed; always returns null.
	public WorkingTrSubnet findById(long subnetId) throws BaseAppException
	{
		WorkingTrSubnet obj = null;
		return obj;
	}
	
	
}
