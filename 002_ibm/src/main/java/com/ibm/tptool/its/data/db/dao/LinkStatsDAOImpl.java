/*
 * Reads and writes rows of the LINK_STATS table, where each row holds a speed and a volume for one
 * link, statistic, weekday and period. Each read builds its SQL text with the schema prefix from
 * DBAccessDAO and runs it through executeQuery. It then turns every result row into a LinkStats
 * with a fresh LinkStatsVA and closes the DBObjects in finally. The averaging queries give their
 * aggregates the plain column names, so the same assembly step reads them. Writes go as one JDBC
 * batch on a connection this class opens and closes itself, and SQL failures are logged and
 * rethrown as BaseAppException with a formatted message code.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkStats;
import com.ibm.tptool.its.data.LinkStatsId;
import com.ibm.tptool.its.data.voa.LinkStatsVA;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * LinkStats DAO implementation
 *
 */
public class LinkStatsDAOImpl extends DBAccessDAO implements LinkStatsDAO {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp" + "\n\n5725D70" + "\n\n(C) Copyright Example Corp. 2012,2013"
            + " All Rights Reserved" + "\n\nUS Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with" + "\nExample Corp.\n\n";

    /**
     * One logger from TPTLogger, shared by every instance of this DAO; each method passes its own
     * name so log entries can be traced to it.
     */
    private static final TransCommonLogger logger = TPTLogger.singleton();

