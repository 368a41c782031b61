/*
 * Reads and writes rows of the TPTOOL_PROCESS_LOG table on behalf of the transaction-log screens
 * and jobs. Each method builds its SQL as text, with the inherited schema prefix joined straight
 * onto table and sequence names and string values passed through escapeSql before quoting.
 * Statements run through the inherited executeUpdate or executeQuery. Each result row becomes a
 * TptoolTransactionLog through a fresh TptoolTransactionLogVA, and the DBObjects handle is closed
 * in a finally block. Database failures caught inside the try blocks are logged as ISSException
 * and not rethrown, so callers see an empty or partial list, or a zero count, instead of an
 * exception.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.TptoolTransactionLog;
import com.ibm.tptool.its.data.voa.TptoolTransactionLogVA;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TptoolProcessLogDAOImpl extends DBAccessDAO implements TptoolProcessLogDAO {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n" +
	"\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with" +
	"\nExample Vendor.\n\n";

	/**
	 * One logger is shared by every method here; it writes each generated query at info level and
	 * wraps failures with a message code.
	 */
	private final static TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * Writes one log row whose TRANSACTION_ID comes from the schema's sequence and whose
	 * CREATED_DATE is the database's current timestamp, so neither value is taken from the
	 * instance.
	 */
	public void insert(TptoolTransactionLog instance) {

		final String method = "insert";

		StringBuffer sbuff = new StringBuffer();



		String statusdesc = instance.getStatusDesc();

		// The status description must be non-null or this throws before any SQL is built. A
		// 250-character value becomes its first 200 characters plus "..", 202 in all, and is
		// written back to the caller's instance.
		if(statusdesc.length()>200){

			statusdesc = statusdesc.substring(0, 200)+"..";
			instance.setStatusDesc(statusdesc);
		}




		// schema is concatenated with no separator, so it has to end with its own dot (or be
		// empty) for the table and sequence names to resolve.
		sbuff.append("INSERT INTO ").append(schema)

		.append("TPTOOL_PROCESS_LOG (TRANSACTION_ID")
		.append(",PROCESS_ID,PROCESS_NAME,PROCESS_DESC,STATUS,STATUS_CODE,STATUS_DESC,INPUT_PARAM_NAME1,")
		.append(" INPUT_PARAM_VALUE1,INPUT_PARAM_NAME2,INPUT_PARAM_VALUE2,INPUT_PARAM_NAME3,INPUT_PARAM_VALUE3,INPUT_PARAM_DESCRIPTION,")
		.append("CREATED_BY,CREATED_DATE)")
		.append(" VALUES( NEXT VALUE FOR " + schema + "TPTOOL_PROCESS_LOG_ID_SEQ,")
		.append(	instance.getProcessId())
		.append(",'").append(escapeSql(instance.getProcessName())).append("'")
		.append(",'").append(escapeSql(instance.getProcessDescription())).append("'")
		.append(",'").append(escapeSql(instance.getStatus())).append("'")
		.append(",'").append(escapeSql(instance.getStatusCode())).append("'")
		.append(",'").append("").append("'")

		.append(",'").append(escapeSql(instance.getInputParam1())).append("'")
		.append(",'").append(escapeSql(instance.getInputParamValue1())).append("'")
		.append(",'").append(escapeSql(instance.getInputParam2())).append("'")
		.append(",'").append(escapeSql(instance.getInputParamValue2())).append("'")
		.append(",'").append(escapeSql(instance.getInputParam3())).append("'")
		.append(",'").append(escapeSql(instance.getInputParamValue3())).append("'")
		.append(",'").append(escapeSql(instance.getInputParamDescription())).append("'")


		.append(",'").append(schema).append("'")
		.append(",timestamp(CURRENT TIMESTAMP))")
		;

		// A failed insert is logged with its message code and the full SQL, then swallowed; the
		// caller cannot tell from the return that nothing was stored.
		try{
			logger.info(this, method, "Query: " + sbuff.toString());
			executeUpdate(sbuff.toString());
			logger.info(this, method, "Executed log insert");
		} catch (SQLException e) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60082E"), e);
			logger.exception(this, method, iss);
			logger.error(this, method,  sbuff.toString());
		}		

	}


	/**
	 * Returns the latest row of each of the noofrec highest PROCESS_IDs, then keeps only the
	 * completed ones or only the others. The status filter runs after FETCH FIRST, so fewer than
	 * noofrec rows can come back: with noofrec 10 and 4 latest rows not COMPLETED, "COMPLETED"
	 * yields 6.
	 */
	public List findTopN(int noofrec,String status) throws BaseAppException {

		final String method = "findTopN";

		StringBuffer sbuff = new StringBuffer();


		List list = new ArrayList();

		ResultSet rs = null;
		DBObjects dbobj = null;

		TptoolTransactionLog tptoolTransactionLog = null;


		// The subquery takes MAX(TRANSACTION_ID) per PROCESS_ID, so each process contributes only
		// its most recent log entry.
		sbuff.append("SELECT TRANSACTION_ID,PROCESS_ID,PROCESS_NAME,PROCESS_DESC,STATUS,STATUS_DESC,CREATED_DATE,INPUT_PARAM_NAME1,INPUT_PARAM_VALUE1 FROM ")
		.append(schema)
		.append("TPTOOL_PROCESS_LOG")
		.append(" WHERE TRANSACTION_ID IN (SELECT MAX(TRANSACTION_ID)")
		.append(" FROM " + schema + "TPTOOL_PROCESS_LOG GROUP BY PROCESS_ID ORDER BY PROCESS_ID DESC FETCH FIRST ")
		.append(noofrec).append(" ROWS ONLY) ");

		// A null status throws here, outside the try. Any value other than COMPLETED (case
		// ignored) selects rows whose status is not COMPLETED.
		if(status.equalsIgnoreCase("COMPLETED")){
			sbuff.append(" and STATUS ='COMPLETED' ");
		} else {
			sbuff.append(" and STATUS !='COMPLETED' ");
		}







		try {
			TptoolTransactionLogVA va;

			logger.info(this, method, sbuff.toString());
			dbobj = executeQuery(sbuff.toString());
			rs = dbobj.getResultSet();


			// Each row gets its own VA; assembleVA returns a general object that is cast to the
			// log type.
			while(rs.next()){

				va = new TptoolTransactionLogVA();
				tptoolTransactionLog = (TptoolTransactionLog)va.assembleVA(rs);
				list.add(tptoolTransactionLog);
			}


		} catch (Exception re ) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);
		} finally {
			// closeAll runs even after a failure; an error while closing is logged and does not
			// replace the result.
			try {
				if (dbobj != null) {
					dbobj.closeAll();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}

		return list;

	}

	/**
	 * Same latest-per-process selection as findTopN, but the status argument is ignored and one
	 * fixed filter applies.
	 */
	public List findTopNAll(int noofrec,String status) throws BaseAppException {

		final String method = "findTopNAll";

		StringBuffer sbuff = new StringBuffer();


		List list = new ArrayList();

		ResultSet rs = null;
		DBObjects dbobj = null;

		TptoolTransactionLog tptoolTransactionLog = null;


		sbuff.append("SELECT TRANSACTION_ID,PROCESS_ID,PROCESS_NAME,PROCESS_DESC,STATUS,STATUS_DESC,CREATED_DATE,INPUT_PARAM_NAME1,INPUT_PARAM_VALUE1 FROM ")
		.append(schema)
		.append("TPTOOL_PROCESS_LOG")
		.append(" WHERE TRANSACTION_ID IN (SELECT MAX(TRANSACTION_ID)")
		.append(" FROM " + schema + "TPTOOL_PROCESS_LOG GROUP BY PROCESS_ID ORDER BY PROCESS_ID DESC FETCH FIRST ")
		.append(noofrec).append(" ROWS ONLY) ");

			// A row passes whenever its status is not INITIATED, since COMPLETED already meets the
			// second test; a NULL status fails both comparisons and is dropped.
			sbuff.append(" and (STATUS ='COMPLETED' ");
			sbuff.append(" OR STATUS !='INITIATED') ");

		try {
			
			TptoolTransactionLogVA va;

			logger.info(this, method, sbuff.toString());
			dbobj = executeQuery(sbuff.toString());
			rs = dbobj.getResultSet();


			while(rs.next()){

				va = new TptoolTransactionLogVA();
				tptoolTransactionLog = (TptoolTransactionLog)va.assembleVA(rs);
				list.add(tptoolTransactionLog);
			}


		} catch (Exception re ) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);
		} finally {
			try {
				if (dbobj != null) {
					dbobj.closeAll();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}

		return list;

	}



	/**
	 * Pages through log rows filtered by status and process description. firstProcId and
	 * lastProcId mark the current page's bounds. FETCH FIRST counts rows, not processes, so one
	 * process with several transactions can fill a page.
	 */
	public List findAllInitComplProc(int noofrec,String procType, String status,
			String actionPerformed, String firstProcId, String lastProcId) throws BaseAppException {

		final String method = "findAllInitComplProc";
		logger.info(this, method, actionPerformed + "::" + firstProcId + "::" + lastProcId);
		StringBuffer sbuff = new StringBuffer();
		StringBuffer whereCond = new StringBuffer("");	
		List list = new ArrayList();
		ResultSet rs = null;
		DBObjects dbobj = null;
		TptoolTransactionLog tptoolTransactionLog = null;

		sbuff.append("SELECT TRANSACTION_ID,PROCESS_ID,PROCESS_NAME,PROCESS_DESC,STATUS,STATUS_DESC,CREATED_DATE,INPUT_PARAM_NAME1,INPUT_PARAM_VALUE1,INPUT_PARAM_NAME2,INPUT_PARAM_VALUE2 FROM ")
		.append(schema)
		.append("TPTOOL_PROCESS_LOG")
		.append(" WHERE ");
		
		// Null, empty or ALL selects the five listed statuses; INIT_COMPLETED selects COMPLETED or
		// INITIATED; any other value must match STATUS exactly.
		if(status!=null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")){
			if(status.equalsIgnoreCase("INIT_COMPLETED")){
				sbuff.append(" (STATUS ='COMPLETED' ");
				sbuff.append(" OR STATUS ='INITIATED')  ");
			}else{
				sbuff.append(" STATUS ='").append(escapeSql(status)).append("' ");
			}

		}
		else{
			sbuff.append(" (STATUS ='INITIATED' ");
			sbuff.append(" OR STATUS ='COMPLETED' ");
			sbuff.append(" OR STATUS ='ERROR' ");
			sbuff.append(" OR STATUS ='COMPLETED_SUCCESS' ");
			sbuff.append(" OR STATUS ='INPROGRESS') ");
		}

		// procType is matched against PROCESS_DESC; null, empty or ALL adds no condition.
		if(procType!=null && !procType.equalsIgnoreCase("") && !procType.equalsIgnoreCase("ALL")){
			sbuff.append(" AND PROCESS_DESC ='").append(escapeSql(procType)).append("' ");
		}
		else{
			sbuff.append("");
		}
		// NextPage with noofrec 20 and firstProcId "105" returns the first 20 rows with PROCESS_ID
		// at or above 105 in ascending order, while the other branches return descending order. A
		// null or non-numeric id throws here, before the try, so it reaches the caller.
		if(actionPerformed!=null && actionPerformed.equalsIgnoreCase("NextPage") && !actionPerformed.equals("")){			
			sbuff.append(" AND PROCESS_ID >= ").append(Long.parseLong(firstProcId.trim())) ;
			sbuff.append(" ORDER BY PROCESS_ID ASC,TRANSACTION_ID ASC FETCH FIRST ").append(noofrec).append(" ROWS ONLY ") ;
		}
		else if(actionPerformed!=null && actionPerformed.equalsIgnoreCase("PreviousPage") && !actionPerformed.equals("")){			
			// PreviousPage walks backwards from lastProcId inclusive, so the boundary process
			// appears again on the new page.
			sbuff.append(" AND PROCESS_ID <= ").append(Long.parseLong(lastProcId.trim())) ;
			sbuff.append(" ORDER BY PROCESS_ID DESC,TRANSACTION_ID ASC FETCH FIRST ").append(noofrec).append(" ROWS ONLY ") ;
		}
		else{
			// With no recognised action, the newest processes come first.
			sbuff.append(" ORDER BY PROCESS_ID DESC,TRANSACTION_ID ASC FETCH FIRST ").append(noofrec).append(" ROWS ONLY ") ;
		}
		logger.info(this, method, "Query:"+sbuff.toString());
		try {
			TptoolTransactionLogVA va;
			dbobj = executeQuery(sbuff.toString());
			rs = dbobj.getResultSet();


			while(rs.next()){

				va = new TptoolTransactionLogVA();
				tptoolTransactionLog = (TptoolTransactionLog)va.assembleVA(rs);				
				list.add(tptoolTransactionLog);
			}


		} catch (Exception re ) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);
		} finally {
			try {
				if (dbobj != null) {
					dbobj.closeAll();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}

		return list;

	}

	/**
	 * Same status and process-description filters as the paging overload, always returning the
	 * newest noofrec rows with no page bounds.
	 */
	public List findAllInitComplProc(int noofrec,String procType, String status) throws BaseAppException {

		final String method = "findAllInitComplProc";

		StringBuffer sbuff = new StringBuffer();
		StringBuffer whereCond = new StringBuffer("");	
		List list = new ArrayList();
		ResultSet rs = null;
		DBObjects dbobj = null;


		TptoolTransactionLog tptoolTransactionLog = null;


		sbuff.append("SELECT TRANSACTION_ID,PROCESS_ID,PROCESS_NAME,PROCESS_DESC,STATUS,STATUS_DESC,CREATED_DATE,INPUT_PARAM_NAME1,INPUT_PARAM_VALUE1,INPUT_PARAM_NAME2,INPUT_PARAM_VALUE2 FROM ")
		.append(schema)
		.append("TPTOOL_PROCESS_LOG")
		.append(" WHERE ");
		
		if(status!=null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")){
			if(status.equalsIgnoreCase("INIT_COMPLETED")){
				sbuff.append(" (STATUS ='COMPLETED' ");
				sbuff.append(" OR STATUS ='INITIATED')  ");
			}else{
				sbuff.append(" STATUS ='").append(escapeSql(status)).append("' ");
			}

		}
		else{
			sbuff.append(" (STATUS ='INITIATED' ");
			sbuff.append(" OR STATUS ='COMPLETED' ");
			sbuff.append(" OR STATUS ='ERROR' ");
			sbuff.append(" OR STATUS ='COMPLETED_SUCCESS' ");
			sbuff.append(" OR STATUS ='INPROGRESS') ");
		}

		if(procType!=null && !procType.equalsIgnoreCase("") && !procType.equalsIgnoreCase("ALL")){
			sbuff.append(" AND PROCESS_DESC ='").append(escapeSql(procType)).append("' ");
		}
		else{
			sbuff.append("");
		}

		sbuff.append(" ORDER BY PROCESS_ID DESC,TRANSACTION_ID ASC FETCH FIRST ").append(noofrec).append(" ROWS ONLY ") ;

		try {
			TptoolTransactionLogVA va;
			dbobj = executeQuery(sbuff.toString());
			rs = dbobj.getResultSet();


			while(rs.next()){

				va = new TptoolTransactionLogVA();
				tptoolTransactionLog = (TptoolTransactionLog)va.assembleVA(rs);				
				list.add(tptoolTransactionLog);
			}


		} catch (Exception re ) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);
		} finally {
			try {
				if (dbobj != null) {
					dbobj.closeAll();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}

		return list;

	}
	/**
	 * Runs the caller's SQL text exactly as given and maps every row through the same assembleVA
	 * step as the other finders.
	 */
	public List findProcesses(String query) throws BaseAppException{
		final String method = "findProcesses";
		
		List list = new ArrayList();
		ResultSet rs = null;
		DBObjects dbobj = null;


		TptoolTransactionLog tptoolTransactionLog = null;


		
		try {
			TptoolTransactionLogVA va;
			logger.info(this, method, query);
			dbobj = executeQuery(query);
			rs = dbobj.getResultSet();


			while(rs.next()){

				va = new TptoolTransactionLogVA();
				tptoolTransactionLog = (TptoolTransactionLog)va.assembleVA(rs);				
				list.add(tptoolTransactionLog);
			}


		} catch (Exception re ) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);
		} finally {
			try {
				if (dbobj != null) {
					dbobj.closeAll();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}

		return list;
	}

	/**
	 * Counts every row in the table with no filter; returns 0 when the query fails or yields no
	 * row.
	 */
	public int findTotalRecords() throws BaseAppException{

		final String method = "findTotalRecords";

		StringBuffer sbuff = new StringBuffer();
		int totalCount = 0;
		
		List list = new ArrayList();
		ResultSet rs = null;
		DBObjects dbobj = null;


		TptoolTransactionLog tptoolTransactionLog = null;


		sbuff.append("SELECT count(1) FROM ")
		.append(schema)
		.append("TPTOOL_PROCESS_LOG");
		

		try {
			dbobj = executeQuery(sbuff.toString());
			rs = dbobj.getResultSet();
			if(rs.next()){
				totalCount = rs.getInt(1);
			}


		} catch (Exception re ) {
			ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
			logger.exception(this, method, iss);
		} finally {
			try {
				if (dbobj != null) {
					dbobj.closeAll();
				}
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
		}

		return totalCount;
	}
}
