/*
 * Reads and rewrites estimate day categories kept in two tables: a master table mapping a category
 * name to a day category and weekday, and a sub-category table holding peak and off-peak rows
 * keyed by that category name. Every statement is built as a string, with the inherited schema
 * prefix glued straight onto the table name and each text value passed through escapeSqlLiteral.
 * Finders run their query through the inherited executeQuery, hand rows to a VA assembler and
 * close the returned DBObjects in finally. insert first clears both tables through delete and then
 * writes three rows per category, so it replaces the whole data set. Finder errors are logged and
 * become a null or partial result, except in findSubCategoryByWdayandPeriod, which rethrows
 * BaseAppException as insert does.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.CategoriesBean;
import com.ibm.tptool.its.data.CategoryBean;
import com.ibm.tptool.its.data.EstDayCategory;
import com.ibm.tptool.its.data.EstDaySubCategory;
import com.ibm.tptool.its.data.voa.EstDayCategoryVA;
import com.ibm.tptool.its.data.voa.EstDaySubCategoryVA;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EstDayCategoryDAOImpl extends DBAccessDAO implements EstDayCategoryDAO
{
	
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Northwind Labs\n\n" +
		"5725D70\n\n" +
		"(C) Copyright Northwind Labs 2012 All Rights Reserved\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"Northwind Labs.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();

	String dayCatg = "";
	String frm = "";
	String wdy = "";
	String dayCat[] = new String[7];
	Connection conn = null;
	
	/*
	 * Doubles single quotes so a value can be embedded in a quoted SQL literal.
	 * A null value is passed through unchanged.
	 */
	private static String escapeSqlLiteral(String value)
	{
		// Each single quote becomes two, so it's is written as it''s, and SQL reads that back as
		// the original text between the enclosing quotes. A null stays null, and
		// StringBuilder.append then writes the four letters null, so a null argument ends up as
		// the text literal 'null' rather than SQL NULL.
		return value == null ? null : value.replace("'", "''");
	}

	/*
	 * Find the Day Category for given Category Name
	 *  
	 *  Returns estimates day category details
	 */
	public EstDayCategory findEstDayCategoryDetails(String catName) throws BaseAppException

	{
		final String method = "findEstDayCategoryDetails";
		DBObjects dbobj = null;
		ResultSet rs = null;
		EstDayCategory estDayCategory = null;
		try
		{
			final StringBuilder builder = new StringBuilder();
			builder.append(" SELECT DAY_CATEGORY,CATEGORY_NAME,WDAY FROM ");
			builder.append(schema);
			builder.append("EST_DAY_CATEGORY");
			builder.append(" WHERE CATEGORY_NAME='");
			builder.append(escapeSqlLiteral(catName));
			builder.append("'");
			
			String query = builder.toString();

			// executeQuery returns a DBObjects bundle; the result set is read from it here, and
			// the whole bundle is released by closeAll in finally.
			dbobj = executeQuery(query);
			rs = dbobj.getResultSet();

			// If several rows share the name, each pass overwrites the result, so the last row
			// read is returned; with no rows the method returns null.
			while (rs.next())
			{
				final EstDayCategoryVA va = new EstDayCategoryVA();
				estDayCategory = (EstDayCategory) va.assembleVA(rs);
			}
		}
		catch (Exception re)
		{
			final ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);

		}
		finally
		{
			try
			{
				// Runs on both the success and the failure path; a close error is only logged, so
				// it cannot replace the value being returned.
				if (dbobj != null) dbobj.closeAll();
			}
			catch (SQLException e)
			{
				final ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		return estDayCategory;
	}

	
public List findEstDayCategoryDetails() throws BaseAppException

 
	{
		final String method = "findEstDayCategoryDetails";
		List estList= new ArrayList();
		DBObjects dbobj = null;
		ResultSet rs = null;
		EstDayCategory estDayCategory = null;
		try
		{
			final StringBuilder builder = new StringBuilder();
			builder.append(" SELECT DAY_CATEGORY,CATEGORY_NAME,WDAY FROM ");
			builder.append(schema);
			// Categories with no weekday are left out, and the rest come back ordered by WDAY.
			builder.append("EST_DAY_CATEGORY WHERE WDAY IS NOT NULL ORDER BY WDAY");
		
			final String query = builder.toString();

			dbobj = executeQuery(query);
			rs = dbobj.getResultSet();

			while (rs.next())
			{
				final EstDayCategoryVA va = new EstDayCategoryVA();
				estDayCategory = (EstDayCategory) va.assembleVA(rs);
				estList.add(estDayCategory);
			}
		}
		catch (Exception re)
		{
			// Rows assembled before an error stay in estList and are still returned, so a caller
			// can receive a partial list.
			final ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);

		}
		finally
		{
			try
			{
				if (dbobj != null) dbobj.closeAll();
			}
			catch (SQLException e)
			{
				final ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		return estList;
	}

	public List findEstSubCategoryDetails() throws BaseAppException
	{
		final String method = "findEstSubCategoryDetails";
		DBObjects dbobj = null;
		ResultSet rs = null;
		EstDaySubCategory estDaySubCategory = null;
		List estSubList= new ArrayList();
		try
		{
			final StringBuilder builder = new StringBuilder();
			builder.append(" SELECT CATEGORY_NAME,SUB_CATEGORY_NAME,TYPE,TIME_RANGE,PERIODS,EST_MEANS,WEEKS FROM ");
			builder.append(schema);
			// Rows without a sub category name are skipped.
			builder.append("EST_DAY_SUB_CATEGORY WHERE SUB_CATEGORY_NAME IS NOT NULL");
			
			String query = builder.toString();
			logger.info(this, method, "sub query " + query);
			dbobj = executeQuery(query);
			logger.info(this, method, "query executed successfully");
			
			rs = dbobj.getResultSet();

			while (rs.next())
			{
				final EstDaySubCategoryVA va = new EstDaySubCategoryVA();
				// This query selects only the seven sub-table columns and reads them with
				// assembleSubVA, whereas the join queries, which also select WDAY and
				// DAY_CATEGORY, use assembleVA.
				estDaySubCategory = (EstDaySubCategory) va.assembleSubVA(rs);
				estSubList.add(estDaySubCategory);
			}

		}
		catch (Exception re)
		{
			final ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);

		}
		finally
		{
			try
			{
				if (dbobj != null) dbobj.closeAll();
			}
			catch (SQLException e)
			{
				final ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		return estSubList;
	}
	
	/**
	 * Finds the sub category details for the given sub category name.
	 * @param subCategoryName
	 * @return estimates sub category details
	 * @throws BaseAppException
	 */
	public EstDaySubCategory findEstSubCategoryDetails(String subCategoryName) throws BaseAppException
	{
		final String method = "findEstSubCategoryDetails";
		DBObjects dbobj = null;
		ResultSet rs = null;
		EstDaySubCategory estDaySubCategory = null;
		try
		{
			final StringBuilder builder = new StringBuilder();
			// The join against the master table supplies WDAY and DAY_CATEGORY, so a sub category
			// whose category name has no master row is not found.
			builder.append(" SELECT subcat.CATEGORY_NAME,subcat.SUB_CATEGORY_NAME,subcat.TYPE,subcat.TIME_RANGE,subcat.PERIODS,subcat.EST_MEANS,mastercat.WDAY,mastercat.DAY_CATEGORY,subcat.WEEKS FROM ");
			builder.append(schema);
			builder.append("EST_DAY_SUB_CATEGORY subcat,");
			builder.append(schema);
			builder.append("EST_DAY_CATEGORY mastercat");
			builder.append(" WHERE mastercat.CATEGORY_NAME=subcat.CATEGORY_NAME and subcat.SUB_CATEGORY_NAME='");
			builder.append(escapeSqlLiteral(subCategoryName));
			builder.append("'");
			final String query = builder.toString();

			dbobj = executeQuery(query);
			logger.info(this,method,"Query executed successfully"+query);
			rs = dbobj.getResultSet();

			while (rs.next())
			{
				final EstDaySubCategoryVA va = new EstDaySubCategoryVA();
				estDaySubCategory = (EstDaySubCategory) va.assembleVA(rs);
				// The break keeps the first matching row; with no ORDER BY, which row comes first
				// is up to the database.
				break;
			}
		}
		catch (Exception re)
		{
			final ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);
		
		}
		finally
		{
			try
			{
				if (dbobj != null) dbobj.closeAll();
			}
			catch (SQLException e)
			{
				final ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		return estDaySubCategory;
	}

	/* 
	 * find the sub category details for catName & type
	 */
	public EstDaySubCategory findEstSubCategoryDetails(String categoryName, String type) throws BaseAppException
	{
		final String method = "findEstCatAndSubCatDetails";
		DBObjects dbobj = null;
		ResultSet rs = null;
		EstDaySubCategory estDaySubCategory = null;
		try
		{
			final StringBuilder builder = new StringBuilder();
			builder.append(" SELECT subcat.CATEGORY_NAME,subcat.SUB_CATEGORY_NAME,subcat.TYPE,subcat.TIME_RANGE,subcat.PERIODS,subcat.EST_MEANS,mastercat.WDAY,mastercat.DAY_CATEGORY,subcat.WEEKS FROM ");
			builder.append(schema);
			builder.append("EST_DAY_SUB_CATEGORY subcat,");
			builder.append(schema);
			builder.append("EST_DAY_CATEGORY mastercat");
			builder.append(" WHERE mastercat.CATEGORY_NAME=subcat.CATEGORY_NAME and mastercat.CATEGORY_NAME='");
			builder.append(escapeSqlLiteral(categoryName));
			builder.append("'");
			
			builder.append(" AND TYPE='");
			builder.append(escapeSqlLiteral(type));
			builder.append("'");

			final String query = builder.toString();

			logger.info(this, method, "sub query " + query);
			dbobj = executeQuery(query);

			logger.info(this, method, "query executed successfully");
			rs = dbobj.getResultSet();

			while (rs.next())
			{
				final EstDaySubCategoryVA va = new EstDaySubCategoryVA();
				estDaySubCategory = (EstDaySubCategory) va.assembleVA(rs);
				break;
			}

		}
		catch (Exception re)
		{
			final ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);
		}
		finally
		{
			try
			{
				if (dbobj != null) dbobj.closeAll();
			}
			catch (SQLException e)
			{
				final ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		return estDaySubCategory;
	}
	/* 
	 * delete all estimated data
	 */
	public void delete() throws BaseAppException
	{
		final String method = "delete";
		String delCatQuery = "";
		String delSubCatQuery = "";
		try
		{
			// Both deletes share one try, so a failure in the first skips the second; the error is
			// logged but not thrown, and the caller continues as if the delete had succeeded.
			delCatQuery = "DELETE FROM " + schema + "EST_DAY_CATEGORY";
			executeUpdate(delCatQuery);
			delSubCatQuery = "DELETE FROM " + schema + "EST_DAY_SUB_CATEGORY";
			executeUpdate(delSubCatQuery);
		}
		catch (SQLException e)
		{
			final ISSException iss = new ISSException(e);
			logger.exception(this, method, iss);
		}
		logger.info(this, method, "deleted estimate records");

	}
	
	
		/*
		 * find the estcategory and subcategory details for catname
		 */
	public EstDaySubCategory findEstCatAndSubCatDetails(String categoryName) throws BaseAppException
	{
		final String method = "findEstCatAndSubCatDetails(String)";
		DBObjects dbobj = null;
		ResultSet rs = null;
		EstDaySubCategory estDaySubCategory = null;
		try
		{
			final StringBuilder builder = new StringBuilder();
			builder.append(" SELECT subcat.CATEGORY_NAME,subcat.SUB_CATEGORY_NAME,subcat.TYPE,subcat.TIME_RANGE,subcat.PERIODS,subcat.EST_MEANS,mastercat.WDAY,mastercat.DAY_CATEGORY,subcat.WEEKS FROM ");
			builder.append(schema);
			builder.append("EST_DAY_SUB_CATEGORY subcat, ");
			builder.append(schema);
			builder.append("EST_DAY_CATEGORY mastercat");
			builder.append(" WHERE mastercat.CATEGORY_NAME=subcat.CATEGORY_NAME and mastercat.CATEGORY_NAME='");
			builder.append(escapeSqlLiteral(categoryName));
			builder.append("'");
			
			final String query = builder.toString();

			logger.info(this, method, "Query =" + query);
			dbobj = executeQuery(query);

			logger.info(this, method, "query executed successfully");
			rs = dbobj.getResultSet();

			// After insert, each category has both a peak and an off-peak row, so this loop
			// overwrites its result and returns whichever row the database yields last.
			while (rs.next())
			{

				final EstDaySubCategoryVA va = new EstDaySubCategoryVA();
				estDaySubCategory = (EstDaySubCategory) va.assembleVA(rs);

			}

		}
		catch (Exception re)
		{
			final ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);

		}
		finally
		{
			try
			{
				if (dbobj != null) dbobj.closeAll();
			}
			catch (SQLException e)
			{
				final ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}

		return estDaySubCategory;
	}

	/* 
	 * insert the estimate daycategory data
	 */
	public void insert(CategoriesBean cb) throws BaseAppException
	{
		final String method = "insert";
		final CategoriesBean eCatsBean = cb;
		// The iterator is taken before delete runs, and delete empties both tables, so the bean
		// list becomes the complete estimate data set.
		final Iterator itr = eCatsBean.getCategoryBeanList().iterator();
		delete();
		while (itr.hasNext())
		{
			final CategoryBean eBean = (CategoryBean) itr.next();
			// Each text value is escaped once here and then reused in all three statements for
			// this category.
			final String dayCat = escapeSqlLiteral(eBean.getDayCat());
			final String wday = escapeSqlLiteral(eBean.getWkDaysInCategory());
			final String catName = escapeSqlLiteral(eBean.getCategoryName());

			final String peakCatName = escapeSqlLiteral(eBean.getPeakCategoryName());
			final String peakTimeRange = escapeSqlLiteral(eBean.getPeakTimeRange());
			final String peakPeriods = escapeSqlLiteral(eBean.getCommaSepPeakPeriods());
			final String estPeakMeans = escapeSqlLiteral(eBean.getAssociatedMeansCatForPeak());

			final String offPeakCatName = escapeSqlLiteral(eBean.getOffPeakCategoryName());
			final String offPeakTimeRange = escapeSqlLiteral(eBean.getOffPeakTimeRange());
			final String offPeakPeriods = escapeSqlLiteral(eBean.getCommaSepOffPeakPeriods());
			final String estOffPeakMeans = escapeSqlLiteral(eBean.getAssociatedMeansCatForOffPeak());

			// The week counts are ints appended without quotes, so they need no escaping.
			final int peakEstWeeks = eBean.getAssociatedWeeksForPeak();
			final int offPeakEstWeeks = eBean.getAssociatedWeeksForOffPeak();

			// Each category has its own try: on a SQL error the loop stops by throwing, rows
			// written for earlier categories remain, and the earlier delete is not undone by this
			// method.
			try
			{
				final StringBuilder builder = new StringBuilder();
				builder.append(" INSERT INTO ");
				builder.append(schema);
				builder.append("EST_DAY_CATEGORY(DAY_CATEGORY,CATEGORY_NAME,WDAY) ");

				builder.append("VALUES('");
				builder.append(dayCat);
				builder.append("'");
				builder.append(" ,");
				builder.append("'");
				builder.append(catName);
				builder.append("'");
				builder.append(",");
				builder.append("'");
				builder.append(wday);
				builder.append("')");
				String query = builder.toString();
				logger.info(this, "insert", "Est query insert= " + query);
				// The master row is written before the two sub rows that share its CATEGORY_NAME.
				executeUpdate(query);

				final StringBuilder builder1 = new StringBuilder();
				builder1.append(" INSERT INTO ");
				builder1.append(schema);
				builder1.append("EST_DAY_SUB_CATEGORY(CATEGORY_NAME,SUB_CATEGORY_NAME,TYPE,TIME_RANGE,PERIODS,EST_MEANS,WEEKS) ");
				builder1.append("VALUES('");
				builder1.append(catName);
				builder1.append("'");
				builder1.append(" ,");

				builder1.append("'");
				builder1.append(peakCatName);
				builder1.append("'");
				builder1.append(" ,");
				// The peak row's TYPE is written as the literal Peak followed by a space, and the
				// off-peak row's as OffPeak; findEstSubCategoryDetails(categoryName, type)
				// compares TYPE against its argument.
				builder1.append("'Peak '");
				builder1.append(",");
				builder1.append("'");
				builder1.append(peakTimeRange);
				builder1.append("'");
				builder1.append(",");

				builder1.append("'");
				builder1.append(peakPeriods);
				builder1.append("'");
				builder1.append(",");
				builder1.append("'");
				builder1.append(estPeakMeans);
				builder1.append("'");
				builder1.append(",");
				// For category Weekday, peak name Morning, range 07-09, periods 3,4, means M1 and
				// 2 weeks, this statement ends VALUES('Weekday' ,'Morning' ,'Peak
				// ','07-09','3,4','M1',2).
				builder1.append(peakEstWeeks);
				builder1.append(")");

				query = builder1.toString();

				logger.info(this, "insert", "Est peak query " + query);
				executeUpdate(query);

				final StringBuilder builder2 = new StringBuilder();
				builder2.append(" INSERT INTO ");
				builder2.append(schema);
				builder2.append("EST_DAY_SUB_CATEGORY(CATEGORY_NAME,SUB_CATEGORY_NAME,TYPE,TIME_RANGE,PERIODS,EST_MEANS,WEEKS) ");
				builder2.append("VALUES('");
				builder2.append(catName);
				builder2.append("'");
				builder2.append(" ,");
				builder2.append("'");
				builder2.append(offPeakCatName);
				builder2.append("'");
				builder2.append(" ,");
				builder2.append(" 'OffPeak' ");
				builder2.append(",");
				builder2.append("'");
				builder2.append(offPeakTimeRange);
				builder2.append("'");
				builder2.append(",");
				builder2.append("'");
				builder2.append(offPeakPeriods);
				builder2.append("'");
				builder2.append(",");
				builder2.append("'");
				builder2.append(estOffPeakMeans);
				builder2.append("'");
				builder2.append(",");
				builder2.append(offPeakEstWeeks);
				builder2.append(")");

				query = builder2.toString();

				logger.info(this, "insert", "Est offpeak query " + query);
				executeUpdate(query);

				logger.info(this, "insert", "Inserted Estimate day Category successfully.");
			}
			catch (SQLException e)
			{
				final ISSException iss = new ISSException(logger.formatMessage("CIHIT60132E"), e);
				logger.exception(this, method, iss);
				// The thrown exception carries only the formatted message; the SQL cause is
				// recorded only by the log call above it.
				throw new BaseAppException(logger.formatMessage("CIHIT60132E"));
			}

		}

	}

	/*
	 * find the subcategory for currentday & time details
	 * 
	 */
	public EstDaySubCategory findSubCategoryByWdayandPeriod(int currentDay, int currentPeriod) throws BaseAppException
	{
		final String method = "findSubCategoryByWdayandPeriod";
		DBObjects dbobj = null;
		ResultSet rs = null;
		EstDaySubCategory estDaySubCategory = null;
		try
		{
			final StringBuilder builder2 = new StringBuilder();
			builder2.append(" SELECT subcat.CATEGORY_NAME,subcat.SUB_CATEGORY_NAME,subcat.TYPE,subcat.TIME_RANGE,subcat.PERIODS,subcat.EST_MEANS,mastercat.WDAY,mastercat.DAY_CATEGORY,subcat.WEEKS FROM ");
			builder2.append(schema);
			builder2.append("EST_DAY_SUB_CATEGORY subcat,");
			builder2.append(schema);
			builder2.append(" EST_DAY_CATEGORY mastercat");
			builder2.append(" WHERE mastercat.CATEGORY_NAME=subcat.CATEGORY_NAME");
			// The weekday is compared as quoted text, so currentDay 3 becomes WDAY = '3'.
			builder2.append(" AND  mastercat.WDAY = '");
			builder2.append(currentDay);
			// PERIODS holds a comma-separated list, and the four tests match currentPeriod as a
			// middle, first, last or only element. For period 5: 3,5,7 matches %,5,%; 5,9 matches
			// 5,%; 2,5 matches %,5; and 5 matches by equality. 15,16 and 2,15 match none of them,
			// so there are no partial-number hits.
			builder2.append("' and (subcat.PERIODS LIKE ('%,");
			builder2.append(currentPeriod);
			builder2.append(",%') or subcat.PERIODS LIKE ('");
			builder2.append(currentPeriod);
			builder2.append(",%') or subcat.PERIODS LIKE('%,");
			builder2.append(currentPeriod);
			builder2.append("') or subcat.PERIODS = '");
			builder2.append(currentPeriod);
			builder2.append("')");

			final String query = builder2.toString();

			logger.info(this, method, "Query: " + query);

			dbobj = executeQuery(query);
			logger.info(this, method, "Query executed successfully");

			rs = dbobj.getResultSet();

			while (rs.next())
			{
				final EstDaySubCategoryVA va = new EstDaySubCategoryVA();
				estDaySubCategory = (EstDaySubCategory) va.assembleVA(rs);
				// Only the first matching sub category is used, even if several rows cover the
				// same weekday and period.
				break;
			}
		}

		catch (Exception re)
		{
			final ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);

			// Unlike the other finders, this one rethrows, with a different message key from the
			// one just logged; the finally block still closes the DBObjects before the exception
			// leaves the method.
			throw new BaseAppException(logger.formatMessage("CIHIT60057E"));

		}
		finally
		{
			try
			{
				if (dbobj != null) dbobj.closeAll();
			}
			catch (SQLException e)
			{
				final ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}
		return estDaySubCategory;

	}
}
