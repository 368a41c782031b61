/*
 * Looks up one row of the FORECAST_TYPES table by its numeric ID and turns it into a ForecastTypes
 * object through ForecastTypesVA. The query runs through the inherited executeQuery, and the
 * DBObjects wrapper it returns is closed in the finally block whether or not the read succeeds.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.ForecastTypes;
import com.ibm.tptool.its.data.voa.ForecastTypesVA;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implementation class for Forecast Types DAO 
 * 
 */
public class ForecastTypesDAOImpl extends DBAccessDAO implements ForecastTypesDAO {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();
	/* (non-Javadoc)
	 * @see com.ibm.tptool.its.data.db.dao.ForecastTypesDAO#findById(long)
	 */
	public ForecastTypes findById(long id) {
		String method = "findById";
		logger.debug(this, method, "getting ForecastTypes instance with id: " + id);
		ResultSet rs = null;
		ForecastTypes obj = null;
		DBObjects dbobj = null;
		try {
			// The id is a long, so concatenating it yields only digits; schema is the inherited
			// prefix placed directly before the table name.
			String query = "SELECT FORECAST_TYP_ID,FORECAST_TYP_NAME " +
							"FROM "+schema+"FORECAST_TYPES" +
							" WHERE FORECAST_TYP_ID="+id;
			dbobj = executeQuery(query);
			rs = dbobj.getResultSet();
			// Only the first matching row is read; when none match, obj stays null and null is
			// returned.
			if (rs.next()) {
				ForecastTypesVA va = new ForecastTypesVA();	
				obj = (ForecastTypes)va.assembleVA(rs);
			}
		} 
		catch (SQLException re) {
			// SQL errors are logged rather than thrown, so callers also get null when the query
			// fails.
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"),re);
			logger.exception(this, method, iss);
		} 
		finally {
			try{
				if (dbobj != null) {
					dbobj.closeAll();
				}
			}catch(SQLException e){
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		return obj;
	}
}
