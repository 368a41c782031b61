/*
 * Serves the user-defined holiday parameters page: GET and POST both run doPost, which keeps a
 * HolidayCategoriesBean in the session under "holidayCatgsBean" and then forwards to the holiday
 * parameters JSP. With no action it loads all stored categories; on "RefreshHolidayParams" it
 * rebuilds one category's dates from the checked holiday keys through updateHolidayCategoriesBean,
 * editing the session bean; on "SubmitHolidayParams" it rebuilds every category from numbered
 * request parameters through readHolidayDetails and replaces the stored categories. Refresh works
 * on the bean an earlier load or submit put in the session.
 */
package com.ibm.tptool.its.action;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.HolidayCategoriesBean;
import com.ibm.tptool.its.data.HolidayCategoryBean;
import com.ibm.tptool.its.data.HolidayListDBHelper;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.HolidayCategoryDAO;
import com.ibm.tptool.its.data.db.dao.HolidayCategoryDBHelper;
import com.ibm.tptool.its.data.db.dao.HolidayListDAO;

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

/**
 * This class deals with holiday parameters(user defined holidays) page
 * to read and populate data.
 */
public class HolidayParametersAction extends HttpServlet implements  Servlet 
{	
	/**
	 * DAO failures throughout are wrapped in ISSException and logged here instead of being
	 * rethrown, so the page is still forwarded.
	 */
	private TransCommonLogger logger = TPTLogger.singleton(); 
	
	public static final String COPYRIGHT =
                    "\n\nLicensed Materials - Property of IBM" +
                    "\n\n5725D70" +
                    "\n\n(C) Copyright IBM Corp. 2012,2013 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with\n" +
                    "IBM Corp.\n\n";
	
