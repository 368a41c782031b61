package com.ibm.tptool.preprocessor;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkDAO;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

/*
 * Reads link records from a CSV file, skipping the header row.
 */

public class LoadLinkDBF
{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n"
    	+ "5725D70\n\n" 
    	+ "(C) Copyright Example Vendor Inc. 2012 All Rights Reserved\n\n"
    	+ "US Government Users Restricted Rights - Use, duplication or\n"
    	+ "disclosure restricted by GSA ADP Schedule Contract with\n"
    	+ "Example Vendor Inc.\n\n";

	private static final TransCommonLogger logger = TPTLogger.singleton();

	boolean headerRow = true;

	public static void main(String[] args)
	{
		LoadLinkDBF lldbf = new LoadLinkDBF();

		try
		{
			lldbf.loadFile("C:\\temp\\data\\lta 16-link\\zone1.csv");
		}
		catch (Exception e)
		{

		}

	}

	void loadFile(String filename) throws BaseAppException
	{
		String method = "loadFile";

		// obtain the link DAO

		LinkDAO ldao = (LinkDAO) DAOFactory.getDAO(3);

		LineIterator it = null;
		try
		{
			it = FileUtils.lineIterator(new File(filename), "UTF-8");

		}
		catch (IOException e)
		{
			ISSException iss = new ISSException(e);
			logger.exception(this, "loadFile", iss);
		}

		int rows = 0;

		try
		{

			while (it.hasNext())
			{

				String line = it.nextLine();

				rows++;

				if (rows == 1 && headerRow)
				{
					// if it is header then skip the processing.
					continue;
				}

				try
				{
					String[] fields = line.split(",");
					createLink(fields);
				}
				catch (ParseException pe)
				{
					logger.exception(this, "loadFile", logger.formatMessage("CIHIT60033E"));
					continue;

				}

			}

		}

		finally
		{

			LineIterator.closeQuietly(it);

			logger.info(this, "loadFile", "rows Processed: " + rows);
		}

	}

	Link createLink(String[] fields) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

		Link link = new Link();

		link.setObjectId(Long.parseLong(fields[0]));

		return link;
	}

}
