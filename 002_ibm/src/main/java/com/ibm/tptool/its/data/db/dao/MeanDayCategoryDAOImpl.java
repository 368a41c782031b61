/*
 * Maintains the MEAN_DAY_CATEGORY table, which maps a day category and category name to a WDAY
 * value. Reads run SQL through executeQuery, build MeanDayCategory objects with MeanDayCategoryVA
 * or collect plain names, and close DBObjects in finally. Writes replace the table's whole
 * contents: insert first calls delete to remove every row, then adds one row per CategoryBean.
 * Failures are logged and turned into BaseAppException.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.CategoriesBean;
import com.ibm.tptool.its.data.CategoryBean;
import com.ibm.tptool.its.data.MeanDayCategory;
import com.ibm.tptool.its.data.voa.MeanDayCategoryVA;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MeanDayCategoryDAOImpl extends DBAccessDAO implements MeanDayCategoryDAO
{
	  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	  private static final TransCommonLogger logger = TPTLogger.singleton();

	public MeanDayCategoryDAOImpl() {
	}

/**
 * Rows with a null WDAY are skipped, and the rest are ordered by WDAY. This catches Exception
 * rather than only SQLException, so errors raised while assembling a row are wrapped too.
 */
@Override
public List findAllMeanCategoryDetails() throws BaseAppException {
		final String method = "findAllMeanCategoryDetails";
		List meanList = new ArrayList();
		DBObjects dbobj = null;
		ResultSet rs = null;
		MeanDayCategory meanDayCategory = null;
		
		try
		{
			String query = 
							  " SELECT DAY_CATEGORY,CATEGORY_NAME,WDAY FROM "+schema+"MEAN_DAY_CATEGORY where wday is not null order by WDAY" ;
		      dbobj = executeQuery(query);
		      rs = dbobj.getResultSet();
		      while(rs.next())
		      {
		    	  MeanDayCategoryVA va= new MeanDayCategoryVA();
		    	  meanDayCategory=(MeanDayCategory)va.assembleVA(rs);
		    	  meanList.add(meanDayCategory);
		      }
		}
		catch(Exception re)
		{
			ISSException iss = new ISSException(logger
		  	          .formatMessage("CIHIT60055E"), re);
		  	      logger.exception(this,
		  	          method, iss);
		  	      throw new BaseAppException(logger.formatMessage("CIHIT60055E"));
		}
		finally
		{
		  	      try {
		  	        if (dbobj != null) dbobj.closeAll();
		  	      } catch (SQLException e) {
		  	        ISSException iss = new ISSException(e);
		  	        logger.exception(this, method, iss);
		  	      }
		  	    }
		return meanList;
	}

@Override
public ArrayList getMeanCategoryName() throws BaseAppException {
		final String method = "getMeanCategoryName";
		DBObjects dbobj = null;
		ResultSet rs = null;
		ArrayList meanFormulaList = new ArrayList();
		
		try
		{
			// Uses the same WDAY filter as the full-detail query but has no ORDER BY, so the order
			// of the names is whatever the database returns.
			String query = 
							  " SELECT CATEGORY_NAME FROM "+schema+"MEAN_DAY_CATEGORY WHERE WDAY IS NOT NULL" ;
		      dbobj = executeQuery(query);
		      rs = dbobj.getResultSet();
		      while(rs.next())
		    	  meanFormulaList.add(rs.getString("CATEGORY_NAME"));
		}
		catch(SQLException e)
		{
			ISSException iss = new ISSException(e);
	  	    logger.exception(this,method, iss);
	  	    throw new BaseAppException(logger.formatMessage("CIHIT60079E"));
		}
		finally
		{
  	      try {
  	        if (dbobj != null)
  	          dbobj.closeAll();
  	      } catch (SQLException e) {
  	        ISSException iss = new ISSException(e);
  	        logger.exception(this, method, iss);
  	      }
  	    }
		return meanFormulaList;
	}

/**
 * Removes every row in the table with no WHERE clause; insert relies on this to replace the stored
 * set.
 */
public void delete() throws BaseAppException
{
	String method = "delete()";
	String delQuery = "DELETE FROM " +schema+ "MEAN_DAY_CATEGORY";
	try
	{
		executeUpdate(delQuery);
	}
	catch(SQLException e)
	{
		ISSException iss = new ISSException(e);
		logger.exception(this,method,iss);
		throw new BaseAppException(logger.formatMessage("CIHIT60079E"));
	}
}



/**
 * Replace-all write: the old rows go first, then each bean becomes one INSERT. The loop stops at
 * the first failing row by throwing, and rows already inserted in earlier iterations are not
 * removed here.
 */
@Override
public void insert(CategoriesBean ctgsBean) throws BaseAppException 
  {
	  final String method = "insert";
	  CategoriesBean mCatsBean = ctgsBean;
	  Iterator itr = mCatsBean.getCategoryBeanList().iterator();
	  
	  delete();
	  while(itr.hasNext())
	  {
		  CategoryBean mBean = (CategoryBean)itr.next();
		  String dayCat = mBean.getDayCat();
		  String meanFormula = mBean.getCategoryName();
		  String wday = mBean.getWkDaysInCategory();
		  
		  try
		  {
			  // Each value is quoted with its single quotes doubled. A null field is written as
			  // the text 'null' because of String.valueOf.
			  String query = 
				 " INSERT INTO " +schema+ "MEAN_DAY_CATEGORY(DAY_CATEGORY,CATEGORY_NAME,WDAY) "
				+ "VALUES("
				+ "'"+String.valueOf(dayCat).replace("'", "''")+"'"
				+" ,"
				+ "'"+String.valueOf(meanFormula).replace("'", "''")+"'"
				+","
				+ "'"+String.valueOf(wday).replace("'", "''")+"'"
				+")";
			executeUpdate(query);	
		  } 
		  catch (SQLException e) 
		  {
			    ISSException iss = new ISSException(e);
		  	    logger.exception(this,method, iss);
		  	    throw new BaseAppException(logger.formatMessage("CIHIT60079E"));
		  }
	    
	   
	  }
  
  }

/**
 * Looks a category up by exact name and, unlike the no-argument variant, does not skip rows whose
 * WDAY is null.
 */
@Override
public MeanDayCategory getMeanCategoryName(String catName)
		throws BaseAppException {
	final String method = "getMeanCategoryName";
	DBObjects dbobj = null;
	ResultSet rs = null;
	MeanDayCategory category = null;
	
	try
	{
		String query = 
				" SELECT DAY_CATEGORY,CATEGORY_NAME,WDAY FROM "+schema+"MEAN_DAY_CATEGORY WHERE CATEGORY_NAME='"+String.valueOf(catName).replace("'", "''")+"'" ;
	      dbobj = executeQuery(query);
	      rs = dbobj.getResultSet();
	      // Only the first match is used; null is returned when the name is absent.
	      if(rs.next())
	      {
	    	  MeanDayCategoryVA va = new MeanDayCategoryVA();
	    	  category = (MeanDayCategory)va.assembleVA(rs);
	      }
	      
	}
	catch(SQLException e)
	{
		ISSException iss = new ISSException(e);
	    logger.exception(this,method, iss);
	    throw new BaseAppException(logger.formatMessage("CIHIT60079E"));
	}
	finally
	{
	      try {
	        if (dbobj != null) dbobj.closeAll();
	      } catch (SQLException e) {
	        ISSException iss = new ISSException(e);
	        logger.exception(this, method, iss);
	      }
	    }
	return category;
}
 
  
}
