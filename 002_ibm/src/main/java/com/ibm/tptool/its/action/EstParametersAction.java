/*
 * Servlet that loads and saves the estimation-day category parameters and always ends by
 * forwarding to estUserParameters.jsp. GET is handled as POST, and doPost branches on the
 * actionPerformed parameter. With no action, the stored categories are rebuilt through
 * putEstDAOToBean, which calls getEstCatAndSubCatRecord for each record. With "SaveEstParameters",
 * numbered form fields are turned into beans by readEstDetails and inserted. Both paths then load
 * the mean-day category names for the page, and DAO failures are logged rather than rethrown, so
 * the page is still shown.
 */
package com.ibm.tptool.its.action;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.formulas.EstimationTimeCalculation;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.CategoriesBean;
import com.ibm.tptool.its.data.CategoryBean;
import com.ibm.tptool.its.data.EstDayCategory;
import com.ibm.tptool.its.data.EstDaySubCategory;
import com.ibm.tptool.its.data.MeanDayCategory;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.EstDayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.MeanDayCategoryDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class deals with user parameters page
 * to read and populate data.
 */

public class EstParametersAction extends HttpServlet implements  Servlet
{   
	public static final String COPYRIGHT =
                     "\n\nLicensed Materials - Property of IBM" +
                     "\n\n5725D70" +
                     "\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved" +
                     "\n\nUS Government Users Restricted Rights - Use, duplication or\n" +
                     "disclosure restricted by GSA ADP Schedule Contract with\n" +
                     "IBM Corp.\n\n";

	/**
	 * One static logger is shared by every request this servlet serves.
	 */
	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	/**
	 * Week count used when the form sends no peakWeeks or offPeakWeeks field for a category.
	 */
	private static final int EST_WEEKS = 4;
       
    /**
     * doGet method
     * @param     request,response
     * @throws    ServletException,IOException
     */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException 
	{
		 // GET runs the same load and save logic, so the page works whichever method the form
		 // uses.
		 doPost(request, response);		
	}

