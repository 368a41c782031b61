/*
 * Reads and writes holiday category rows by building SQL text with StringBuilder, prefixing the
 * inherited schema to every table name, and running it through the inherited executeQuery and
 * executeUpdate helpers. Read methods walk the ResultSet of the returned DBObjects, hand each row
 * to a HolidayCategoryVA or HolidayEstDaySubCategoryVA assembler, and gather the results into
 * lists or into HolidayCategoryBean and HolidayCategoriesBean objects; every read closes its
 * DBObjects in a finally block. insert writes category rows and, once per category, calls
 * insertHolidayMean and then insertHolidayEst, whose generated names tie the estimation rows to
 * the mean row. Failures are logged through the shared logger; some methods then throw
 * BaseAppException while others return whatever they had built, so callers must handle null or
 * empty results. The static logger and date formatter are shared by all instances.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.formulas.EstimationTimeCalculation;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.EstDaySubCategory;
import com.ibm.tptool.its.data.HolidayCategoriesBean;
import com.ibm.tptool.its.data.HolidayCategoryBean;
import com.ibm.tptool.its.data.voa.HolidayCategoryVA;
import com.ibm.tptool.its.data.voa.HolidayEstDaySubCategoryVA;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HolidayCategoryDAOImpl extends DBAccessDAO
implements HolidayCategoryDAO
{
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n\n"
            + "5725D70\n\n(C) Copyright Northwind Systems 2012,2013 All Rights Reserved\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\ndisclosure "
            + "restricted by GSA ADP Schedule Contract with\nNorthwind Systems.\n\n";

    /**
     * One logger obtained from TPTLogger.singleton() is shared by every instance and used for
     * debug, trace and exception output in all methods below.
     */
    private static final TransCommonLogger logger =
        TPTLogger.singleton();
    /**
     * Static pattern formatter shared by all instances; it renders a Date as a four-digit year,
     * two-digit month and two-digit day joined by hyphens, the form placed inside the SQL
     * DATE('...') literals built by the two findHolidayCategoryDetails methods.
     */
    private static SimpleDateFormat df1 =
        new SimpleDateFormat( "yyyy-MM-dd" );

    /*
     * Default constructor
     */
    public HolidayCategoryDAOImpl()
    {
        super();

    }

    /*
     * Returns all holiday estimation sub categories.
     */
    public List findEstHolidayCategoryDetails()
    throws BaseAppException
    {

        final String method =
            "findEstHolidayCategoryDetails";
        DBObjects dbobj = null;
        ResultSet rs = null;
        HolidayCategoryDBHelper holidayCategory = null;

        // Created before the try so it is returned even when the query fails; an error therefore
        // yields an empty or partly filled list, never an exception.
        List hEstCatList = new ArrayList();

        try
        {

            // No WHERE clause, so every row of HOLIDAY_EST_SUB_CATEGORY is read; the six selected
            // columns are what assembleEstVA reads from each row.
            StringBuilder query =
                new StringBuilder(
                    "SELECT cat.HLD_SUB_CAT_NAME," + "cat.TYPE, cat.PERIODS, "
                    + "cat.TIME_RANGE, cat.EST_MEANS_SUB_CAT_NAME, "
                    + "cat.HLD_CAT_NAME " + "FROM " );
            query.append( schema ).append( "HOLIDAY_EST_SUB_CATEGORY" ).append(
                " cat" );

            // executeQuery is inherited and returns a DBObjects wrapper; keeping it in dbobj lets
            // the finally block close it whether or not the loop completes.
            dbobj = executeQuery( query.toString() );

            rs = dbobj.getResultSet();
            while ( rs.next() )
            {
                // A fresh assembler is made per row and its result is cast to
                // HolidayCategoryDBHelper; a failing cast or read is caught below like any other
                // exception.
                HolidayCategoryVA va =
                    new HolidayCategoryVA();
                holidayCategory =
                    (HolidayCategoryDBHelper)va.assembleEstVA( rs );
                hEstCatList.add( holidayCategory );
            }


        }
        catch ( Exception re )
        {
            // The failure is wrapped with the cause and logged only; it is not rethrown, so the
            // caller receives the rows gathered before the error.
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

        }

        finally
        {

            try
            {
                // dbobj stays null if executeQuery itself threw, so the null check keeps the close
                // step from failing; a SQLException from closeAll is logged and does not replace
                // the returned list.
                if ( dbobj != null )
                {
                    dbobj.closeAll();
                }
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );
            }

        }

        return hEstCatList;

    }



    /*
     * Returns all holiday mean categories.
     */
    public List findMeanHolidayCategoryDetails()
    throws BaseAppException
    {

        final String method =
            "findMeanHolidayCategoryDetails";
        DBObjects dbobj = null;
        ResultSet rs = null;
        HolidayCategoryDBHelper holidayCategory = null;

        // As in findEstHolidayCategoryDetails, an empty or partial list is returned rather than an
        // exception when the query or assembly fails.
        List hMeanCatList = new ArrayList();

        try
        {

            // Reads only the sub category name and its parent category name from
            // HOLIDAY_MEANS_CATEGORY, with no filter, which is all assembleMeanVA needs.
            StringBuilder query =
                new StringBuilder(
                    "SELECT cat.HLD_SUB_CAT_NAME, cat.HLD_CAT_NAME FROM " );
            query.append( schema ).append( "HOLIDAY_MEANS_CATEGORY" ).append(
                " cat" );

            dbobj = executeQuery( query.toString() );

            rs = dbobj.getResultSet();
            while ( rs.next() )
            {
                HolidayCategoryVA va =
                    new HolidayCategoryVA();
                // assembleMeanVA fills only the two selected columns; other fields of the helper
                // are left to whatever the assembler sets.
                holidayCategory =
                    (HolidayCategoryDBHelper)va.assembleMeanVA( rs );
                hMeanCatList.add( holidayCategory );
            }


        }
        catch ( Exception re )
        {
            // Logged and swallowed, matching the estimation lookup above.
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );

            }
        }

        return hMeanCatList;

    }

    /*
     * Returns all holiday categories with their holiday dates.
     */
    public HolidayCategoriesBean findAllHolidayCategoryDetails()
    throws BaseAppException
    {

        final String method =
            "findAllHolidayCategoryDetails";
        List hCatList = new ArrayList();
        DBObjects dbobj = null;
        ResultSet rs = null;
        HolidayCategoriesBean allcat = null;
        HolidayCategoryDBHelper holidayCategory = null;

        try
        {

            // DISTINCT drops duplicate name, key, date combinations that the join could repeat;
            // the ORDER BY on HLD_CAT_NAME is required because convertToBusObject groups only
            // consecutive rows with the same name.
            StringBuilder query =
                new StringBuilder(
                    "SELECT DISTINCT cat.HLD_CAT_NAME," + "cat.HCAT_KEY," + "master.HLD_KEY,"
                    + "master.HLD_BEGINDATE FROM " );
            query.append( schema ).append( "HOLIDAY_CATEGORY" ).append(
                " cat," ).append( schema ).append( "HOLIDAY_LIST" ).append(
                " master WHERE master.HCAT_KEY= cat.HCAT_KEY order by " +
                "cat.HLD_CAT_NAME" );

            // Each HOLIDAY_LIST row joined to its HOLIDAY_CATEGORY row by HCAT_KEY becomes one
            // helper holding a category name and one begin date.
            dbobj = executeQuery( query.toString() );

            rs = dbobj.getResultSet();
            while ( rs.next() )
            {
                HolidayCategoryVA va =
                    new HolidayCategoryVA();
                holidayCategory =
                    (HolidayCategoryDBHelper)va.assembleVA( rs );
                hCatList.add( holidayCategory );
            }

            /*
             * Convert the DB helper rows into the business object,
             * grouped by category name
             */

            allcat =
                convertToBusObject( hCatList );


        }
        catch ( Exception re )
        {
            // If the query or conversion fails, allcat is never assigned and the method returns
            // null after logging, not an empty bean.
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );

            }
        }

        // Null after a failure, otherwise a bean with one HolidayCategoryBean per run of equal
        // category names.
        return allcat;

    }

    /**
     * Returns the holiday dates of the day category mapped to subCat through MEAN_DAY_CATEGORY
     * whose begin dates lie between earlierDate and currDate inclusive, newest first; errors are
     * logged and rethrown as BaseAppException.
     */
    public HolidayCategoryBean findHolidayCategoryDetailsNew(
        String subCat, Date currDate, Date earlierDate )
    throws BaseAppException
    {

        final String method =
            "findHolidayCategoryDetailsNew";
        DBObjects dbobj = null;
        ResultSet rs = null;
        HolidayCategoryDBHelper holidayCategory = null;
        HolidayCategoryBean hBean = null;

        try
        {
            // Both dates are formatted before the query is built; a null date makes formatting
            // throw, which the catch below turns into BaseAppException.
            String currStrDt =
                df1.format( currDate );

            String earlierStrDt =
                df1.format( earlierDate );

            // HOLIDAY_CATEGORY, HOLIDAY_LIST and MEAN_DAY_CATEGORY are joined: the category name
            // must equal meanCat.DAY_CATEGORY and the list row must share the category's HCAT_KEY.
            StringBuilder query =
                new StringBuilder(
                    "SELECT hList.HCAT_KEY, hList.HLD_BEGINDATE, "
                    + "hList.HLD_ENDDATE, masterCat.HLD_CAT_NAME, "
                    + "masterCat.HCAT_KEY, meanCat.DAY_CATEGORY FROM "
                    + schema + "HOLIDAY_CATEGORY masterCat, " + schema + "HOLIDAY_LIST hlist, "
                    + schema + "MEAN_DAY_CATEGORY meanCat WHERE masterCat.HLD_CAT_NAME = meanCat.DAY_CATEGORY and " );

            // subCat goes through the inherited escapeSql before being placed between quotes; the
            // date strings are inserted as literals inside DATE().
            query.append( "meanCat.CATEGORY_NAME = '" ).append( escapeSql( subCat ) ).append( "' and " )

                .append( "hlist.HCAT_KEY = masterCat.HCAT_KEY AND " )

                .append( "hlist.HLD_BEGINDATE <= DATE ('" ).append( currStrDt ).append( "')" ).append( " AND " )
                .append( "hlist.HLD_BEGINDATE >= DATE(('" ).append( earlierStrDt ).append( "')) order by " +
                "hlist.HLD_BEGINDATE DESC" );

            // The full SQL text is logged at debug level, which helps when checking which date
            // window was sent.
            logger.debug(
                this,
                method,
                " Get Holidays Query " + query.toString() );

            dbobj = executeQuery( query.toString() );

            rs = dbobj.getResultSet();

            logger.debug(
                this,
                method,
                " Holidays Retreived:" + rs.getFetchSize() );

            // The bean is created before reading rows, so a query with no matches still returns a
            // bean with an empty date list and a null name.
            hBean = new HolidayCategoryBean();

            List newholidayDatesList =
                new ArrayList();
            String catName = null;

            // Each row becomes a HolidayCategoryDBHelper from assembleVAWithSub and is appended in
            // the query's descending date order.
            while ( rs.next() )
            {
                HolidayCategoryVA va = new HolidayCategoryVA();
                holidayCategory =
                    (HolidayCategoryDBHelper)va.assembleVAWithSub( rs );

                newholidayDatesList.add( holidayCategory );

                // catName is overwritten on every row, so it ends as the name on the last row
                // read; if the rows span several category names, only that last one is kept on the
                // bean.
                catName = holidayCategory.getHolidayCatName();
            }

            hBean.setHolidayCatName( catName );
            hBean.setHolidayDates( newholidayDatesList );

        }
        catch ( Exception re )
        {
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

            // The original exception is logged with its cause, but the BaseAppException thrown to
            // the caller carries only the formatted message.
            BaseAppException bae =
                new BaseAppException(
                    logger.formatMessage( "CIHIT60063E" ) );
            throw bae;


        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );

            }
        }

        return hBean;

    }

    /**
     * Same date window and result shape as findHolidayCategoryDetailsNew, but subCat is matched
     * against HOLIDAY_MEANS_CATEGORY.HLD_SUB_CAT_NAME and joined by HLD_CAT_NAME instead of going
     * through MEAN_DAY_CATEGORY.
     */
    public HolidayCategoryBean findHolidayCategoryDetails(
        String subCat, Date currDate, Date earlierDate )
    throws BaseAppException
    {

        final String method =
            "findHolidayCategoryDetails";
        DBObjects dbobj = null;
        ResultSet rs = null;
        HolidayCategoryDBHelper holidayCategory = null;
        HolidayCategoryBean hBean = null;

        try
        {
            // Formatting happens inside the try so a bad date ends in the BaseAppException path
            // below.
            String currStrDt =
                df1.format( currDate );

            String earlierStrDt =
                df1.format( earlierDate );


            StringBuilder query =
                new StringBuilder(
                    "SELECT hList.HLD_BEGINDATE, " +
                    "masterCat.HLD_CAT_NAME,"
                    + "masterCat.HCAT_KEY,"
                    + "meanCat.HLD_SUB_CAT_NAME FROM " );

            // Bounds are inclusive on both ends: a holiday that begins exactly on earlierDate or
            // on currDate is returned, ordered newest first.
            query.append( schema ).append( "HOLIDAY_CATEGORY" ).append(
                " masterCat," ).append( schema ).append( "HOLIDAY_LIST" ).append(
                " hlist, " ).append( schema ).append( "HOLIDAY_MEANS_CATEGORY" ).append(
                " meanCat WHERE masterCat.HLD_CAT_NAME= meanCat.HLD_CAT_NAME " +
                "and" + " meanCat.HLD_SUB_CAT_NAME = '" ).append( escapeSql( subCat ) ).append( "' and " +
                "hlist.HCAT_KEY=masterCat.HCAT_KEY AND " + " hlist.HLD_BEGINDATE <= " +
                "DATE(" +
                "'" ).append( currStrDt ).append( "')" ).append( " AND " + "hlist.HLD_BEGINDATE >= " +
                "DATE('" ).append( earlierStrDt ).append( "')" ).append( " order by " +
                "hlist.HLD_BEGINDATE DESC" );

            logger.debug(
                this,
                method,
                "HolidayCategoryDAOImpl.findHolidayCategoryDetails() query " +
                query.toString() );

            dbobj = executeQuery( query.toString() );

            rs = dbobj.getResultSet();

            // As in the other variant, an empty result still yields a bean with an empty list and
            // null name.
            hBean = new HolidayCategoryBean();

            List newholidayDatesList =
                new ArrayList();
            String catName = null;

            while ( rs.next() )
            {
                HolidayCategoryVA va = new HolidayCategoryVA();
                holidayCategory =
                    (HolidayCategoryDBHelper)va.assembleVAWithSub( rs );

                newholidayDatesList.add( holidayCategory );

                // Keeps the name from the last row, which with descending order is the row with
                // the earliest begin date.
                catName = holidayCategory.getHolidayCatName();
            }

            hBean.setHolidayCatName( catName );
            hBean.setHolidayDates( newholidayDatesList );

        }
        catch ( Exception re )
        {
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

            // The caller sees only the formatted BaseAppException; the underlying cause is
            // available only in the log.
            BaseAppException bae =
                new BaseAppException(
                    logger.formatMessage( "CIHIT60063E" ) );
            throw bae;


        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );

            }
        }

        return hBean;

    }


    /*
     * Returns the holiday dates linked to the given estimation sub category,
     * labelled with the given category name.
     */
    public HolidayCategoryBean findHolidayCategoryByCatName( String catName, String subCatName )
    throws BaseAppException
    {

        // The method name string is used as the tag for every log call in this method.
        final String method =
            "findHolidayCategoryByCatName";
        DBObjects dbobj = null;
        ResultSet rs = null;
        HolidayCategoryDBHelper holidayCategory = null;

        List hCatList = new ArrayList();
        HolidayCategoryBean hBean = null;

        try
        {

            // Both cat.HCAT_KEY and master.HCAT_KEY are selected; they are equal by the join
            // condition, and assembleVA reads the columns it needs from this row shape.
            StringBuilder query =
                new StringBuilder(
                    "SELECT cat.HLD_CAT_NAME,"
                    + " cat.HCAT_KEY, " +
                    "master.HCAT_KEY, " +
                    "master.HLD_BEGINDATE, " +
                    "master.HLD_KEY FROM " );

            // The four tables are joined so that a HOLIDAY_LIST row is returned when its HCAT_KEY
            // equals the WDAY of an EST_DAY_CATEGORY that owns the named sub category; only
            // subCatName filters the rows.
            query.append( schema ).append( "HOLIDAY_CATEGORY" )
                .append(" cat,")
                .append( schema )
                .append("HOLIDAY_LIST")
                .append(" master, ")
                .append( schema )
                .append("EST_DAY_CATEGORY")
                .append(" estcat, ")
                .append( schema )
                .append("EST_DAY_SUB_CATEGORY")
                .append(" estsub ")
                .append("WHERE ")
                .append( "master.HCAT_KEY= cat.HCAT_KEY and " )
                .append( "estsub.category_name = estcat.category_name and ")
                .append( "master.HCAT_KEY= estcat.WDAY and ")
                .append("estsub.sub_category_name = '")
                .append( escapeSql( subCatName ) )
                .append("'");

            // Logged at trace level, so the SQL appears only when trace output is enabled.
            logger.trace(
                this,
                method,
                "Holiday Category query:" + query.toString() );

            dbobj = executeQuery( query.toString() );

            rs = dbobj.getResultSet();
            hBean = new HolidayCategoryBean();
            // Unlike the lookups above, one assembler instance is reused for every row, which
            // works as long as assembleVA builds a new helper per call.
            HolidayCategoryVA va = new HolidayCategoryVA();

            while ( rs.next() )
            {
                holidayCategory =
                    (HolidayCategoryDBHelper)va.assembleVA( rs );
                hCatList.add( holidayCategory );
                // Each collected holiday date is traced as it is read, giving a row-by-row record
                // of the result.
                logger.trace(
                    this,
                    method,
                    "Holiday Category List:" + holidayCategory.getHolidayDate() );
            }

            // catName comes from the caller, so the bean carries that name even when no rows
            // matched and the date list is empty.
            hBean.setHolidayCatName( catName );
            hBean.setHolidayDates( hCatList );

        }
        catch ( Exception re )
        {
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

            // Failures here are not swallowed: the caller receives BaseAppException after the
            // cause is logged.
            BaseAppException bae =
                new BaseAppException(
                    logger.formatMessage( "CIHIT60063E" ) );
            throw bae;


        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );

            }
        }

        return hBean;

    }

    /*
     * Returns the holiday dates of the given holiday category.
     */
    public HolidayCategoryBean findHolidayCategoryByCatNameOrig( String catName )
    throws BaseAppException
    {

        final String method =
            "findHolidayCategoryByCatName";
        DBObjects dbobj = null;
        ResultSet rs = null;
        HolidayCategoryDBHelper holidayCategory = null;

        List hCatList = new ArrayList();
        HolidayCategoryBean hBean = null;

        try
        {

            // Joins HOLIDAY_CATEGORY to HOLIDAY_LIST on HLD_KEY rather than HCAT_KEY and filters
            // by the category name, so each returned row is one holiday date listed under that
            // name.
            StringBuilder query =
                new StringBuilder(
                    "SELECT cat.HLD_CAT_NAME,"
                    + "cat.HLD_KEY,"
                    + "master.HLD_BEGINDATE FROM " );

            query.append( schema ).append( "HOLIDAY_CATEGORY" )
                .append(" cat,")
                .append( schema )
                .append("HOLIDAY_LIST master ")
                .append(" WHERE master.HLD_KEY= cat.HLD_KEY ")
                .append( " and cat.HLD_CAT_NAME= '" ).append( escapeSql( catName ) ).append( "'" );

            dbobj = executeQuery( query.toString() );

            rs = dbobj.getResultSet();
            hBean = new HolidayCategoryBean();
            // The same assembler is reused for every row, as in findHolidayCategoryByCatName.
            HolidayCategoryVA va = new HolidayCategoryVA();

            while ( rs.next() )
            {
                holidayCategory =
                    (HolidayCategoryDBHelper)va.assembleVA( rs );
                hCatList.add( holidayCategory );
            }

            // The bean takes the requested name, not a name read from the rows.
            hBean.setHolidayCatName( catName );
            hBean.setHolidayDates( hCatList );

        }
        catch ( Exception re )
        {
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

            BaseAppException bae =
                new BaseAppException(
                    logger.formatMessage( "CIHIT60063E" ) );
            throw bae;


        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );

            }
        }

        return hBean;

    }

    /**
     * Finds the holiday category whose begin date falls on the same day and
     * month as the given date.
     *
     * @param date
     * @return the matching category, or null if the date is not a holiday
     * @throws BaseAppException
     */
    public HolidayCategoryDBHelper findHolidayCategoryByDate( Date date )
    throws BaseAppException
    {

        final String method =
            "findHolidayCategoryByDate";
        logger.traceEntry(
            this,
            method );

        DBObjects dbobj = null;
        ResultSet rs = null;
        HolidayCategoryDBHelper hcathelper = null;
        // The date is read through a default Calendar, so the day and month used come from the
        // default time zone and locale.
        Calendar calDate =
            Calendar.getInstance();
        calDate.setTime( date );

        try
        {
            StringBuilder query =
                new StringBuilder(
                    "SELECT cat.HLD_CAT_NAME, "
                    + "cat.HCAT_KEY,"
                    + " list.HLD_BEGINDATE, list.HLD_KEY FROM " );

            // Only day and month are compared, never the year, so a listed holiday matches the
            // same calendar day in any year; Calendar.MONTH counts from zero, so for example MONTH
            // 11 plus one gives month 12 in the SQL.
            query.append( schema ).append( "HOLIDAY_CATEGORY" ).append(
                " cat," ).append( schema ).append( "HOLIDAY_LIST" ).append(
                " list " ).append(

                "WHERE " ).append( "list.HCAT_KEY= cat.HCAT_KEY and " ).append( "day(" +
                "list" +
                        ".HLD_BEGINDATE)= " +
                        "'" ).append( calDate.get( Calendar.DATE ) ).append( "' and " ).append( "month(" +
                        "list" +
                        ".HLD_BEGINDATE) " +
                        "= " +
                        "'" ).append( calDate.get( Calendar.MONTH ) + 1 ).append( "'" );


            logger.trace(
                this,
                method,
                "Query:" + query.toString() );
            dbobj = executeQuery( query.toString() );

            rs = dbobj.getResultSet();

            // Only the first row is assembled; with no ORDER BY, which category is returned when
            // several holidays share the day and month depends on the database.
            if ( rs.next() )
            {

                HolidayCategoryVA hcat = new HolidayCategoryVA();
                hcathelper =
                    (HolidayCategoryDBHelper)hcat.assembleVA( rs );

            }

        }
        catch ( Exception re )
        {
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

            // Any query or assembly error becomes BaseAppException, so a null return means only
            // that no holiday matched.
            BaseAppException bae =
                new BaseAppException(
                    logger.formatMessage( "CIHIT60063E" ) );
            throw bae;


        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );

            }
        }

        logger.traceExit(
            this,
            method );
        // Null when no row matched; otherwise the helper built from the first row.
        return hcathelper;

    }


    /*
     * Returns the estimation sub categories of the given holiday category key
     * whose periods contain the given period.
     */
    public List<EstDaySubCategory> findHolidayEstSubCatByCatNamePeriod( String hCatKey, int currentPeriod )
    throws BaseAppException
    {
        final String method =
            "findHolidayEstSubCatByCatNamePeriod";
        DBObjects dbobj = null;
        ResultSet rs = null;
        EstDaySubCategory estDaySubCategory = null;
        // Typed list returned even when the query fails, in which case it holds only the rows read
        // before the error.
        List<EstDaySubCategory> list = new ArrayList<EstDaySubCategory>();

        try
        {


            // estsub.EST_MEANS is read along with type, time range and periods, which
            // HolidayEstDaySubCategoryVA turns into an EstDaySubCategory.
            StringBuilder query =
                new StringBuilder(
                    "SELECT estsub.category_name, " +
                    "estsub.sub_category_name, " +
                    "cat.HCAT_KEY, " +
                    "list.HCAT_KEY, " +
                    "list.HLD_BEGINDATE, " +
                    "estsub.Type, " +
                    "estsub.time_range, " +
                    "estsub.periods, " +
                    "estsub.EST_MEANS " +
                    "FROM ");

             // hCatKey is a String and is quoted in the SQL; the join links the holiday category
             // to estimation categories whose WDAY holds that category key.
             query.append(schema + "HOLIDAY_CATEGORY").append(" cat, ")
             .append(schema + "HOLIDAY_LIST").append(" list, ")
             .append(schema + "est_day_category").append(" estcat, ")
             .append(schema + "est_day_sub_category").append(" estsub ")
             .append("WHERE ")
             .append("list.HCAT_KEY= cat.HCAT_KEY and ")
             .append("estsub.category_name = estcat.category_name and ")
             .append("cat.hcat_key = estcat.wday and ")
             .append("list.HCAT_KEY = '" )
             .append( escapeSql( hCatKey ) )
             .append("' and ")
             .append("(PERIODS LIKE ('%,")
             .append(currentPeriod)
             .append(",%') or ")
             .append("PERIODS LIKE('")
             .append(currentPeriod)
             .append(",%') or ")
             .append("PERIODS LIKE('%,")
             .append(currentPeriod)
             .append("'))");


            // Query text and a success marker are logged separately so a failure can be placed
            // before or after execution.
            logger.debug(
                this,
                method,
                "Query: " + query.toString() );

            dbobj = executeQuery( query.toString() );

            logger.debug(
                this,
                method,
                "Query executed successfully" );

            rs = dbobj.getResultSet();

            while ( rs.next() )
            {
                // A new estimation assembler is made per row; each result is cast to
                // EstDaySubCategory.
                HolidayEstDaySubCategoryVA va = new HolidayEstDaySubCategoryVA();
                estDaySubCategory =
                    (EstDaySubCategory)va.assembleVA( rs );
                list.add( estDaySubCategory );
            }

        }
        catch ( Exception re )
        {
            // Logged and swallowed, so the caller receives an empty or partial list on failure.
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );
            }

        }
        return list;
    }

    public List findHolidayEstSubCatByCatNamePeriodOrig( String catName, int currentPeriod )
    throws BaseAppException
    {

        final String method =
            "findHolidayEstSubCatByCatNamePeriod";
        DBObjects dbobj = null;
        ResultSet rs = null;
        EstDaySubCategory estDaySubCategory = null;
        // Untyped list of EstDaySubCategory objects, returned even after a failure.
        List list = new ArrayList();


        try
        {

            StringBuilder query =
                new StringBuilder(
                    "SELECT HLD_CAT_NAME," +
                    " HLD_SUB_CAT_NAME, TYPE," +
                    " TIME_RANGE, " +
                    "PERIODS, " +
                    "EST_MEANS_SUB_CAT_NAME" +
                    " FROM " );

            // Same comma-delimited PERIODS test as findHolidayEstSubCatByCatNamePeriod, but
            // applied to HOLIDAY_EST_SUB_CATEGORY and filtered by HLD_CAT_NAME instead of a
            // category key.
            query.append( schema ).append( "HOLIDAY_EST_SUB_CATEGORY" )
                .append(" WHERE HLD_CAT_NAME ='")
                .append( escapeSql( catName ) )
                .append( "' AND (PERIODS LIKE ('%," ).append( currentPeriod ).append( ",%') or " )
                .append( "PERIODS LIKE('" ).append( currentPeriod ).append( ",%') or " )
                .append( "PERIODS LIKE('%," ).append( currentPeriod ).append( "'))" );

            logger.debug(
                this,
                method,
                "EstDayCategoryDAOImpl.findSubCategoryByWdayandPeriod() " +
                "query: " + query.toString() );

            dbobj = executeQuery( query.toString() );

            logger.debug(
                this,
                method,
                "query executed successfully" );

            rs = dbobj.getResultSet();

            // Each matching row is assembled into an EstDaySubCategory and appended in database
            // order, since no ORDER BY is given.
            while ( rs.next() )
            {
                HolidayEstDaySubCategoryVA va =
                    new HolidayEstDaySubCategoryVA();
                estDaySubCategory =
                    (EstDaySubCategory)va.assembleVA( rs );
                list.add( estDaySubCategory );
            }

        }
        catch ( Exception re )
        {
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );
            }

        }

        return list;

    }

    public EstDaySubCategory findHolidayEstSubCatBySubCatName(
        String subCatName )
    throws BaseAppException
    {

        final String method =
            "findHolidayEstSubCatByCatName";
        // The result stays null when no row matches or when the query fails, because errors are
        // only logged.
        DBObjects dbobj = null;
        ResultSet rs = null;
        EstDaySubCategory estDaySubCategory = null;


        try
        {


            StringBuilder query =
                new StringBuilder(
                    " SELECT HLD_CAT_NAME," +
                    "HLD_SUB_CAT_NAME," +
                    "TYPE," +
                    "TIME_RANGE," +
                    "PERIODS," +
                    "EST_MEANS_SUB_CAT_NAME" +
                    " FROM " );

            // Looks up a single estimation sub category in HOLIDAY_EST_SUB_CATEGORY by its
            // HLD_SUB_CAT_NAME.
            query.append( schema ).append( "HOLIDAY_EST_SUB_CATEGORY" )
                .append(" WHERE HLD_SUB_CAT_NAME ='")
                .append( escapeSql( subCatName ) )
                .append( "'" );

            logger.debug(
                this,
                method,
                "EstDayCategoryDAOImpl.findSubCategoryByWdayandPeriod()" +
                " query: " + query.toString() );

            dbobj = executeQuery( query.toString() );

            logger.debug(
                this,
                method,
                "query executed successfully" );

            rs = dbobj.getResultSet();

            // Only the first row is used; any further rows with the same sub category name are
            // ignored.
            if ( rs.next() )
            {
                HolidayEstDaySubCategoryVA va =
                    new HolidayEstDaySubCategoryVA();
                estDaySubCategory =
                    (EstDaySubCategory)va.assembleVA( rs );
            }

        }
        catch ( Exception re )
        {
            // Failure is logged and null is returned, so null cannot tell a missing row from a
            // failed query.
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );
            }

        }

        return estDaySubCategory;

    }


    /**
     * Find estimation sub category by sub category name.
     *
     * @param subCatName
     * @return the sub category, or null if none matches
     * @throws BaseAppException
     */
    public EstDaySubCategory findHolidayEstSubCatBySubCatNameNew(
        String subCatName )
    throws BaseAppException
    {

        final String method =
            "findHolidayEstSubCatByCatNameNew";
        logger.traceEntry(
            this,
            method );

        DBObjects dbobj = null;
        ResultSet rs = null;
        EstDaySubCategory estDaySubCategory = null;


        try
        {

            // The whole query is built in one chained expression against EST_DAY_SUB_CATEGORY,
            // using CATEGORY_NAME, SUB_CATEGORY_NAME and EST_MEANS where the older lookup used the
            // HOLIDAY_EST_SUB_CATEGORY column names.
            StringBuilder query =
                new StringBuilder(
                    " SELECT CATEGORY_NAME, SUB_CATEGORY_NAME, TYPE, " +
                    "TIME_RANGE, PERIODS, EST_MEANS" +
                    " FROM " )

                    .append( schema ).append( "EST_DAY_SUB_CATEGORY " ).append( "WHERE" )
                    .append(" SUB_CATEGORY_NAME ='")

                    .append( escapeSql( subCatName ) ).append( "'" );

            logger.debug(
                this,
                method,
                "Query: " + query.toString() );

            dbobj = executeQuery( query.toString() );

            logger.debug(
                this,
                method,
                "Query executed successfully" );

            rs = dbobj.getResultSet();

            // First matching row only, assembled by the same HolidayEstDaySubCategoryVA as the
            // older variant.
            if ( rs.next() )
            {
                HolidayEstDaySubCategoryVA va =
                    new HolidayEstDaySubCategoryVA();
                estDaySubCategory =
                    (EstDaySubCategory)va.assembleVA( rs );
            }

        }

        catch ( Exception re )
        {
            // Swallowed like the older variant; traceExit is still logged below because the catch
            // does not rethrow.
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );
        }

        finally
        {
            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );
            }

        }
        logger.traceExit(
            this,
            method );

        return estDaySubCategory;

    }

    /**
     * Answers whether any holiday in HOLIDAY_LIST begins on the same day and month as date, in any
     * year; query failures are rethrown as BaseAppException rather than reported as false.
     */
    public boolean isDateInHolidayCategory( Date date )
    throws BaseAppException
    {

        final String method =
            "isDateInHolidayCategory";
        logger.traceEntry(
            this,
            method );

        DBObjects dbobj = null;
        ResultSet rs = null;
        boolean isHld = false;
        // The Calendar converts the date to day-of-month and zero-based month in the default time
        // zone.
        Calendar calDate =
            Calendar.getInstance();
        calDate.setTime( date );

        try
        {

            StringBuilder query =
                new StringBuilder(
                    "SELECT cat.HLD_CAT_NAME, "
                    + "cat.HCAT_KEY,"
                    + " list.HLD_BEGINDATE FROM " );

            // Same day and month match as findHolidayCategoryByDate; for example a Calendar with
            // DATE 7 and MONTH 2 produces DAY = '7' and MONTH = '3'.
            query.append( schema ).append( "HOLIDAY_CATEGORY" )
                .append(" cat,")
                .append( schema ).append("HOLIDAY_LIST list WHERE ")
                .append( "list.HCAT_KEY= cat.HCAT_KEY and " ).append( "DAY(list.HLD_BEGINDATE)= " ).append( "'" )

                .append(
                    calDate.get( Calendar.DATE ) )
                    .append( "' and " ).append( "MONTH(list.HLD_BEGINDATE) " ).append( "= " ).append( "'" )
                    .append(
                        calDate.get( Calendar.MONTH ) + 1 )
                        .append( "'" );


            logger.trace(
                this,
                method,
                "Query: " + query.toString() );
            dbobj = executeQuery( query.toString() );

            rs = dbobj.getResultSet();

            logger.debug(
                this,
                method,
                "is Holiday Query: " + query.toString() );

            // One row is enough to answer true; the remaining rows are never read.
            if ( rs.next() )
            {

                isHld = true;
                logger.debug(
                    this,
                    method,
                    "isHLD = true" );
            }

        }
        catch ( Exception re )
        {
            ISSException iss =
                new ISSException(
                    logger.formatMessage( "CIHIT60055E" ), re );
            logger.exception(
                this,
                method,
                iss );

            // Throwing here keeps a failed lookup from being mistaken for a non-holiday date.
            BaseAppException bae =
                new BaseAppException(
                    logger.formatMessage( "CIHIT60063E" ) );
            throw bae;


        }

        finally
        {

            try
            {
                if (dbobj != null) dbobj.closeAll();
            }
            catch ( SQLException e )
            {
                ISSException iss =
                    new ISSException(
                        e );
                logger.exception(
                    this,
                    method,
                    iss );

            }
        }

        logger.traceExit(
            this,
            method );
        return isHld;
    }

    /**
     * Writes the single HOLIDAY_MEANS_CATEGORY row for the helper's category; insertHolidayEst
     * builds matching names, so the two rely on the same naming.
     */
    public void insertHolidayMean( HolidayCategoryDBHelper object )
    throws BaseAppException
    {
        final String method =
            "insertHolidayMean";
        StringBuilder query2;
        HolidayCategoryDBHelper dbHelper = object;
        // Add Mean Category
        query2 =
            new StringBuilder(
                " INSERT INTO " );
        // The mean sub category name is the text Mean, then the escaped category name, then HLD; a
        // category named Winter gets MeanWinterHLD, the value the estimation rows later store in
        // EST_MEANS_SUB_CAT_NAME.
        query2.append( schema ).append( "HOLIDAY_MEANS_CATEGORY" ).append(

            "(HLD_SUB_CAT_NAME,HLD_CAT_NAME) ").append( "VALUES('Mean" ).append(
            escapeSql( dbHelper.getHolidayCatName() ) ).append( "HLD','" ).append( escapeSql( dbHelper.getHolidayCatName() ) ).append( "')" );
        logger.debug(
            this,
            method,
            "Holiday Mean category insert query " + query2.toString() );
        // An SQLException is logged and not rethrown, so insert continues even if this row was not
        // written.
        try
        {
            executeUpdate( query2.toString() );
        }
        catch ( SQLException e )
        {
            ISSException iss =
                new ISSException(
                    e );
            logger.exception(
                this,
                "insertHolidayMean",
                iss );
        }
    }

    /**
     * Writes two HOLIDAY_EST_SUB_CATEGORY rows, one of TYPE PEAK and one of TYPE OFFPEAK, each
     * pointing at the mean row created by insertHolidayMean.
     */
    public void insertHolidayEst( HolidayCategoryDBHelper object )
    throws BaseAppException
    {
        final String method =
            "insertHolidayEst";
        // One calculator is reused for both rows: setTimeDetails is called again before the second
        // getPeriods, so the order of these calls decides which periods each row gets.
        EstimationTimeCalculation calTime = new EstimationTimeCalculation();
        StringBuilder query3;
        HolidayCategoryDBHelper dbHelper = object;
        // Insert two rows in Holiday_Est_Cat for peak and offpeak

        String HLD_PEAK_TIMERANGE = "com.ibm.bigmath.formulas.HolidayEstimate.PeakTimeRange";
        // These two keys are passed to MessageConstants.getString to obtain time range text, and
        // the same key strings are also written verbatim into the TIME_RANGE column.
        String HLD_OFFPEAK_TIMERANGE = "com.ibm.bigmath.formulas.HolidayEstimate.OffPeakTimeRange";

        // The peak periods are computed before the try, so an exception from this lookup reaches
        // the caller instead of being logged here.
        calTime.setTimeDetails( com.ibm.tptool.bigmath.formulas.MessageConstants.getString( HLD_PEAK_TIMERANGE ) );
        String peakPeriods = calTime.getPeriods();

        try
        {
            StringBuilder query2 =
                new StringBuilder(
                    " INSERT INTO " );
            // For a category named Winter the peak row is PeakWinterHLD of type PEAK, with the
            // computed periods, the peak range key, MeanWinterHLD as its mean and Winter as its
            // category.
            query2.append( schema ).append( "HOLIDAY_EST_SUB_CATEGORY" ).append(

                "(HLD_SUB_CAT_NAME,TYPE,PERIODS,TIME_RANGE,EST_MEANS_SUB_CAT_NAME,HLD_CAT_NAME) " )
                .append( "VALUES('Peak" ).append( escapeSql( dbHelper.getHolidayCatName() ) ).append( "HLD','PEAK' ," ).append(
                    "'" ).append(
                    peakPeriods ).append( "'," ).append(
                    "'com.ibm.bigmath.formulas.HolidayEstimate" +
                    ".PeakTimeRange" ).append( "', " ).append( "'Mean" ).append( escapeSql( dbHelper.getHolidayCatName() ) )
                    .append( "HLD'," ).append(
                    "'" ).append( escapeSql( dbHelper.getHolidayCatName() ) ).append( "'" ).append( ")" );

            logger.debug(
                this,
                method,
                "Holiday Est Peak category insert query " + query2.toString() );
            // The peak row is written before the off-peak periods are computed; if that
            // computation or the second insert fails, the peak row stays in place.
            executeUpdate( query2.toString() );
            logger.debug(
                this,
                method,
                "inserted holiday est peak cat successfully!!" );

            // Re-runs the calculator with the off-peak range so getPeriods now reflects it rather
            // than the peak range.
            calTime.setTimeDetails( com.ibm.tptool.bigmath.formulas.MessageConstants.getString( HLD_OFFPEAK_TIMERANGE ) );
            String offPeakPeriods = calTime.getPeriods();

            query3 =
                new StringBuilder(
                    " INSERT INTO " );
            // Off-peak counterpart of the peak row: name OffPeak plus category plus HLD, TYPE
            // OFFPEAK, and the same mean and category names.
            query3.append( schema ).append( "HOLIDAY_EST_SUB_CATEGORY" ).append(

                "(HLD_SUB_CAT_NAME,TYPE,PERIODS,TIME_RANGE,EST_MEANS_SUB_CAT_NAME,HLD_CAT_NAME) " )
                .append( "VALUES('OffPeak" ).append( escapeSql( dbHelper.getHolidayCatName() ) ).append( "HLD','OFFPEAK' ," ).append(
                    "'" ).append( offPeakPeriods ).append( "'," ).append(
                    "'com.ibm.bigmath.formulas.HolidayEstimate.OffPeakTimeRange" )
                    .append(
                        "', " ).append( "'Mean" ).append( escapeSql( dbHelper.getHolidayCatName() ) ).append( "HLD'," ).append(
                        "'" ).append( escapeSql( dbHelper.getHolidayCatName() ) ).append( "'" ).append( ")" );
            logger.debug(
                this,
                method,
                "Holiday Est OffPeak category insert query " + query3.toString() );
            executeUpdate( query3.toString() );
            logger.debug(
                this,
                method,
                "inserted holiday Offest peak cat successfully!!" );

        }
        catch ( Exception e )
        {
            // Any exception in either insert is logged and swallowed, so insert cannot tell that
            // estimation rows are missing.
            ISSException iss =
                new ISSException(
                    e );
            logger.exception(
                this,
                "insertHolidayEst",
                iss );
        }

    }

    /*
     * Insert the given holiday categories together with their mean and
     * estimation categories.
     *
     * @param h -
     *            A given holiday categories bean.
     */
    public void insert( HolidayCategoriesBean h )
    throws BaseAppException
    {

        final String method =
            "insert";
        Connection conn = null;
        HolidayCategoriesBean hCatsBean =
            h;
        // Walks each category bean, and inside it each date helper, inserting one HOLIDAY_CATEGORY
        // row per date.
        Iterator itr =
            hCatsBean.getHolidayCatBeanList().iterator();
        while ( itr.hasNext() )
        {
            HolidayCategoryBean hBean =
                (HolidayCategoryBean)itr.next();
            List listdates =
                hBean.getHolidayDates();
            Iterator iterdates =
                listdates.iterator();
            // Reset for every category so the mean and estimation rows are written once per
            // category, not once per date.
            boolean meanInserted = false;

            while ( iterdates.hasNext() )
            {
                HolidayCategoryDBHelper object =
                    (HolidayCategoryDBHelper)iterdates.next();
                try
                {
                    StringBuilder query =
                        new StringBuilder(
                            " INSERT INTO " );
                    // INSERT ... SELECT copies HCAT_KEY and HLD_KEY from the HOLIDAY_LIST row
                    // whose HLD_KEY equals the helper's date key, paired with the helper's
                    // category name; the key is appended unquoted, and a key with no list row
                    // inserts nothing.
                    query.append( schema ).append( "HOLIDAY_CATEGORY" ).append(

                        "(HLD_CAT_NAME,HCAT_KEY,HLD_KEY) " ).append( "SELECT '" ).append( escapeSql( object.getHolidayCatName() ) ).append(
                        "',HCAT_KEY,HLD_KEY FROM " ).append( schema ).append( "HOLIDAY_LIST WHERE HLD_KEY = " ).append( object.getHolidayDateKey() );
                    logger.debug(
                        this,
                        method,
                        "Holiday Insert query " + query.toString() );
                    executeUpdate( query.toString() );
                    logger.debug(
                        this,
                        method,
                        "inserted holiday cat successfully!!" );

                    // Runs only after the first date's insert succeeds, so a category whose every
                    // date insert fails gets no mean or estimation rows.
                    if ( !meanInserted )
                    {
                        insertHolidayMean( object );

                        insertHolidayEst( object );
                        // Set only after both calls return; both swallow their own errors, so
                        // later dates of the same category never retry them.
                        meanInserted = true;
                    }

                }

                catch ( SQLException e )
                {
                    ISSException iss =
                        new ISSException(
                            e );
                    logger.exception(
                        this,
                        method,
                        iss );

                    // The first SQLException on a category row stops the whole insert; rows
                    // written in earlier iterations are not undone here.
                    BaseAppException bae =
                        new BaseAppException(
                            logger.formatMessage( "CIHIT60064E" ) );

                    throw bae;

                }

            }
        }


    }

    /**
     * Groups helpers into HolidayCategoryBeans by category name, relying on the input being sorted
     * by name as findAllHolidayCategoryDetails orders it; unsorted input produces several beans
     * for one name.
     */
    private HolidayCategoriesBean convertToBusObject( List list )
    {
        final String method =
            "convertToBusObject";
        HolidayCategoriesBean ctgsBean =
            new HolidayCategoriesBean();
        List hList =
            list;
        Iterator itr =
            hList.iterator();
        String lastCatName =
            "";
        // Points at the date list of the most recently opened bean, so appending to it also grows
        // that bean's list.
        List newholidayDatesList = null;

        while ( itr.hasNext() )
        {
            HolidayCategoryDBHelper holidayCatRecord =
                (HolidayCategoryDBHelper)itr.next();
            String currentCatName =
                holidayCatRecord.getHolidayCatName();

            logger.debug(
                this,
                method,
                "currCatName " + currentCatName );
            // A row joins the current group only when its name is present and equals the previous
            // row's name; the first row always opens a group, and a null or empty name always
            // starts a new bean.
            if ( currentCatName != null && !currentCatName.equals( "" ) && lastCatName.equals( currentCatName ) )
            {
                newholidayDatesList.add( holidayCatRecord );
            }
            else
            {

                // Rows A, A, B in that order give two beans: A holding two helpers and B holding
                // one.
                newholidayDatesList =
                    new ArrayList();
                HolidayCategoryBean hBean =
                    new HolidayCategoryBean();

                hBean.setHolidayCatName( holidayCatRecord.getHolidayCatName() );
                newholidayDatesList.add(
                    holidayCatRecord );
                hBean.setHolidayDates( newholidayDatesList );

                ctgsBean.addHolidayCatBean( hBean );
            }

            // Records this row's name so the next row can be compared with it.
            lastCatName =
                holidayCatRecord.getHolidayCatName();

        }

        return ctgsBean;
    }

    /**
     * Empties HOLIDAY_CATEGORY, HOLIDAY_MEANS_CATEGORY and HOLIDAY_EST_SUB_CATEGORY in that order;
     * HOLIDAY_LIST is left untouched.
     */
    public void deleteAll()
    throws BaseAppException
    {

        try
        {
            StringBuilder delCatQuery =
                new StringBuilder(
                    "DELETE FROM " );

            delCatQuery.append( schema ).append( "HOLIDAY_CATEGORY" );
            // Each delete runs on its own; if one fails, the later deletes are skipped and the
            // error is only logged, so some tables can be left with data.
            executeUpdate( delCatQuery.toString() );

            StringBuilder delHldMeanQuery =
                new StringBuilder(
                    "DELETE FROM " );

            delHldMeanQuery.append( schema ).append( "HOLIDAY_MEANS_CATEGORY" );
            executeUpdate( delHldMeanQuery.toString() );

            StringBuilder delHldEstQuery =
                new StringBuilder(
                    "DELETE FROM " );

            delHldEstQuery.append( schema ).append( "HOLIDAY_EST_SUB_CATEGORY" );
            executeUpdate( delHldEstQuery.toString() );

        }
        catch ( SQLException e )
        {

            // The SQLException is logged and not rethrown, so callers get no signal that the
            // tables were not cleared.
            ISSException iss =
                new ISSException(
                    e );
            logger.exception(
                this,
                "deleteAll",
                iss );

        }

    }

}
