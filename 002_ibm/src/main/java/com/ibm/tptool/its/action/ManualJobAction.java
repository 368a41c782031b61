/*
 * Servlet that builds the category choices for the manual job page. It takes the names of the
 * mean-day categories, then the estimated-day subcategory names, into one list. That list is set
 * as the categoryList request attribute before forwarding to /calibration/manual_job.jsp. GET
 * requests go through doPost.
 */
package com.ibm.tptool.its.action;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.EstDaySubCategory;
import com.ibm.tptool.its.data.MeanDayCategory;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.EstDayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.HolidayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.MeanDayCategoryDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ManualJobAction extends HttpServlet implements Servlet {

	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	private TransCommonLogger logger = TPTLogger.singleton();
	/**
	 * The DAOs are instance fields fetched once when the servlet is constructed, and every request
	 * that instance serves uses them.
	 */
	EstDayCategoryDAO  estDAO =
		(EstDayCategoryDAO) DAOFactory.getDAO(19);
	MeanDayCategoryDAO meanDAO = 
		(MeanDayCategoryDAO) DAOFactory.getDAO(18);
	HolidayCategoryDAO holidayDAO = 
		(HolidayCategoryDAO) DAOFactory.getDAO(22);

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
			doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
			RequestDispatcher rd = null;
			List<String> catlist = new ArrayList<String>();
			List <EstDaySubCategory>elist = new ArrayList<EstDaySubCategory>();
			List <MeanDayCategory>mlist = new ArrayList<MeanDayCategory>();
			List <String> alllist = new ArrayList<String>();
			// If meanDAO throws, estDAO is never called, so elist stays empty; either failure is
			// logged and the page still renders with whatever names were collected.
			try {
				mlist = meanDAO.findAllMeanCategoryDetails();
				elist = estDAO.findEstSubCategoryDetails();	
			} catch(BaseAppException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, "doPost()", iss);
			}
			MeanDayCategory meancat;
			String mcatName;
			// Mean-day names are added first and subcategory names after them; null or empty names
			// are skipped and duplicates are kept. For example, mean names "A" and "" with
			// subcategory name "B" give ["A", "B"].
			Iterator<MeanDayCategory> mitr = mlist.iterator();
			while(mitr.hasNext()) {
				meancat = (MeanDayCategory)mitr.next();
				mcatName=meancat.getCatName();
				if(mcatName!=null && !mcatName.isEmpty()) {
					alllist.add(mcatName);
				}
			}
	
			EstDaySubCategory estDayCat;
			String ecatName;
			Iterator<EstDaySubCategory> eitr = elist.iterator();
			while(eitr.hasNext()) {
				estDayCat = (EstDaySubCategory)eitr.next();
				ecatName=estDayCat.getSubCatName();
				if(ecatName!=null && !ecatName.isEmpty()) {
					alllist.add(ecatName);
				}
			}

			// The list is set on the request, not the session, so it is rebuilt on every call.
			request.setAttribute("categoryList", alllist);
			getServletContext().getRequestDispatcher("/calibration/manual_job.jsp").forward(request, response);

	}
}