	/**
	 * doPost method
	 * @param     request,response
	 * @throws    ServletException,IOException
	 */
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException 
	{
        String method = "doPost";
		EstDayCategoryDAO estDAO = (EstDayCategoryDAO) DAOFactory.getDAO(19);
		MeanDayCategoryDAO meanDAO = (MeanDayCategoryDAO) DAOFactory.getDAO(18);
        List list = new ArrayList();
        List mlist = new ArrayList();
        List meanCatList = new ArrayList ();

        String actionPerformed = request.getParameter("actionPerformed");
        // Creates the HTTP session if none exists yet; the returned object is not kept.
        request.getSession();
        logger.info(this, method , "EstParametersAction.doPost() " + actionPerformed);
        
		// whenever page loads first time
		if( "".equals(actionPerformed) || actionPerformed  ==null)
		{
            try
            {
			   // If the lookup fails, list stays the empty ArrayList from above and the page gets
			   // a bean with no categories.
			   list = estDAO.findEstDayCategoryDetails();
            }
            catch (BaseAppException e)
            {
               ISSException iss = new ISSException(e);
               logger.exception(this,method , iss);
            }              
            CategoriesBean estCatgsBean =  putEstDAOToBean(list);            
		    request.setAttribute("estCatgsBean",estCatgsBean);
		}
		    
		// equalsIgnoreCase returns false for a null argument, so a first load never enters this
		// block, and the action name matches in any letter case.
		if( "SaveEstParameters".equalsIgnoreCase(actionPerformed))
		{
			// A missing or non-numeric estCategoryNo throws NumberFormatException, which is not
			// caught here.
			int totalCat = Integer.parseInt(request.getParameter("estCategoryNo"));
			
			    List estDaycatgsList = new ArrayList();
				// With zero categories the insert below is skipped, so delete() is the only write
				// on this path.
				if(totalCat == 0)
				{
					try
					{
					   estDAO.delete();
					}
					catch (BaseAppException e)
					{
				       ISSException iss = new ISSException(e);
				       logger.exception(this,method , iss);
					}
				}
				CategoriesBean catgs = new CategoriesBean();
				for(int i=0; i< totalCat ;i++)
				{
					// Form fields are numbered from 1, so category i is read from the fields with
					// suffix i+1.
					CategoryBean eBean = readEstDetails(request,i+1);
					catgs.addCategoryBean(eBean);	
				}
				// The list is non-empty only when totalCat is above zero.
				if(catgs.getCategoryBeanList().size() != 0)
				{  
					try
					{
  				       estDAO.insert(catgs);
					}
					catch (BaseAppException e)
					{
				        // A failed insert is logged under the message code CIHIT60090E; the
				        // request attributes below are still set.
				        ISSException iss = new ISSException(logger.formatMessage("CIHIT60090E"), e);
				        logger.exception(this,method , iss);
					}
				}
				// The page shows the beans just read from the form, not a fresh read from the
				// database.
				request.setAttribute("estCatgsBean",catgs);							
				 String msg = "Page Saved Successfully!!";
				 request.setAttribute("msg", msg);
		}        
            // Runs for every action value, including unrecognised ones, so the JSP always receives
            // the mean-day list.
            try
            {
        	   mlist = meanDAO.findAllMeanCategoryDetails();
            }
            catch (BaseAppException e)
            {
               ISSException iss = new ISSException(e);
               logger.exception(this,method , iss);
            }
    		// Only the category names are passed to the JSP; on a lookup failure mlist is empty
    		// and so is this list.
    		Iterator itr = mlist.iterator();
            while(itr.hasNext())
            {
            	MeanDayCategory cb = (MeanDayCategory)itr.next();            	
            	meanCatList.add(cb.getCatName());
            }
            request.setAttribute("meanDayCatList", meanCatList);
		// Forwarding requires that the response has not already been committed.
		getServletContext().getRequestDispatcher("/calibration/estUserParameters.jsp").forward(request,response);
	}
	
    
  /**
   * putEstDAOToBean method
   * @param     list - estimated record set
   * @return    CategoriesBean
   */    
	public CategoriesBean putEstDAOToBean(List list)
	{
		// Only each stored record's name is used; the full bean is then fetched by name, which
		// costs two sub-category queries per record.
		CategoriesBean ctgs = new CategoriesBean();
		
		List eList = list;
	    Iterator itr = eList.iterator();
	    while(itr.hasNext()) 
	    {
	        EstDayCategory estRecord = (EstDayCategory) itr.next();
	        CategoryBean cBean = getEstCatAndSubCatRecord(estRecord.getCatName());
	        ctgs.addCategoryBean(cBean);
	    }
	    return ctgs;	
	}
    
	
  /**
   * getEstCatAndSubCatRecord method
   * @param     catName - category name
   * @return    CategoryBean
   */    	
	public CategoryBean getEstCatAndSubCatRecord(String catName)
	{		
    	// A fresh DAO is fetched on each call.
    	EstDayCategoryDAO estDAO = (EstDayCategoryDAO) DAOFactory.getDAO(19);
    	EstDaySubCategory peakSubCatDetails = null;
    	EstDaySubCategory offPeakSubCatDetails = null;
    	CategoryBean cBean = new CategoryBean();
        try 
        {
    	   // The Peak and OffPeak rows are fetched by the same category name. Day category, name
    	   // and weekdays are copied from the Peak row only.
    	   peakSubCatDetails = estDAO.findEstSubCategoryDetails(catName, "Peak");
    	   offPeakSubCatDetails =   estDAO.findEstSubCategoryDetails(catName, "OffPeak");    	
          //put db values into category bean
           cBean.setDayCat(peakSubCatDetails.getDayCat());
           cBean.setCategoryName(peakSubCatDetails.getCatName());
           cBean.setWkDaysInCategory(peakSubCatDetails.getWday());
           
           cBean.setPeakCategoryName(peakSubCatDetails.getSubCatName());
           cBean.setEstPeakType(peakSubCatDetails.getType());
           cBean.setPeakTimeRange(peakSubCatDetails.getTimeRange());
           cBean.setCommaSepPeakPeriods(peakSubCatDetails.getPeriods());
           cBean.setAssociatedMeansCatForPeak(peakSubCatDetails.getEstMeans());
           cBean.setAssociatedWeeksForPeak(peakSubCatDetails.getWeeks());
           
           cBean.setOffPeakCategoryName(offPeakSubCatDetails.getSubCatName());
           cBean.setEstOffPeakType(offPeakSubCatDetails.getType());
           cBean.setOffPeakTimeRange(offPeakSubCatDetails.getTimeRange());
           cBean.setCommaSepOffPeakPeriods(offPeakSubCatDetails.getPeriods());
           cBean.setAssociatedMeansCatForOffPeak(offPeakSubCatDetails.getEstMeans());                
           cBean.setAssociatedWeeksForOffPeak(offPeakSubCatDetails.getWeeks());
        }
        catch (BaseAppException e)
        {
           // On a DAO failure the bean is returned partly filled, or empty if the first lookup
           // failed.
           ISSException iss = new ISSException(e);
           logger.exception(this, "getEstCatAndSubCatRecord" , iss);
        }    
        return cBean;
	}
	


