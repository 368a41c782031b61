/*
 * Collects CategoryBean objects in the order they are added. DBtoBean adds one per category
 * record, and callers read the list back.
 */
package com.ibm.tptool.its.data;

import java.util.ArrayList;
import java.util.List;

public class CategoriesBean {

	public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n"
        + "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "IBM Corp.\n\n";
	
	 List beanList = new ArrayList();
	 
	 public void addCategoryBean(CategoryBean hb) {
	 beanList.add(hb);
	 }
	 
	 /**
	  * Returns the held list itself rather than a copy, so edits made by a caller show up in this
	  * bean.
	  */
	 public List getCategoryBeanList(){
	 return beanList;
	 }
}
