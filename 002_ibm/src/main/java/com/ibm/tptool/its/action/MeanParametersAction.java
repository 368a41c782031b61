/*
 * Shows and saves the mean day categories used in calibration. GET and POST both run doPost, which
 * branches on the actionPerformed parameter. With no action, it loads every stored record through
 * the DAO and turns it into a CategoriesBean with putMeanDAOToBean. With "SaveMeanParameters", it
 * rebuilds categories from numbered request parameters through readMeanDetails, then deletes or
 * inserts them and refreshes the session list of category names. Both branches put the categories
 * in the meanCatgsBean request attribute and forward to the same JSP.
 */
package com.ibm.tptool.its.action;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.formulas.EstimationTimeCalculation;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.CategoriesBean;
import com.ibm.tptool.its.data.CategoryBean;
import com.ibm.tptool.its.data.MeanDayCategory;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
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
import javax.servlet.http.HttpSession;

public class MeanParametersAction extends HttpServlet implements Servlet {
	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		// GET requests share the POST handling, so both methods accept the same parameters.
		doPost(request, response);
	}
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		final String METHOD = "doPost";
			RequestDispatcher rd = null;
			List<?> list = null;
			List <?>mlist= new ArrayList();
			List<String> meanCatList = new ArrayList<String>();
			String address = new String();

			HttpSession session = request.getSession();
			logger.info(this, METHOD, "In do post method");
			// The DAO is taken from the factory by its numeric key and is used by both branches.
			MeanDayCategoryDAO meanDAO =
		(MeanDayCategoryDAO) DAOFactory.getDAO(18);

			String actionPerformed = request.getParameter("actionPerformed");
			if(actionPerformed==null || actionPerformed.isEmpty()) {
				try {
					// A load failure is only logged, and processing goes on to build the bean and
					// forward.
					list = meanDAO.findAllMeanCategoryDetails();
				} catch(BaseAppException e) {
					ISSException iss = new ISSException(e);
					logger.exception(this, METHOD, iss);
				}
		CategoriesBean ctgs = putMeanDAOToBean(list);
		request.setAttribute("meanCatgsBean",ctgs);
		address = "/calibration/meanUserParameters.jsp";

	
			} else if ("SaveMeanParameters".equalsIgnoreCase(actionPerformed)) {
			logger.info(this, METHOD, "actionPerformed ="+actionPerformed);
		  		 // The count of submitted categories, with parameters numbered from 1; for
		  		 // example, 2 means meanDayCat1 and meanDayCat2 are read. A missing or non-numeric
		  		 // value makes parseInt throw.
		  		 int totalCat = Integer.parseInt(request.getParameter("meanCategoryNo"));
		  		 CategoryBean mBean = null;
		  		 CategoriesBean catgs=new CategoriesBean();
		  		 boolean saveFailed = false;
		  		 // A count of zero clears the stored records instead of inserting, and a failed
		  		 // delete suppresses the success message.
		  		 if(totalCat==0){
		  		    	try {
							meanDAO.delete();
						} catch (BaseAppException e) {
							saveFailed = true;
							ISSException iss = new ISSException(e);
							logger.exception(this, METHOD, iss);
						}
		  		 }
					   for (int i=0;i<totalCat;i++){
							mBean = readMeanDetails(request,i+1);
							catgs.addCategoryBean(mBean);
					   }
			   		   
					   // Records are inserted only if at least one category was built. All records
					   // are then re-read so that the session's meanDayCatList holds the names as
					   // stored.
					   if(catgs.getCategoryBeanList().size()!=0){
						   try{
						    	meanDAO.insert(catgs);
								mlist = meanDAO.findAllMeanCategoryDetails();
								MeanDayCategory cb;
								Iterator<?> itr = mlist.iterator();
								while(itr.hasNext()) {
									cb = (MeanDayCategory)itr.next();
									meanCatList.add(cb.getCatName());
								}

							session.setAttribute("meanDayCatList", meanCatList);
						}catch(BaseAppException e){
							saveFailed = true;
							ISSException iss = new ISSException(logger.formatMessage("CIHIT60090E"), e);
							logger.exception(this, METHOD, iss);
						}
					}
				// The submitted categories are shown back even if saving failed; only the success
				// message depends on saveFailed.
				request.setAttribute("meanCatgsBean",catgs);
				String msg = "Page Saved Successfully!!";
				if (!saveFailed) {
					request.setAttribute("msg",msg);
				}
				address = "/calibration/meanUserParameters.jsp";

			}

			getServletContext().getRequestDispatcher(address).forward(request, response);

	}
/**
 * Converts the stored mean day category records into a CategoriesBean.
 */
private CategoriesBean putMeanDAOToBean(List list){
		// Each record's day category, name and weekday value are copied in list order.
		CategoriesBean ctgs = new CategoriesBean();
		List<?> mList = list;
		Iterator<?> itr = mList.iterator();
		while(itr.hasNext()){
        	MeanDayCategory meanRecord=null;
			CategoryBean cBean = new CategoryBean();
			meanRecord = (MeanDayCategory)itr.next();
			cBean.setDayCat(meanRecord.getDayCat());
			cBean.setCategoryName(meanRecord.getCatName());
			cBean.setWkDaysInCategory(meanRecord.getWday());
			ctgs.addCategoryBean(cBean);
		}
		return ctgs;
}
	/**
	 * Reads the comma-separated days in meanDayCat plus catNo, so catNo 3 reads meanDayCat3. The
	 * days are passed to EstimationTimeCalculation, and the category name is "Mean" followed by
	 * the day formula it derives. A missing parameter makes the split throw.
	 */
	public CategoryBean readMeanDetails(HttpServletRequest request,int catNo){
		int index = catNo;
		EstimationTimeCalculation dt = new EstimationTimeCalculation();
		CategoryBean bean = new CategoryBean();
		String dayCat = request.getParameter("meanDayCat"+catNo);
		bean.setDayCat(dayCat);
		String days[] = dayCat.split(",");
		dt.setDaysCatDetails(days);
		bean.setCategoryName("Mean"+dt.getDayFormula());
		bean.setWkDaysInCategory(dt.getWday());
		return bean;
	}
}
