/*
 * Writes transaction log records through the process log DAO that DAOFactory returns for 16. The
 * first record of a process gets a new process id from the TPTOOL_PROCESS_ID_SEQ sequence, is
 * inserted with it, and the id is returned so the caller can set it on later records. Those later
 * records go through logTransactionofProcess, which inserts them as given.
 */
package com.ibm.tptool.its.util;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.TptoolTransactionLog;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.TptoolProcessLogDAO;

import java.sql.SQLException;

public class LogManager {

    public static long logFirstTransactionofProcess(
            TptoolTransactionLog instance) {
        String methodName = "logFirstTransactionofProcess";
        String thisClass = "LogManager";
        // 16 selects the process log DAO
        TptoolProcessLogDAO tpProcdao = (TptoolProcessLogDAO) DAOFactory
                .getDAO(16);
        // Starts at 0, and a failed sequence call is only logged, not rethrown, so the record is
        // then inserted with process id 0 and 0 is returned.
        long seqProcessNo = 0;
        try {
            logger.info(thisClass, methodName, "calling seq");
            seqProcessNo = tpProcdao
                    .getNextValueOfSeq("TPTOOL_PROCESS_ID_SEQ");

        } catch (SQLException se) {
            ISSException iss = new ISSException(logger
                    .formatMessage("CIHIT60051E"), se);
            logger.exception(thisClass, methodName, iss);
        } catch (Exception e) {
            ISSException iss = new ISSException(logger
                    .formatMessage("CIHIT60052E"), e);
            logger.exception(thisClass, methodName, iss);
        }
        // The id is set before the insert so the stored row carries it.
        instance.setProcessId(seqProcessNo);
        tpProcdao.insert(instance);

        logger.info(thisClass, methodName, "process log success");
        return seqProcessNo;
    }

    /**
     * Inserts the record unchanged, with no sequence lookup and no logging; its process id is
     * whatever the caller already set.
     */
    public static void logTransactionofProcess(TptoolTransactionLog instance) {

        TptoolProcessLogDAO tpProcdao = (TptoolProcessLogDAO) DAOFactory
                .getDAO(16);

        tpProcdao.insert(instance);
    }

    /***************************************************************************
     * Private Constants/etc.
     **************************************************************************/
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
    private static final TransCommonLogger logger = TPTLogger.singleton();
}
