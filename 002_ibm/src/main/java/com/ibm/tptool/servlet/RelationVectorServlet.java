/*
 * Builds relationship matrices for network subnets by driving a FindRelatives instance from HTTP
 * requests. GET is forwarded to POST, which reads an optional hop depth and a subnet id. It then
 * runs the search once for that id, or, when the id is "ALL" in any letter case, once per subnet
 * returned by the shared LinkSubnetDAO. Servlet initialization writes a transaction log entry
 * through LogManager, keeping the first entry's returned id in a static field so later entries
 * attach to it. Exceptions inside the request's try block are logged and rethrown as
 * ServletException.
 */
package com.ibm.tptool.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.TptoolTransactionLog;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkSubnetDAO;
import com.ibm.tptool.its.util.LogManager;
import com.ibm.tptool.relatives.FindRelatives;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that generates the relationship matrix for one subnet or for all subnets.
 */
public class RelationVectorServlet extends HttpServlet{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * -1 means no transaction has been logged yet; logTransaction replaces it with the id returned
	 * by the first log call. Being static, it is shared by every instance of this servlet class.
	 */
	private static Long transactionId=-1L;
	
	/**
	 * Looked up once when the class loads and shared by every request.
	 */
	private static LinkSubnetDAO lsdao =(LinkSubnetDAO) DAOFactory.getDAO(7);
	
	private TransCommonLogger logger = TPTLogger.singleton();

    public static final String COPYRIGHT = "\n" +
    "\n" +
    "Licensed Materials - Property of IBM" + "\n"+
            
            "\n" +
            "5725D70" + "\n"+
            
            "\n" +
            "(C) Copyright IBM Corp. 2012 All Rights Reserved" + "\n"+
            
            "\n" +
            "US Government Users Restricted Rights - Use, duplication or" + "\n"+
            "disclosure restricted by GSA ADP Schedule Contract with" + "\n"+
            
            "IBM Corp." + "\n"+
            
            "\n";
    
	/* (non-Javadoc)
	 * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		
		// Runs on every initialization; because transactionId is static, only the first call
		// starts a new transaction and later calls attach to it.
		logTransaction("COMPLETED", "Status completed");
		super.init(config);
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		String methodName = "doGet";
		logger.traceEntry(this,methodName);
		// Both HTTP methods share one code path, so the same query parameters work with GET and
		// POST.
		doPost(request, response);
		logger.traceExit(this,methodName);
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		String methodName = "doPost";
		logger.traceEntry(this,methodName);
		String subnetId = request.getParameter("subnetId");
		String hopsInt = request.getParameter("hopsInt");
		try{
			FindRelatives fr = new FindRelatives(); 
			String path = getServletContext().getRealPath("/");
			fr.setPath(path);
			
			// A missing or empty value keeps FindRelatives' own default depth. "3" sets depth 3,
			// while a non-numeric value throws NumberFormatException, which the catch below turns
			// into a ServletException.
			if ( (null != hopsInt) && (!hopsInt.equals(""))){
				logger.info(this, methodName, "Setting the hops to "+hopsInt);
				fr.setRelaDepth(Integer.parseInt(hopsInt));
			}else{
				logger.debug(this, methodName, "Hops count is not a valid value");
			}
			
			if ((null != subnetId) && (!subnetId.equals(""))){
				// One FindRelatives object is reused for every subnet, with only the subnet id
				// changed per iteration, so the path and depth set above apply to each.
				if (subnetId.equalsIgnoreCase("ALL")) {
					logger.trace(this, methodName, "subnetID =" + subnetId);
					List<String> uniqueSubnetList = lsdao.getAllUniqueSubNets();

					Iterator<String> iter = uniqueSubnetList.iterator();
					while (iter.hasNext()) {
						String sId = (String) iter.next();
						logger.info(this, methodName, "About to find the relatives for SubnetId:" + sId);
						fr.setSubnetId(sId);
						// An exception here ends the loop, so the remaining subnets are not
						// processed.
						fr.findAllRelatives();
						logger.info(this, methodName, "Generated Relationship Matrix for SubnetId:" + sId);
					}

				} else {
					logger.info(this, methodName, "Need to Generate Relationship Matrix Only for SubnetId:" + subnetId);
					fr.setSubnetId(subnetId);
					fr.findAllRelatives();
					logger.info(this, methodName, "Successfully found all relatives for Subnet: " + subnetId);

				}
			}else{
				// A missing subnet id is only logged; the request still completes normally without
				// running any search.
				logger.debug(this, methodName, "Subnet ID is not a valid value");
			}
			
		}catch (Exception e){
		 // The ISSException is used only for logging; the ServletException wraps the original
		 // exception e.
		 ISSException issException = new ISSException(logger.formatMessage("Failed to create relation vector"), e);
		  
	        logger.exception(this,methodName,issException);
	        throw (new ServletException(e));

		}
		logger.traceExit(this,methodName);
	}
	
	 /**
     * @Description: Log Transaction
     * @param status
     * @param statusDesc
     */
    private void logTransaction(String status, String statusDesc) {
        String method = "logTransaction";
        logger.traceEntry(this, "logTransaction:Status Desc:" + statusDesc + "; Status:" + status);
        TptoolTransactionLog instance = new TptoolTransactionLog();
        instance.setProcessId(1L);
        instance.setProcessName("RELATION_VECTOR");
        instance.setProcessDescription("RELATION_VECTOR");

        instance.setStatus(status);
        instance.setStatusDesc(statusDesc);
        // Once an id exists, entries are logged against it; otherwise the id returned for the
        // first entry is stored for later calls.
        if (transactionId.longValue() != -1) {
            instance.setTransactionId(transactionId);
            LogManager.logTransactionofProcess(instance);
        } else {
            transactionId = LogManager.logFirstTransactionofProcess(instance);

        }

        logger.traceExit(this, "logTransaction");
    }
}