  /**
   * readEstDetails method
   * @param     request,catNo - JSP request details
   * @return    CategoryBean
   */    	
	public CategoryBean readEstDetails(HttpServletRequest request,int catNo)
	{
		// The calculator keeps state: getDayFormula and getWday reflect the last setDaysCatDetails
		// call, and getPeriods reflects the last setTimeDetails call, so the peak periods must be
		// read before the off-peak range is set.
		EstimationTimeCalculation dt = new EstimationTimeCalculation();
		CategoryBean bean = new CategoryBean();
		
			
		String dayCat  = request.getParameter("estDayCat"+catNo);  
		bean.setDayCat(dayCat);
		// estDayCat is a comma-separated list of days; if the field is missing, the split throws
		// NullPointerException.
		String days []  = dayCat.split(",");
		dt.setDaysCatDetails(days);
		bean.setCategoryName(dt.getDayFormula());
		// Sub-category names are the day formula with a prefix; a formula X gives PeakX and
		// OffPeakX.
		bean.setPeakCategoryName("Peak" + dt.getDayFormula());
		bean.setOffPeakCategoryName("OffPeak" + dt.getDayFormula());
			
		bean.setWkDaysInCategory(dt.getWday());
			
			
		String peakTimeRange = request.getParameter("peakTimeRange"+catNo);
		bean.setPeakTimeRange(peakTimeRange);
		dt.setTimeDetails(peakTimeRange);
		bean.setCommaSepPeakPeriods(dt.getPeriods());
			
			
		String offPeakTimeRange = request.getParameter("offPeakTimeRange"+catNo);
		bean.setOffPeakTimeRange(offPeakTimeRange);
		dt.setTimeDetails(offPeakTimeRange);
		bean.setCommaSepOffPeakPeriods(dt.getPeriods());
			
		// The one EstMeans field sets the means category for both peak and off-peak.
		bean.setAssociatedMeansCatForPeak(request.getParameter("EstMeans"+catNo));
		bean.setAssociatedMeansCatForOffPeak(request.getParameter("EstMeans"+catNo));
		// A missing field falls back to EST_WEEKS (4); a non-numeric value throws
		// NumberFormatException.
		if(request.getParameter("peakWeeks"+catNo) != null)
			bean.setAssociatedWeeksForPeak(Integer.parseInt(request.getParameter("peakWeeks"+catNo)));
		else
			bean.setAssociatedWeeksForPeak(EST_WEEKS);
			
		if(request.getParameter("offPeakWeeks"+catNo) != null)
			bean.setAssociatedWeeksForOffPeak(Integer.parseInt(request.getParameter("offPeakWeeks"+catNo)));
		else
			bean.setAssociatedWeeksForOffPeak(EST_WEEKS);	
		return bean;
	}
}
