/*
 * Loads the DB2 JDBC driver class in a static block when the class is first initialized, so it
 * runs before main, which then constructs a FindRelatives object.
 */
package com.ibm.tptool.preprocessor;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.relatives.FindRelatives;

/**
 * Loads the DB2 driver and runs the relatives search.
 */

public class GenerateData
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n"
    	+ "5725D70\n\n" 
    	+ "(C) Copyright Example Vendor Inc. 2012 All Rights Reserved\n\n"
    	+ "US Government Users Restricted Rights - Use, duplication or\n"
    	+ "disclosure restricted by GSA ADP Schedule Contract with\n"
    	+ "Example Vendor Inc.\n\n";



	private static final TransCommonLogger logger = TPTLogger.singleton();

	static
	{

		String method = "GenerateData";
		String CLASS = "GenerateData";

		try
		{
			Class.forName("com.ibm.db2.jcc.DB2Driver");
		}
		catch (ClassNotFoundException e)
		{
			// A missing driver class is wrapped with a formatted message and logged, not rethrown,
			// so class initialization still completes.
			ISSException iss = new ISSException(logger
						.formatMessage("CIHIT60031E"), e);
			logger.exception("GenerateData()", CLASS, iss);
		}

		logger.info(method, CLASS, "Driver loaded");
	}


	public GenerateData()
	{
	
	}
	

	
	public static void main(String [ ] args)
	{
		// The reference is never used afterwards, so any work depends on the constructor.
		FindRelatives fr = new FindRelatives();
	
	}

	

}