	/**
	 * doGet method
	 * @param     request,response
	 * @throws    ServletException,IOException
	 */
	protected void doGet(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException 
	{
	    // GET requests take exactly the same path as POST.
	    doPost(request, response);		
	}
	
	   /**
	     * doPost method
	     * @param     request - JSP request
	     * @param     response - JSP response
	     * @throws    ServletException,IOException
	     */
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException 
	{
        // The cast shows the factory returns the holiday category DAO for this id; a DAO is
        // fetched on each request.
        HolidayCategoryDAO holidayDAO = (HolidayCategoryDAO) DAOFactory.getDAO(22);
        HttpSession session = request.getSession();
 	    RequestDispatcher rd = null;
 	    List list = new ArrayList();
 	    HolidayCategoriesBean holidayCatgsBean = null;
 	          
		String actionPerformed = request.getParameter("actionPerformed");			
	    // whenever page loads first time
		if( "".equals(actionPerformed) || actionPerformed == null)
		{		
	        try 
	        {
	      	   holidayCatgsBean =  holidayDAO.findAllHolidayCategoryDetails();
	        }
	        catch (BaseAppException e)
	        {
	            ISSException iss = new ISSException(e);
	            logger.exception(this, "doPost" , iss);
	        }  
	        // On a failed lookup the bean is still null here, so null replaces whatever the
	        // session held.
	        session.setAttribute("holidayCatgsBean",holidayCatgsBean);
       }
	    
    	if( "RefreshHolidayParams".equalsIgnoreCase(actionPerformed))
    	{            	   
    		String currentCatName = request.getParameter("currentCatName"); 
    		String keys = request.getParameter("checkedHolidays");
    		
    		// A missing or non-numeric count throws NumberFormatException, which this method does
    		// not catch.
    		int totalCat = Integer.parseInt(request.getParameter("totalHolidayCategory"));

    		HolidayCategoriesBean catgs =  updateHolidayCategoriesBean(request,session,currentCatName,totalCat);

    		// The returned bean is the session object edited in place, stored again under the same
    		// key.
    		session.setAttribute("holidayCatgsBean",catgs);
    		
    	}
		else if( "SubmitHolidayParams".equalsIgnoreCase(actionPerformed))
        {
			int totalCat = Integer.parseInt(request.getParameter("totalHolidayCategory"));
			HolidayCategoriesBean catgs = new HolidayCategoriesBean();
			// Categories are numbered from 1, so with totalCat 3 this reads holidayCatName1,
			// holidayCatName2 and holidayCatName3.
			for(int i=0; i< totalCat ;i++)
			{
				HolidayCategoryBean bean = readHolidayDetails(request,i+1);
				catgs.addHolidayCatBean(bean);	
			}
            // When no categories are posted, stored data is left alone and the empty bean is what
            // the session receives.
            if(catgs.getHolidayCatBeanList().size() != 0)
            {  
                try 
                {
                    // The current categories are captured before deleteAll so they can be
                    // reinserted if the new insert fails.
                    HolidayCategoriesBean saved = holidayDAO.findAllHolidayCategoryDetails();
                    holidayDAO.deleteAll();
                    try
                    {
                        holidayDAO.insert(catgs);
                    }
                    catch (BaseAppException e)
                    {
                        // put back and show the categories stored before
                        holidayDAO.deleteAll();
                        // Clearing again removes rows a partial insert may have written; catgs
                        // then points at the restored set so the page shows what is stored, and
                        // rethrowing sends the error to the outer catch for logging. If this
                        // restore itself throws, catgs still holds the posted categories.
                        holidayDAO.insert(saved);
                        catgs = saved;
                        throw e;
                    }
                }
		        catch (BaseAppException e)
		        {
		      	   ISSException iss = new ISSException(e);
		      	   logger.exception(this, "doPost" , iss);
		        }
            }
            session.setAttribute("holidayCatgsBean",catgs);
		}
		// Every branch, including unknown actions, ends on the same JSP.
		getServletContext().getRequestDispatcher("/calibration/holidayUserParameters.jsp").forward(request,response);
	}
    
	
	   /**
	    * readHolidayDetails method
	    * @param     request,catNo - JSP request details
	    * @return    HolidayCategoryBean
	    */	
	public HolidayCategoryBean readHolidayDetails(HttpServletRequest request,int catNo)
	{
		// Parameter names join the category number and the 1-based date number directly, so
		// category 1, date 2 is read from "holidayCatDate12".
		int index = catNo;
		HolidayCategoryBean bean = new HolidayCategoryBean();
		HolidayListDAO hListDAO = (HolidayListDAO) DAOFactory.getDAO(23);
		String cat = "holidayCatName"+index;
		String catName  = request.getParameter("holidayCatName"+index);
		bean.setHolidayCatName(catName);
		String noOfDatesInCat = "noOfDatesInCat"+index;
		String noOfDatesInjspstr = request.getParameter(noOfDatesInCat);
		int noOfDates = Integer.parseInt(noOfDatesInjspstr);		
		List dateList = new ArrayList();
	    for(int i=0;i<noOfDates;i++)
	    {
		   String date = request.getParameter("holidayCatDate"+index+(i+1));		
		   HolidayCategoryDBHelper hCatHelper = new HolidayCategoryDBHelper();
		   hCatHelper.setHolidayDate(date);
		   hCatHelper.setHolidayCatName(catName);
           try 
           {
		      // The holiday list key is looked up by date; if the DAO throws, the error is logged
		      // and the helper is still added without a key.
		      hCatHelper.setHolidayListKey(hListDAO.findByHolidayDate(date).getHolidaykey());
  		   }
           catch (BaseAppException e)
           {
        	   ISSException iss = new ISSException(e);
        	   logger.exception(this, "readHolidayDetails" , iss);
           }
		   dateList.add(hCatHelper);
  		}
		bean.setHolidayDates(dateList);
		return bean;
	}

	
	   /**
	    * updateHolidayCategoriesBean method
	    * @param     request,session,currCatName,catNo - JSP request details
	    * @return    HolidayCategoriesBean
	    */	
	public HolidayCategoriesBean updateHolidayCategoriesBean(HttpServletRequest request, HttpSession session, String currCatName, int catNo )	
	{
		HolidayListDAO hListDAO = (HolidayListDAO) DAOFactory.getDAO(23);
		// The bean is taken from the session and changed in place, so the caller receives that
		// same object back.
		HolidayCategoriesBean hcatgs = (HolidayCategoriesBean)session.getAttribute("holidayCatgsBean");
		HolidayCategoryBean hBean = new HolidayCategoryBean();
		String commaSepSelHolidaysKeys = request.getParameter("checkedHolidays");
		List holidaysRecord = new ArrayList();
		try 
		{
		    // The checked keys are passed on as the single comma-separated string sent by the
		    // page.
		    holidaysRecord =  hListDAO.findByHolidayKeys(commaSepSelHolidaysKeys);
			Iterator hitr = holidaysRecord.iterator();
			List newDateList = new ArrayList();
		    while(hitr.hasNext()) 
		    {
		        HolidayListDBHelper hdbhelper = (HolidayListDBHelper) hitr.next();
		        HolidayCategoryDBHelper catdbhelper = new HolidayCategoryDBHelper();
		        // Only the date is copied; the new helpers carry no category name or holiday list
		        // key.
		        catdbhelper.setHolidayDate(hdbhelper.getHolidayDate());
                newDateList.add(catdbhelper);
		    }
			List catgsList = hcatgs.getHolidayCatBeanList();
			Iterator itr = catgsList.iterator();
		    int catExits = 0;
		    while(itr.hasNext()) 
		    {
		        hBean	= (HolidayCategoryBean)itr.next();
		        // Names match case-insensitively and the loop does not stop at the first hit, so
		        // every matching category gets the same new date list.
		        if(hBean.getHolidayCatName().equalsIgnoreCase(currCatName))
		        {
		        	hBean.setHolidayDates(newDateList);
		        	catExits = 1;
		        }
		    }
		    // A category name not yet present is appended as a new category with the selected
		    // dates.
		    if(catExits == 0)
		    {
		    	HolidayCategoryBean newhBean = new HolidayCategoryBean();
		    	newhBean.setHolidayCatName(currCatName);
		    	newhBean.setHolidayDates(newDateList);
		    	hcatgs.addHolidayCatBean(newhBean);
		    }
	    } 
		catch (BaseAppException e)
		{
	  	   // A failed key lookup leaves the session bean unchanged, because nothing is edited
	  	   // until the lookup returns.
	  	   ISSException iss = new ISSException(e);
	   	   logger.exception(this, "updateHolidayCategoryBeans" , iss);
		}
	    return hcatgs;
	}
}
