package com.ibm.tptool.its.data;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.db.dao.HolidayCategoryDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * This bean holds the holiday category/sub category level information.
 * This consists of two major data elements on top of the category/subcategory name
 * holidayDates is a list of holiday category details
 * 
 * dateIndexMap is a cached map of the holiday date and index into the underlying list.  
 * The idea here is to avoid iterating through a list on every attempt to get an underlying list element
 *
 * This dateIndexMap should only be accessed by getIndexOfDate.
 *
 */

public class HolidayCategoryBean {

	public static final String COPYRIGHT =
        "\n" +
        "\nLicensed Materials - Property of IBM" +
        "\n" +
        "\n5725D70" +
        "\n" +
        "\n(C) Copyright IBM Corp. 2012,2013 All Rights Reserved" +
        "\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with" +
        "\nIBM Corp." +
        "\n" +
        "\n";

	// TPT Common Logger
	private static final TransCommonLogger logger = TPTLogger.singleton();

	// Holds the list of holiday dates
	private List<String> holidayDates;
	
	// Holds the Holiday Category for this bean
	private String holidayCatName;
	
	// Holds the Sub category name
	private String holidaySubCatName;
	
	// Lookup map of holiday date to list index
	@SuppressWarnings("rawtypes")
	private Map dateIndexMap;

	// Constructor
	public HolidayCategoryBean() {
		super();		
	}

	/**
	 * @return HolidaySubCatName
	 */
	public String getHolidaySubCatName() {
		return this.holidaySubCatName;
	}
	
	/**
	 * @param holidaySubCatName
	 */
	public void setHolidaySubCatName(String holidaySubCatName) {
		this.holidaySubCatName = holidaySubCatName;
	}

	/**
	 * @param holiday dates
	 */
	public void setHolidayDates(List<String> holidayDatesIn) {
		// The list is kept as given, not copied. getOnlyHoliDates casts each element to
		// HolidayCategoryDBHelper, so despite the String type the elements must be helpers. This
		// setter leaves dateIndexMap as it is.
		this.holidayDates = holidayDatesIn;
	}
	
	/**
	 * getIndexOfDate returns the integer index of a holiday date
	 * 
	 * @param date - the String date of interest
	 * @return the index of the list where the date can be found
	 */
	public int getIndexOfDate(String strDate) {
		
		Integer ret = null;
				
		// If there are records in the dateIndexMap (we have the holidayDates list indexed)
		if (dateIndexMap != null && dateIndexMap.size() != 0) {
			ret = (Integer) dateIndexMap.get(strDate);
		}
		else {
			// The holidayDates list hasn't been indexed yet, do that and populate dateIndexMap
			getOnlyHoliDates(); // This causes the holidayDates list to be indexed
			// An empty map starts indexing here. With an empty holidayDates list the map stays
			// empty, so every call walks the list again and returns -1. A null list throws.
			ret = (Integer) dateIndexMap.get(strDate);
		}
			// -1 means the date is not in the list.
			return (ret != null) ? ret.intValue() : -1;
		}	
	
	// Getter for the holidayDates list
	public List<String> getHolidayDates() {
			
		return holidayDates;
	}
	
	/**
	 * Method getOnlyHoliDates is used for returning information about dates only from this
	 * detailed collection of holiday information.
	 * 
	 * Side effect of calling this method is populating the dateIndexMap with the index of each date
	 *
	 * @return List -	the holiday Date List for the holiday Category
	 *
	 */
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<String> getOnlyHoliDates() {
		String method = "getOnlyHoliDates";
		
		logger.traceEntry(this,method);
		
		// Just Date of All holidays associated with this holiday Category and SubCategory
		Iterator itr = holidayDates.iterator();
		
		HolidayCategoryDBHelper h;
		
		String strHDate;		
		List<String> onlyDatesList = new ArrayList<String>();
		
		int index = 0;				

		// Initializes the index map if necessary
		if (dateIndexMap ==  null) {
			// The map is created once and reused. Later calls overwrite entries but never remove
			// dates that have left the list.
			dateIndexMap = new HashMap();
		}
		
		while (itr.hasNext()) {
			
			// Any element that is not a HolidayCategoryDBHelper throws ClassCastException here.
			h = (HolidayCategoryDBHelper) itr.next();
			strHDate = h.getHolidayDate();
			// Create and populate the list
			onlyDatesList.add(strHDate);
			// Update the dateIndexMap
			dateIndexMap.put(strHDate, new Integer(index));
			// A repeated date overwrites its entry, so the map keeps the last index. For [d1, d2,
			// d1], d1 maps to 2 and d2 to 1.
			index++;		

		    logger.trace(this,method, "dateIndexMap now has holidayDate:" + strHDate);			
		}
		
		logger.traceExit(this,method);
		
		// A fresh list on each call, in holidayDates order.
		return onlyDatesList;
		
	}

	/**
	 * Sets the HolidayCat name
	 * @param holdayCatNameIn HolidayCat name
	 */
	public void setHolidayCatName(String holdayCatNameIn) {
		this.holidayCatName = holdayCatNameIn;
	}
	
	/**
	 * Returns the HolidayCat name
	 * @return HolidayCat name
	 */
	public String getHolidayCatName () {
		return this.holidayCatName;
	}
}