    /** {@inheritDoc} 
     * 
     * */
    public LinkStats findById(LinkStatsId id) throws BaseAppException {
        String method = "findById";
        logger.debug(this, method, "getting LinkStats instance with id: " + id);
        ResultSet rs = null;
        LinkStats obj = null;
        DBObjects dbobj = null;
        try {
            // LINK_ID is matched as a quoted string with each single quote doubled, so the value
            // stays inside the literal; the other three key parts are numeric and are appended as
            // they are.
            String query = "SELECT LINK_ID,STATISTIC_ID,WDAY,PERIOD,SPEED,VOLUME FROM " + schema + "LINK_STATS " + " WHERE LINK_ID=" + "'"
                    + String.valueOf(id.getLinkId()).replace("'", "''") + "'" + " AND STATISTIC_ID=" + id.getStatisticId() + " AND WDAY=" + id.getWday()
                    + " AND PERIOD=" + id.getPeriod();
            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            // Only the first row is read, since the four columns form the full key; when nothing
            // matches, obj stays null and null is returned.
            if (rs.next()) {
                LinkStatsVA va = new LinkStatsVA();
                obj = (LinkStats) va.assembleVA(rs);
            }
        } catch (SQLException re) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
            logger.exception(this, method, iss);
            // The SQLException goes only into the logged wrapper and is not attached to the
            // BaseAppException, so callers see just the message code CIHIT60074E.
            throw new BaseAppException(logger.formatMessage("CIHIT60074E"));

        } finally {
            try {
                // A failure while closing is only logged, so it never replaces the returned value
                // or an exception that is already being thrown.
                if (dbobj != null) dbobj.closeAll();
            } catch (SQLException e) {
                ISSException iss = new ISSException(e);
                logger.exception(this, method, iss);

            }
        }
        return obj;

    }

    /** {@inheritDoc} */
    public List findListByStatsId(long id) throws BaseAppException {
        String method = "findListByStatsId";
        logger.debug(this, method, "getting LinkStats instance with id: " + id);
        ResultSet rs = null;
        LinkStats obj = null;
        List list = new ArrayList();
        DBObjects dbobj = null;
        try {
            String query = "SELECT LINK_ID,STATISTIC_ID,WDAY,PERIOD,SPEED,VOLUME FROM " + schema + "LINK_STATS "
                    + " WHERE STATISTIC_ID=" + id;
            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            while (rs.next()) {
                LinkStatsVA va = new LinkStatsVA();
                obj = (LinkStats) va.assembleVA(rs);
                list.add(obj);
            }
            return list;
        } catch (SQLException re) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
            logger.exception(this, method, iss);
            throw new BaseAppException(logger.formatMessage("CIHIT60074E"));

        } finally {
            try {
                if (dbobj != null) dbobj.closeAll();
            } catch (SQLException e) {
                ISSException iss = new ISSException(e);
                logger.exception(this, method, iss);

            }

        }
    }

    /** {@inheritDoc} */
    public void insert(List linkStatsList) throws BaseAppException {
        String method = "insert";
        Connection con = null;
        PreparedStatement psstmt = null;
        LinkStats linkStats = null;
        try {
            // Unlike the read methods, which release resources through DBObjects.closeAll, this
            // method owns the raw Connection and PreparedStatement and must close both itself in
            // finally.
            con = getConnection();
            String query = "INSERT INTO " + schema + "LINK_STATS(LINK_ID,STATISTIC_ID,WDAY,PERIOD,SPEED,VOLUME)"
                    + "VALUES (?,?,?,?,?,?)";
            // One prepared statement is reused for every element; each pass binds all six
            // parameters again before addBatch, so no value carries over from the previous row.
            psstmt = con.prepareStatement(query);
            Iterator iter = linkStatsList.iterator();
            while (iter.hasNext()) {
                linkStats = (LinkStats) iter.next();
                psstmt.setString(1, linkStats.getId().getLinkId());
                psstmt.setLong(2, linkStats.getId().getStatisticId());
                psstmt.setInt(3, linkStats.getId().getWday());
                psstmt.setInt(4, linkStats.getId().getPeriod());
                // Speed and volume are nullable objects: a null is bound as SQL NULL of type
                // DOUBLE, because passing it to setDouble would fail when unboxed.
                if (linkStats.getSpeed() == null) {
                    psstmt.setNull(5, java.sql.Types.DOUBLE);
                } else {
                    psstmt.setDouble(5, linkStats.getSpeed());
                }
                if (linkStats.getVolume() == null) {
                    psstmt.setNull(6, java.sql.Types.DOUBLE);
                } else {
                    psstmt.setDouble(6, linkStats.getVolume());
                }
                psstmt.addBatch();
            }
            // All rows go to the database in this single call after the loop, so nothing is sent
            // until every element has been bound.
            psstmt.executeBatch();
            logger.debug(this, method, "LinkStatsDAOImpl.insert() EXECUTEBATCH COMPLETED");

        } catch (BatchUpdateException be) {
            // linkStats here is the last element bound in the loop, not necessarily the row that
            // the database rejected.
            logger.error(this, method,
                    "Id" + linkStats.getId().getLinkId() + "stat" + linkStats.getId().getStatisticId());
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), be);
            logger.exception(this, method, iss);

            // Report when fewer rows were processed than submitted.
            if (be.getUpdateCounts().length != linkStatsList.size()) {
                // For example, a 10-element list for which the driver reports 7 update counts
                // reaches this line, while a driver that carries on past the failing row and
                // returns 10 counts does not.
                logger.error(this, method, " Failed in insert : " + "linkStats ");
            }
            // Both catch blocks end with CIHIT60075E, the insert message code, where the read
            // methods use CIHIT60074E.
            throw new BaseAppException(logger.formatMessage("CIHIT60075E"));
        }

        catch (SQLException re) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
            logger.exception(this, method, iss);
            logger.error(this, method,
                    "Id:" + linkStats.getId().getLinkId() + ";stat:" + linkStats.getId().getStatisticId());
            throw new BaseAppException(logger.formatMessage("CIHIT60075E"));

        } finally {
            try {
                if (psstmt != null) {
                    // clearBatch drops any queued rows before the statement is closed, whether or
                    // not executeBatch was reached.
                    psstmt.clearBatch();
                    psstmt.close();
                }
            } catch (SQLException e) {
                ISSException iss = new ISSException(e);
                logger.exception(this, method, iss);

            }
            // The connection is closed in its own try, so a failure while closing the statement
            // does not leave the connection open.
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    ISSException iss = new ISSException(e);
                    logger.exception(this, method, iss);

                }
            }
        }
    }

    /** {@inheritDoc} */
    public List findListByFormula(String sql) throws BaseAppException {
        String method = "findListByFormula";
        logger.debug(this, method, "getting LinkStats instance with sql: " + sql);
        ResultSet rs = null;
        LinkStats obj = null;
        List list = null;
        DBObjects dbobj = null;
        try {
            list = new java.util.ArrayList();
            // The caller supplies the whole statement and it is run unchanged; its columns must be
            // ones LinkStatsVA.assembleVA can read, like the SELECT lists of the other finders.
            dbobj = executeQuery(sql);
            rs = dbobj.getResultSet();
            while (rs.next()) {
                LinkStatsVA va = new LinkStatsVA();
                obj = (LinkStats) va.assembleVA(rs);
                list.add(obj);
            }
            return list;
        } catch (SQLException re) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
            logger.exception(this, method, iss);
            throw new BaseAppException(logger.formatMessage("CIHIT60074E"));

        } finally {
            try {
                if (dbobj != null) dbobj.closeAll();
            } catch (SQLException e) {
                ISSException iss = new ISSException(e);
                logger.exception(this, method, iss);

            }

        }
    }

    /** {@inheritDoc} 
     * 
     * */
    public List findHourlyAvgStats(long id) throws BaseAppException {
        String method = "findHourlyAvgStats";
        logger.debug(this, method, "getting LinkStats instance with id: " + id);
        ResultSet rs = null;
        LinkStats obj = null;
        List list = new ArrayList();
        DBObjects dbobj = null;
        try {
            // Rows are grouped per link, weekday and block of periods, where the block is
            // CEILING(PERIOD/12) as the database computes it; if that division is exact, periods 1
            // to 12 give block 1 and 13 to 24 give block 2. WDAY is a grouping column, so
            // AVG(WDAY) is just that weekday, and the block number comes back under the name
            // PERIOD.
            String query = "SELECT AVG(SPEED) AS SPEED,AVG(VOLUME) AS VOLUME,CEILING(PERIOD/12) AS PERIOD,LINK_ID,AVG(WDAY) AS WDAY,"
                    + "STATISTIC_ID FROM " + schema + "LINK_STATS WHERE STATISTIC_ID=" + id + " GROUP BY LINK_ID,"
                    + " CEILING(PERIOD/12),STATISTIC_ID, WDAY ORDER BY PERIOD,LINK_ID";
            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            while (rs.next()) {
                LinkStatsVA va = new LinkStatsVA();
                obj = (LinkStats) va.assembleVA(rs);
                list.add(obj);
            }
            logger.info(this, method, " list=" + list.size());
            return list;
        } catch (SQLException re) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
            logger.exception(this, method, iss);
            throw new BaseAppException(logger.formatMessage("CIHIT60074E"));
        } finally {
            try {
                if (dbobj != null) dbobj.closeAll();
            } catch (SQLException e) {
                ISSException iss = new ISSException(e);
                logger.exception(this, method, iss);

            }

        }

    }

    /**
     * Averages speed and volume per link and weekday over a span of periods for one statistic.
     * Each result row carries PERIOD 1 and the requested statistic id as literals, not values read
     * from the table.
     */
    public List findMeansByPeriod(long statisticId, int startPeriod, int endPeriod) throws BaseAppException {
        String method = "findMeansByPeriod";

        ResultSet rs = null;
        LinkStats obj = null;
        List list = new ArrayList();
        DBObjects dbobj = null;
        String query = "";
        try {
            // A start after the end means the period range wraps around
            if (startPeriod > endPeriod) {
                // Wrapped span, for example startPeriod 280 and endPeriod 10: rows with PERIOD 280
                // or more, or 10 or less, are averaged together.
                query = "SELECT AVG(SPEED) AS SPEED,AVG(VOLUME) AS VOLUME ,1 as PERIOD,\tLINK_ID,AVG(WDAY) AS WDAY,"
                        + statisticId + " AS STATISTIC_ID FROM " + schema + "LINK_STATS WHERE STATISTIC_ID=" + statisticId
                        + " AND (PERIOD>=" + startPeriod + " OR PERIOD  <= " + endPeriod + ") GROUP BY LINK_ID,"
                        + " WDAY ORDER BY LINK_ID";
            } else {
                // Plain inclusive span; equal start and end values select a single period.
                query = "SELECT AVG(SPEED) AS SPEED,AVG(VOLUME) AS VOLUME ,1 as PERIOD,\tLINK_ID,AVG(WDAY) AS WDAY,"
                        + statisticId + " AS STATISTIC_ID FROM " + schema + "LINK_STATS WHERE STATISTIC_ID=" + statisticId
                        + " AND PERIOD>=" + startPeriod + " AND PERIOD  <= " + endPeriod + " GROUP BY LINK_ID,"
                        + " WDAY ORDER BY LINK_ID";
            }

            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            while (rs.next()) {
                LinkStatsVA va = new LinkStatsVA();
                obj = (LinkStats) va.assembleVA(rs);
                list.add(obj);
            }
            return list;
        } catch (SQLException re) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
            logger.exception(this, method, iss);
            throw new BaseAppException(logger.formatMessage("CIHIT60074E"));
        } finally {
            try {
                if (dbobj != null) dbobj.closeAll();
            } catch (SQLException e) {
                ISSException iss = new ISSException(e);
                logger.exception(this, method, iss);

            }

        }

    }

}
