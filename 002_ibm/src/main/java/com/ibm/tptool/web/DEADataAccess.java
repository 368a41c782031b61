/*
 * Reads link statistics through DAOs taken from DAOFactory when an instance is created. getMeans
 * and getMeansByPeriod turn a numeric day string into a day group and build a configuration key
 * from the prefix Mean and that group. They look up the statistic id with ConfigUtil and query the
 * link stats DAO with it. getFeed looks up a configured report date and queries the link report
 * DAO. Each method catches exceptions from parsing, lookup and query, logs them and returns null
 * instead of a list.
 */
package com.ibm.tptool.web;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;
import com.ibm.tptool.its.data.db.dao.LinkStatsDAO;
import com.ibm.tptool.its.data.db.dao.TptoolConfigDAO;
import com.ibm.tptool.its.util.ConfigUtil;

import java.util.Date;
import java.util.List;

public class DEADataAccess {

    private static final TransCommonLogger logger = TPTLogger.singleton();

    private LinkReportDAO lrdao = (LinkReportDAO) DAOFactory.getDAO(5);

    private LinkStatsDAO lsdao = (LinkStatsDAO) DAOFactory.getDAO(6);

    /**
     * Prefix for configuration keys that hold statistic ids, e.g. Mean plus TWTH gives MeanTWTH.
     */
    private String formulaKey = "Mean";

    private TptoolConfigDAO tptConfigDao = (TptoolConfigDAO) DAOFactory.getDAO(9);


    public DEADataAccess() {
        super();
    }

    /* get Mean Obs for all links, given day interval */
    public List getMeans(String inputday) {

        final String method = "getMeans";
        logger.traceEntry(this, method);

        List list = null;
        String daystr = "";

        try {


            // A non-numeric inputday throws NumberFormatException, which is caught below, and null
            // is returned. Days 1 and 5 map to MF, 2 to 4 map to TWTH, and 0 and 6 map to SS.
            final int day = Integer.parseInt(inputday);
            switch (day) {
            case 1:
            case 5:
                daystr = "MF";
                break;
            case 2:
            case 3:
            case 4:
                daystr = "TWTH";
                break;
            case 6:
            case 0:
                daystr = "SS";
                break;
            default:
                daystr = "MF";
                // Any other number is logged only when tracing is on, then thrown into the catch
                // block so no query runs.
                if(logger.isTraceEnabled())
                    logger.error(this,method, "Error in input date parameter");
                throw new Exception();
            }


            // get the id
            final long statId = ConfigUtil.getConfigInt(formulaKey + daystr);
            // The id was read from key Mean plus the day group, e.g. MeanTWTH for inputday 3, and
            // the query below uses it.
            logger.info(this, method, "StatsID = " + statId);

            // do the query.
            list = lsdao.findHourlyAvgStats(statId);
        } catch (final Exception e) {
            // On any failure list stays null, so callers must handle a null return.
            final ISSException iss = new ISSException(logger.formatMessage("CIHIT60019E"), e);
            logger.exception(this, method, iss);
        }
        logger.traceExit(this, method);
        return list;
    }

    /* get Mean Obs for all links, given day interval, start period, end period*/
    public List getMeansByPeriod(String inputday, int startPeriod, int endPeriod) {

        final String method = "getMeansByPeriod";
        logger.info(this, method, inputday + "::" + startPeriod + "::" +endPeriod);
        List list1 = null;
        List list2 = null;
        List list3 = null;
        List list4 = null;
        List list5 = null;

        String daystr = "";

        try {

            final int day = Integer.parseInt(inputday);
            switch (day) {
            case 1:
            case 5:
                daystr = "MF";
                break;
            case 2:
            case 3:
            case 4:
                daystr = "TWTH";
                break;
            case 6:
            case 0:
                daystr = "SS";
                break;
            default:
                daystr = "MF";
                if(logger.isTraceEnabled())
                logger.error(this,method, "Error in input date parameter");
                throw new Exception();
            }

            // get the various ids
            final long statId1 = ConfigUtil.getConfigInt(formulaKey + daystr + "_1");
            // One id is read per suffix _1 to _5, e.g. MeanSS_1 to MeanSS_5 for inputday 6, and
            // each is queried with the same period range.
            final long statId2 = ConfigUtil.getConfigInt(formulaKey + daystr + "_2");
            final long statId3 = ConfigUtil.getConfigInt(formulaKey + daystr + "_3");
            final long statId4 = ConfigUtil.getConfigInt(formulaKey + daystr + "_4");
            final long statId5 = ConfigUtil.getConfigInt(formulaKey + daystr + "_5");


            // execute query
            list1 = lsdao.findMeansByPeriod(statId1, startPeriod, endPeriod);
            list2 = lsdao.findMeansByPeriod(statId2, startPeriod, endPeriod);
            list3 = lsdao.findMeansByPeriod(statId3, startPeriod, endPeriod);
            list4 = lsdao.findMeansByPeriod(statId4, startPeriod, endPeriod);
            list5 = lsdao.findMeansByPeriod(statId5, startPeriod, endPeriod);

        } catch (final Exception e) {
            final ISSException iss =
                new ISSException(logger.formatMessage("CIHIT60019E"), e);
            logger.exception(this, method, iss);
            // Returning here keeps the concatenation below from running on unfilled lists.
            return null;
        }

        // The result is list1 itself, extended in place, holding the rows for _1 followed by those
        // for _2 through _5 in order.
        list1.addAll(list2);
        list1.addAll(list3);
        list1.addAll(list4);
        list1.addAll(list5);

        return list1;
    }


    /**
     *  returns list of current info for each link
     */
    public List getFeed() {

        final String method = "getFeed";

        List list = null;

        try {
            // The report date is read from configuration key CurrTrafficReport and passed to
            // findFeed.
            final Date currDate = ConfigUtil.getConfigDate("CurrTrafficReport");

            // do the query.
            list = lrdao.findFeed(currDate);
        } catch (final Exception e) {

            // The exception is logged only when tracing is on, but the stack trace always goes to
            // standard error; list stays null and is returned.
            if(logger.isTraceEnabled()) {
                    logger.exception(this, method, logger.formatMessage("CIHIT60019E", e));
            }

            e.printStackTrace();
        }

        return list;

    }

}
