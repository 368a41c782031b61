/*
 * Declares the data-access contract for estimate-day categories and subcategories: storing a
 * categories bean, deleting, and looking up subcategory details by category name, subcategory
 * name, or weekday and period.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.CategoriesBean;
import com.ibm.tptool.its.data.EstDaySubCategory;

import java.util.List;

public interface EstDayCategoryDAO extends IDBAccessDAO {

	/**
	 * Interface fields are implicitly public static final, so every implementing class inherits
	 * this licence text.
	 */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n\n" +
		"5725D70\n\n" +
		"(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"IBM Corp.\n\n";
	
	public void insert(CategoriesBean categories) throws BaseAppException;

	/**
	 * Takes no arguments, so callers cannot choose which records are deleted.
	 */
	public void delete() throws BaseAppException;
	
	public EstDaySubCategory findEstSubCategoryDetails(String category,String subCategory) throws BaseAppException;

	/**
	 * Returns a raw List, so callers must cast each element themselves.
	 */
	public List findEstSubCategoryDetails() throws BaseAppException;
	
	public EstDaySubCategory findEstSubCategoryDetails(String subCategory) throws BaseAppException;

	public List findEstDayCategoryDetails() throws BaseAppException;
	
	public EstDaySubCategory findSubCategoryByWdayandPeriod(int wday,int period) throws BaseAppException;

	
}
