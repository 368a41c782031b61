/*
 * Declares the database operations on mean day categories, extending the shared IDBAccessDAO
 * contract, and every method here reports failure through BaseAppException.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.CategoriesBean;
import com.ibm.tptool.its.data.MeanDayCategory;

import java.util.ArrayList;
import java.util.List;

public interface MeanDayCategoryDAO extends IDBAccessDAO
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	public void insert(CategoriesBean ctgsBean) throws BaseAppException;
	
	public void delete() throws BaseAppException;
	
	/**
	 * The two getMeanCategoryName overloads differ by argument: with none it returns a raw
	 * ArrayList, and with a category name String it returns a single MeanDayCategory.
	 */
	public ArrayList getMeanCategoryName() throws BaseAppException;
	
	public MeanDayCategory getMeanCategoryName(String catName) throws BaseAppException;
	
	public List findAllMeanCategoryDetails() throws BaseAppException;
	
}
