/*
 * Purges link report or link forecast data as a Quartz job by calling a stored procedure.
 * execute(JobExecutionContext) copies the formula key from the job data map into the formulaKey
 * field, and the no-argument execute() then reads it, so setFormulaKey must come first when
 * execute() is called directly. The key selects a PURGE_ configuration row. Its string value holds
 * the record count and retention days, and its int value gates the purge and is passed to the
 * procedure. Failures are logged, not rethrown.
 */
package com.ibm.tptool.web;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.formulas.MessageConstants;
import com.ibm.tptool.its.data.TptoolConfig;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.DBAccessDAO;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;
import com.ibm.tptool.its.data.db.dao.TptoolConfigDAO;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.jobs.TptoolJobs;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;

public class PurgeManager implements TptoolJobs, StatefulJob {

    public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Works\n\n5725D70\n\n(C) Copyright Acme Works 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Works.\n\n";
    public final static String SCHEMA = ConfigUtil.config.getString("database.schema");

    private static final TransCommonLogger logger = TPTLogger.singleton();

    private LinkReportDAO lrdao = (LinkReportDAO) DAOFactory.getDAO(5);
    private TptoolConfigDAO tpconfigdao = (TptoolConfigDAO) DAOFactory.getDAO(9);
    private static final String LAST_FORECAST_KEY = MessageConstants.getString("EVL_LAST_FORECAST_KEY");

    private String formulaKey = "";

    private String LINK_FORECAST = "LINKFORECAST";
    private String LINK_REPORT = "LINKREPORT";


    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        final JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();
        formulaKey = jobDataMap.getString("formulaKey");
        this.setFormulaKey(formulaKey);
        execute();
    }

    public void execute() {
        final String method = "execute";

        try {
            logger.traceEntry(this, "execute: Initiating Purging for formula :" + this.getFormulaKey());

            // get the key for this datatype
            final String purgeKey = new StringBuilder("PURGE_").append(getFormulaKey()).toString();

            // get the values from tpconfig;
            final TptoolConfig config = tpconfigdao.findById(purgeKey);
            final String args = config.getStringValue();
            // The string value is expected as "maxRecords,retentionDays", for example "5000,30".
            // Parts are not trimmed, so "5000, 30" makes parseInt of " 30" throw and the purge is
            // logged as a failure.
            final String[] arg = args.split(",");
            String maxRecs = "";
            String daysDataRetain = "";
            final Long disabled = config.getIntValue();

            // if disabled...
            if (disabled == 1 && arg.length==2) {

                maxRecs = arg[0];
                daysDataRetain = arg[1];

                final int intDaysDataRetain = Integer.parseInt(daysDataRetain);

                // The link report DAO is cast only to borrow a connection, which the finally block
                // closes whether or not the call succeeds.
                final DBAccessDAO dao = (DBAccessDAO) lrdao;
                final Connection con = dao.getConnection();
                try {

                // now call the appropriate procedure
                String sql = "";

                // Only the two known keys map to a procedure; any other key throws into the outer
                // catch.
                if(getFormulaKey().equals(LINK_REPORT)) {
                    sql = "{call TPTOOL.cleanLinkReportData6(?,?,?)}";
                } else if(getFormulaKey().equals(LINK_FORECAST)) {
                    sql = "{call TPTOOL.cleanLinkForecastData6(?,?,?)}";
                } else {
                    throw new Exception(logger.formatMessage("CIHIT60020E"));
                }

                final CallableStatement cstmt2 = con.prepareCall(sql,
                                                                 ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                                 ResultSet.CONCUR_UPDATABLE);

                // Tracing "5000,30" with int value 1 under LINKREPORT calls
                // cleanLinkReportData6(5000, 30, 1).
                final int maxRecInt = Integer.parseInt(maxRecs);
                cstmt2.setLong(1, maxRecInt);
                cstmt2.setInt(2, intDaysDataRetain);
                cstmt2.setInt(3, disabled.intValue());

                cstmt2.execute();
                } finally {
                    con.close();
                }

            } // end if disabled

            logger.info(this, method, "Purging completed for formula:" + getFormulaKey());

        } catch (final Exception e) {
            // Exceptions are wrapped and logged here, so the scheduler gets no
            // JobExecutionException from these failures.
            final ISSException iss = new ISSException(logger.formatMessage("CIHIT60020E"), e);
            logger.exception(this, method, iss);
        }
        logger.traceExit(this, "execute");
    }

    /**
     * Parameters arrive only through the job data map, so this stays empty.
     */
    @Override
    public void setParameter(String name, String value) {

    }

    /**
     * @return the formulaKey
     */
    public String getFormulaKey() {
        return formulaKey;
    }

    /**
     * @param formulaKey the formulaKey to set
     */
    public void setFormulaKey(String formulaKey) {
        this.formulaKey = formulaKey;
    }

}
