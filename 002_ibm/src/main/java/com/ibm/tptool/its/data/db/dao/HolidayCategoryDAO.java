/*
 * Declares the storage operations for holiday categories: inserting a HolidayCategoriesBean,
 * deleting all entries, reading all details, and lookups by key, date, category name and
 * subcategory name. Date lookups either answer yes or no or return a HolidayCategoryDBHelper, the
 * string-only record from this package. No behavior is defined here; implementations decide
 * ordering and what an absent match returns.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.EstDaySubCategory;
import com.ibm.tptool.its.data.HolidayCategoriesBean;
import com.ibm.tptool.its.data.HolidayCategoryBean;

import java.util.Date;
import java.util.List;

public interface HolidayCategoryDAO extends IDBAccessDAO
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012,2013 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

    public void insert(HolidayCategoriesBean holidayCatBean) throws BaseAppException;

    public void deleteAll() throws BaseAppException;
    
    public HolidayCategoriesBean findAllHolidayCategoryDetails() throws BaseAppException;

    public HolidayCategoryBean findHolidayCategoryDetailsNew(String key, Date date, Date date2) throws BaseAppException;

    public boolean isDateInHolidayCategory(Date date) throws BaseAppException;

    public HolidayCategoryDBHelper findHolidayCategoryByDate(Date date) throws BaseAppException;
    
    public EstDaySubCategory findHolidayEstSubCatBySubCatNameNew(String subCatName) throws BaseAppException;
    
	/**
	 * Returns a typed list, while the two list-returning methods below use raw List, so their
	 * element type is fixed only by the implementation.
	 */
	public List<EstDaySubCategory> findHolidayEstSubCatByCatNamePeriod(String catName, int period) throws BaseAppException;

	public HolidayCategoryBean findHolidayCategoryByCatName(String key, String order) throws BaseAppException;

	public List findEstHolidayCategoryDetails() throws BaseAppException;

	public List findMeanHolidayCategoryDetails() throws BaseAppException;

}
