/*
 * Builds a CategoriesBean of estimate day categories from the database. getEstDetailsFromDB
 * fetches the category rows through EstDayCategoryDAO, and putEstDAOToBean then walks them. For
 * each category name, getEstCatAndSubCatRecord runs a PEAK query and an OFFPEAK query and merges
 * the two results into one CategoryBean. A BaseAppException from the DAO is logged instead of
 * rethrown, so such a failure yields an empty or partly filled result rather than an exception.
 */
package com.ibm.tptool.its.data;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.EstDayCategoryDAO;

import java.util.Iterator;
import java.util.List;

public class DBtoBean {

	public static final String COPYRIGHT =
       "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n"
       + "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n"
       + "US Government Users Restricted Rights - Use, duplication or\n"
       + "disclosure restricted by GSA ADP Schedule Contract with\n"
       + "IBM Corp.\n\n";

	private TransCommonLogger logger =  TPTLogger.singleton();

	public  CategoriesBean getEstDetailsFromDB(){
		// Obtains the DAO from DAOFactory by its numeric key and casts it; a fresh lookup happens
		// on every call.
		EstDayCategoryDAO estDAO =(EstDayCategoryDAO) DAOFactory.getDAO(19);
		List list =null;

		try {
			list = estDAO.findEstDayCategoryDetails();
		} catch (BaseAppException e) {
			// Wraps the exception in ISSException only so it can be logged. The list stays null
			// and the method carries on, which gives an empty CategoriesBean.
			ISSException iss = new ISSException(e);
			logger.exception(this, "getEstDetailsFromDB", iss);
		}

		CategoriesBean ctgs =putEstDAOToBean(list);
		return ctgs;

	}

	private  CategoriesBean putEstDAOToBean(List list){

		CategoriesBean ctgs =new CategoriesBean();

		// the lookup may have failed and left no list
		if (list == null) {
			return ctgs;
		}

		List eList =list;
  		Iterator itr = eList.iterator();

  		while(itr.hasNext()){
  			// Each element must be an EstDayCategory, and only its catName is used, so a repeated
  			// name produces a repeated CategoryBean.
  			EstDayCategory estRecord =(EstDayCategory)itr.next();
  			CategoryBean cBean=getEstCatAndSubCatRecord(estRecord.getCatName());
			ctgs.addCategoryBean(cBean);
  		}
		return ctgs;
	}

	public CategoryBean  getEstCatAndSubCatRecord(String catName){

		EstDayCategoryDAO estDAO =(EstDayCategoryDAO) DAOFactory.getDAO(19);
		EstDaySubCategory peakSubCatDetails=null;
		EstDaySubCategory offPeakSubCatDetails=null;

		CategoryBean cBean =new CategoryBean();

  		try{
  			// Two queries run per category, so N categories cost 1 + 2N DAO calls in total.
  			peakSubCatDetails =estDAO.findEstSubCategoryDetails(catName, "PEAK");
  			offPeakSubCatDetails =estDAO.findEstSubCategoryDetails(catName, "OFFPEAK");

  			// The shared fields (day category, name and weekdays) come from the peak record only.
  			cBean.setDayCat(peakSubCatDetails.getDayCat());
  			cBean.setCategoryName(peakSubCatDetails.getCatName());
  			cBean.setWkDaysInCategory(peakSubCatDetails.getWday());

  			cBean.setPeakCategoryName(peakSubCatDetails.getSubCatName());
  			cBean.setEstPeakType(peakSubCatDetails.getType());
  			cBean.setPeakTimeRange(peakSubCatDetails.getTimeRange());
  			cBean.setCommaSepPeakPeriods(peakSubCatDetails.getPeriods());
  			cBean.setAssociatedMeansCatForPeak(peakSubCatDetails.getEstMeans());

  			cBean.setOffPeakCategoryName(offPeakSubCatDetails.getSubCatName());
  			cBean.setEstOffPeakType(offPeakSubCatDetails.getType());
  			cBean.setOffPeakTimeRange(offPeakSubCatDetails.getTimeRange());
  			cBean.setCommaSepOffPeakPeriods(offPeakSubCatDetails.getPeriods());
  			cBean.setAssociatedMeansCatForOffPeak(offPeakSubCatDetails.getEstMeans());

  		}catch(BaseAppException e){
  			// Both queries run before any setter is called, so a failure in either one returns a
  			// CategoryBean with every field unset.
  			ISSException iss = new ISSException(e);
  			logger.exception(this, "getEstCatAndSubCatRecord", iss);
  		}
		return cBean;

	}
}
