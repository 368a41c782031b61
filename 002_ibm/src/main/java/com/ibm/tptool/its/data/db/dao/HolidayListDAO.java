package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.HolidayListDBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Interface HolidayListDAO.
 */
public interface HolidayListDAO extends IDBAccessDAO{
	
	/** The Constant COPYRIGHT. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";	
	

	  /**
  	 * Gets the holiday list.
  	 *
  	 * @return the holiday list
  	 * @throws BaseAppException the base app exception
  	 */
  	public ArrayList getHolidayList() throws  BaseAppException;

	  /**
  	 * Find by holiday keys.
  	 *
  	 * @param holidayKeyDate the holiday key date
  	 * @return the list
  	 * @throws BaseAppException the base app exception
  	 */
  	public List findByHolidayKeys(String holidayKeyDate) throws BaseAppException;

	  /**
  	 * Find by holiday date.
  	 *
  	 * @param holidayDate the holiday date
  	 * @return the holiday list db helper
  	 * @throws BaseAppException the base app exception
  	 */
  	public HolidayListDBHelper findByHolidayDate(String holidayDate) throws BaseAppException;
	  
	  /**
  	 * Checks if is holiday.
  	 *
  	 * @param date the date
  	 * @return true, if is holiday
  	 * @throws BaseAppException the base app exception
  	 */
  	public boolean isHoliday(Date date) throws BaseAppException;
	  
  }
