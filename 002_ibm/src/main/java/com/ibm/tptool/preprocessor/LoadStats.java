/*
 * Loads per-link traffic statistics: it parses comma-separated rows of link, period, weekday,
 * speed and volume into LinkStats records, inserts them through a shared LinkStatsDAO, and reads
 * them back into Hashtables keyed by LinkStatsId. Instance state (user name, statistic type,
 * header flag) drives createHeaderRecord and loadFile. The static loadDatafromDB overloads build
 * SQL text over the configured schema to select records by statistic id, optionally narrowed to a
 * subnet's links, to weekdays or to a window of forecast periods. Each returned table holds one
 * entry per key; duplicates are logged, and which copy survives depends on the overload.
 */
package com.ibm.tptool.preprocessor;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.formulas.MessageConstants;
import com.ibm.tptool.bigmath.nodes.MeanLoadException;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkStats;
import com.ibm.tptool.its.data.LinkStatsId;
import com.ibm.tptool.its.data.TrafficStatistics;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkStatsDAO;
import com.ibm.tptool.its.data.db.dao.TrafficStatisticsDAO;
import com.ibm.tptool.its.data.db.dao.TrafficStatusDAO;
import com.ibm.tptool.its.util.ConfigUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class LoadStats {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n" +
            		"(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" +
            		"US Government Users Restricted Rights - Use, duplication or\n" +
            		"disclosure restricted by GSA ADP Schedule Contract with\n" +
            		"Example Corp.\n\n";

    /**
     * Read once from configuration when the class loads; every SQL string built below prefixes its
     * table names with it.
     */
    final static String SCHEMA = ConfigUtil.config.getString("database.schema");

    /**
     * A single static DAO shared by loadFile and all loadDatafromDB overloads.
     */
    private static LinkStatsDAO lsdao = (LinkStatsDAO)DAOFactory.getDAO(6);

    private static final TransCommonLogger logger = TPTLogger.singleton();

    private String userName;
    private String statType;
    /**
     * Defaults to true, so loadFile skips the first line of a file unless setHeaderRow(false) is
     * called first.
     */
    private boolean headerRow=true;
    /**
     * Set by loadFile to the statistics header looked up by the sid argument; each inserted
     * LinkStats references it.
     */
    private TrafficStatistics trafficStats;

    /**
     * FORECAST_FREQUENCY is 86400 divided by the configured interval, the number of periods in a
     * day; an interval of 900 gives 96, so valid periods run from 0 to 95.
     */
    private static final int
        FORECAST_INTERVAL = MessageConstants.getInt("FORECAST_INTERVAL"),
        FORECAST_FREQUENCY = 86400 / FORECAST_INTERVAL;

    /**
     * Sets the user and type, loads a file into statistic 9, then calls the type-based
     * loadDatafromDB; exceptions from loadFile are swallowed here.
     */
    public static void main(String[] args) {
        LoadStats loadMean = new LoadStats();
        loadMean.setUserName("admin");
        loadMean.setStatType("MEAN");

        try {
            loadMean.loadFile("C:\\projects\\mockAlgo\\data\\Avereage-July.csv", 9);
        } catch (Exception e) {
        }

        loadDatafromDB("MEAN");

    }

    /**
     * Inserts a new TrafficStatistics header with status "LOADED" and returns its generated id;
     * userName and statType must be set first or an IllegalArgumentException is thrown.
     */
    Long createHeaderRecord() throws BaseAppException {
        if(userName==null)
            throw new IllegalArgumentException(logger.formatMessage("CIHIT60034E"));
        if(statType==null)
            throw new IllegalArgumentException(logger.formatMessage("CIHIT60035E"));
        TrafficStatusDAO tsdao = (TrafficStatusDAO) DAOFactory.getDAO(12);
        TrafficStatisticsDAO tstdao = (TrafficStatisticsDAO) DAOFactory.getDAO(10);

        // One Date instance is used for both created and updated dates, so they are identical on
        // the new record.
        Date d = new Date();
        TrafficStatistics trafficStatistics = new TrafficStatistics();
        trafficStatistics.setStatisticType(statType);

        trafficStatistics.setTrafficStatus(tsdao.findById("LOADED"));
        trafficStatistics.setCreatedBy(userName);
        trafficStatistics.setUpdatedBy(userName);
        trafficStatistics.setCreatedDate(d);
        trafficStatistics.setUpdatedDate(d);
        return new Long(tstdao.insert(trafficStatistics));
    }

    /**
     * Every key gets the statistic id returned by getStatId("MEAN"), while the record's
     * TrafficStatistics reference comes from sid, so the two ids can differ.
     */
    void loadFile(String filename, long sid) throws BaseAppException{
        File file = new File(filename);
        String method ="loadFile";
        long statId = getStatId("MEAN");
        //Get traffic_statistic object with id = sid
        TrafficStatisticsDAO tsdao = (TrafficStatisticsDAO) DAOFactory.getDAO(10);
        trafficStats = tsdao.findById(sid);

        try {
            BufferedReader bufRdr = new BufferedReader(new FileReader(file));
            String line = null;
            int row = 0;
            while((line = bufRdr.readLine()) != null) {
                // row is incremented before the header check so that it counts every line,
                // including the header, and is correct in the error message below; short-circuit
                // evaluation keeps the increment even when headerRow is false.
                if(++row==1 && headerRow)
                    continue;
                // Expected columns are link id, period, weekday, speed and volume; extra columns
                // are ignored, and rows with fewer than five are logged and skipped.
                String[] fields = line.split(",");
                if(fields.length<5){
                	logger.warning(this, method, "Line fields < 5: "+fields.length);
                	logger.debug(this, method, line);
                	continue;
                }

                String linkId = cleanQuotes(fields[0]);
                int timeInUnit, wday;
                float speed, volume;

                // A row with a non-numeric value is logged and skipped, and the file keeps
                // loading.
                try {
                    timeInUnit = Integer.parseInt(cleanQuotes(fields[1]));
                    wday = Integer.parseInt(cleanQuotes(fields[2]));
                    speed = Float.parseFloat(cleanQuotes(fields[3]));
                    volume = Float.parseFloat(cleanQuotes(fields[4]));
                } catch (NumberFormatException e) {
                	logger.exception(this, method, logger.formatMessage("CIHIT60036E", line, e.toString()));
                    continue;
                }

                // The floats are widened to Double, so a value such as 0.1f is stored as the
                // double nearest that float, not the exact decimal 0.1.
                LinkStats linkStats = new LinkStats (
                        new LinkStatsId(linkId, statId, wday , timeInUnit),
                        trafficStats,
                        new Double(speed), // setSpeed(speed) as double.
                        new Double(volume)
                );

                // Each row is inserted on its own in a one-element list; a failure is logged with
                // its row number and rethrown, which stops the file at that row after earlier rows
                // were already passed to insert.
                try {
                    List linkStatsList = new ArrayList();
                    linkStatsList.add(linkStats);
                    lsdao.insert(linkStatsList);
                } catch (RuntimeException he) {
                    logger.exception(this, method, logger.formatMessage("CIHIT60037E", row, line));
                    throw new RuntimeException(he);
                }

            }
            bufRdr.close();
        } catch (IOException e) {
            // An I/O failure is logged wrapped in an ISSException and rethrown unchecked.
            ISSException iss = new ISSException(e);
            logger.exception(this, method, iss);
            throw new RuntimeException(e);
        }


    }

    /**
     * Removes every double-quote character anywhere in the string, so "\"L12\"" becomes L12 and
     * a\"b becomes ab; a null argument throws NullPointerException at s.length().
     */
    public String cleanQuotes(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) == '"')
                ;
            else
                sb.append(s.charAt(i));

        return sb.toString();
    }

    //Doubles single quotes so the value can be placed inside a SQL string literal.
    private static String escapeSql(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * When findListByType fails, the error is only logged and list stays the empty ArrayList, so
     * the call then ends in a PreprocessorException. When several statistics match, the first one
     * in the list is used.
     */
    public static long getStatId(String type) {
        TrafficStatisticsDAO tsdao = (TrafficStatisticsDAO) DAOFactory.getDAO(10);
        //Get from db the statistic_id of the mean statistics.
        TrafficStatistics ts = new TrafficStatistics();
        ts.setStatisticType("MEAN");
        List list = new ArrayList();
        try {
            list = tsdao.findListByType(ts.getStatisticType());
        } catch (BaseAppException e) {
            ISSException iss = new ISSException(e);
            logger.exception(LoadStats.class.getSimpleName(), "getStatId", iss);
        }
        if (list.size() == 0)
        	throw new PreprocessorException(logger.formatMessage("CIHIT60038E", type));
        ts = (TrafficStatistics) list.get(0);

        return ts.getStatisticId();

    }

    public static Hashtable loadDatafromDB(String type) {



        return null;
    }

    //Load data for this statistic to hashtable.
    public static Hashtable loadDatafromDB(long stat_id) throws BaseAppException {
        String method = "loadDatafromDB";
        String Class = LoadStats.class.getSimpleName();

        Hashtable ht = new Hashtable();

        List list = null;
        try {
            list = lsdao.findListByStatsId(stat_id);
        } catch (BaseAppException be) {
            throw new MeanLoadException(logger.formatMessage("CIHIT60039E"), be);
        }

        //Insert values into hashtable
        long count = 0;
        for (Iterator i = list.iterator(); i.hasNext();) {
            LinkStats ls = ((LinkStats)i.next());
            LinkStatsId lsk = ls.getId();

            // Hashtable.put replaces an earlier entry, so when a key repeats, the last record in
            // the list is the one kept.
            if (ht.get(lsk) != null) {
                logger.info(Class, method, "Duplicate key\n " + lsk );
            }

            ht.put(lsk, ls);
            // Logs a progress dot on the 1st, 101st, 201st record and so on, because count is
            // tested before it is incremented.
            if (count % 100 == 0)
                logger.info(Class, method, ".");
            count++;
        }

        return ht;
    }

    /**
     * Only rows with wday = -1 are selected, for links listed under the subnet in
     * working_lk_subnet plus any row whose link_id equals the subnet id itself. escapeSql doubles
     * single quotes, so the id cannot end the SQL literal early.
     */
    public static Hashtable loadDatafromDB(long stat_id, String  subnet_id) throws BaseAppException {
        String method = "loadDatafromDB";
        String Class = LoadStats.class.getSimpleName();

        Hashtable ht = new Hashtable();

        List list = null;

        String sql = "select LINK_ID,STATISTIC_ID,WDAY,PERIOD,SPEED,VOLUME from "
            +SCHEMA+".link_stats where wday = -1 and statistic_id = "
            +stat_id+" and ((link_id in (select link_id from "+SCHEMA+".working_lk_subnet where subnet_id = '"+escapeSql(subnet_id)+"'"
            +")) or link_id = '"+escapeSql(subnet_id)+"')";
        logger.info(Class, method,  sql);
        try {
            list = lsdao.findListByFormula(sql);
        } catch (BaseAppException be) {
            throw new MeanLoadException(logger.formatMessage("CIHIT60039E"), be);
        }

        //Insert values into hashtable
        long count = 0;
        for (Iterator i = list.iterator(); i.hasNext();) {
            LinkStats ls = ((LinkStats)i.next());

            LinkStatsId lsk = ls.getId();
            // As in the overload above, later duplicates overwrite earlier ones; only the log
            // level differs between overloads.
            if (ht.get(lsk) != null) {
                logger.info(Class, method, "Duplicate key\n " + lsk );
            }

            ht.put(lsk, ls);

            count++;
        }
        logger.debug(Class, method, "count is: " + count);


        return ht;
    }

    public static Hashtable loadDatafromDB(long stat_id, long subnet_id, int currPeriod) throws BaseAppException {
        String method = "loadDatafromDB";
        String Class = LoadStats.class.getSimpleName();

        Hashtable ht = new Hashtable();

        List list = null;

        // Same query as the String overload, but the numeric subnet id is concatenated directly
        // inside quotes.
        String sql = "select LINK_ID,STATISTIC_ID,WDAY,PERIOD,SPEED,VOLUME from "
            +SCHEMA+".link_stats where wday = -1 and statistic_id = "
            +stat_id+" and ((link_id in (select link_id from "+SCHEMA+".working_lk_subnet where subnet_id = '"+subnet_id+"'"
            +")) or link_id = '"+subnet_id+"')";
        try {
            list = lsdao.findListByFormula(sql);
        } catch (BaseAppException be) {
            throw new MeanLoadException(logger.formatMessage("CIHIT60039E"), be);
        }

        //Insert values into hashtable
        long count = 0;
        for (Iterator i = list.iterator(); i.hasNext();) {
            LinkStats ls = ((LinkStats)i.next());

            LinkStatsId lsk = ls.getId();
            if (ht.get(lsk) != null) {
                logger.warning(Class, method, "Duplicate key\n " + lsk );
            }

            ht.put(lsk, ls);

            count++;
        }
        logger.debug(Class, method, "count is: " + count);


        return ht;
    }

    /**
     * Unlike the other subnet overloads, this one reads links from link_subnet, not
     * working_lk_subnet, and filters on the given weekdays instead of wday = -1.
     */
    public static Hashtable loadDatafromDB(long stat_id, long subnet_id, int[] days) throws BaseAppException {
        String method = "loadDatafromDB";
        String Class = LoadStats.class.getSimpleName();

        Hashtable ht = new Hashtable();

        List list = null;

        StringBuffer sql = new StringBuffer(
                "select LINK_ID,STATISTIC_ID,WDAY,PERIOD,SPEED,VOLUME from " +
                SCHEMA + ".link_stats where statistic_id = " +
                stat_id+
                " and ((link_id in (select link_id from "+SCHEMA+".link_subnet where subnet_id = '"+subnet_id+"'"+
                ")) or link_id = '"+subnet_id +"')"
        );

        // The first day opens a parenthesised OR group that is closed after the loop; for days {1,
        // 3} the text is " and ( wday = 1 or wday = 3)".
        for(int j = 0; j<days.length; j++) {
        		if(j==0)
        			sql.append(" and ( wday = "+days[j]);
        		else
        			sql.append(" or wday = "+ days[j]);
        }
        sql.append(")");
        // Restricts the result to periods 80 through 200 inclusive.
        sql.append(" and ( period > 79 and period < 201)");

        try {
            list = lsdao.findListByFormula(sql.toString());
        } catch (BaseAppException be) {
            throw new MeanLoadException(logger.formatMessage("CIHIT60039E"), be);
        }

        //Insert values into hashtable
        long count = 0;
        for (Iterator i = list.iterator(); i.hasNext();) {
            LinkStats ls = ((LinkStats)i.next());

            LinkStatsId lsk = ls.getId();
            if (ht.get(lsk) != null) {
                logger.warning(Class, method, "Duplicate key\n " + lsk );
            }

            ht.put(lsk, ls);

            count++;
        }


        return ht;
    }

    /**
     * @return Returns the userName.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The userName to set.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return Returns the statType.
     */
    public String getStatType() {
        return statType;
    }

    /**
     * @param statType The statType to set.
     */
    public void setStatType(String statType) {
        this.statType = statType;
    }

    /**
     * @return Returns the headerRow.
     */
    public boolean isHeaderRow() {
        return headerRow;
    }

    /**
     * @param headerRow The headerRow to set.
     */
    public void setHeaderRow(boolean headerRow) {
        this.headerRow = headerRow;
    }

    /**
     * Loads the link stats of a subnet for the periods around the period of the current report.
     * @param stat_id statistic id
     * @param stacks - number of periods before the current period to load.
     * @return link stats keyed by their id
     */
    public static Hashtable loadDatafromDB(long stat_id, String  subnet_id, int stacks, Date currentReport, int FORECAST_INTERVAL, int[] periodsToForecast) throws BaseAppException {
        // The FORECAST_INTERVAL parameter shadows the static field only for building
        // ForecastPeriod; the wrap-around below still uses the static FORECAST_FREQUENCY.
        String method = "loadDatafromDB";
        String Class = LoadStats.class.getSimpleName();

        Hashtable ht = new Hashtable();

        List list = null;

        StringBuffer sql = new StringBuffer(
        		"select LINK_ID,STATISTIC_ID,WDAY,PERIOD,SPEED,VOLUME from " +
        		SCHEMA + ".link_stats where statistic_id = " +
        		stat_id +
        		" and ((link_id in (select link_id from "+SCHEMA+".working_lk_subnet where subnet_id = '"+escapeSql(subnet_id)+"'"+
        		")) or link_id = '"+escapeSql(subnet_id)+"') and WDAY = - 1 and ("
        );

        ForecastPeriod fp = new ForecastPeriod(currentReport, FORECAST_INTERVAL);
        int period = fp.getPeriod();

        int cnt = 0;
        logger.info(Class, method, "Periods to Forecast:" + periodsToForecast.length);
        // The loop covers stacks periods before the current one, the current period, and one
        // period for each entry of periodsToForecast, which is stacks + periodsToForecast.length +
        // 1 values; only the array's length is used.
        for(int j = period - stacks; j<=period + periodsToForecast.length; j++) {
        		// cnt separates the terms with " or " so that the group opened in the SQL prefix
        		// reads "( period = 94 or period = 95 ...)".
        		if(cnt++ > 0)
        			sql.append(" or ");
        		int p = j;
        		// Indexes outside the day wrap by one day length. With 96 periods, current period
        		// 1 and stacks 3, j = -2 becomes 94; with current period 95 and two periods to
        		// forecast, j = 96 and 97 become 0 and 1.
        		if(p<0)
        			p = FORECAST_FREQUENCY + p;
        		if(p > FORECAST_FREQUENCY -1)
        			p = 0 + (p - FORECAST_FREQUENCY);
        		sql.append(" period = "+p);
        }
        sql.append(")");

        logger.info(Class, method, "Query Sql="+sql.toString());

        try {
            list = lsdao.findListByFormula(sql.toString());
        } catch (BaseAppException be) {
            throw new MeanLoadException(logger.formatMessage("CIHIT60039E"), be);
        }

        //Insert values into hashtable
        long count = 0;
        for (Iterator i = list.iterator(); i.hasNext();) {
            LinkStats ls = ((LinkStats)i.next());

            LinkStatsId lsk = ls.getId();
            // Unlike the other overloads, the first record for a key is kept, and later duplicates
            // are skipped and not counted in the "loaded" total.
            if (ht.get(lsk) != null) {
                logger.warning(Class, method, "Duplicate key\n " + lsk );
                logger.info(Class, method, "Skipped Duplicate key" );
                continue;
            }

            ht.put(lsk, ls);

            count++;
        }
        logger.info(Class, method, "loaded: "+count);

        return ht;
    }

}
