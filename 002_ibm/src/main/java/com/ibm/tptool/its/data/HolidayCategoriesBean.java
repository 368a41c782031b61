/*
 * Holds holiday data in two separate forms: a public map from holiday category name to a dates
 * string, and a list of HolidayCategoryBean objects.
 */
package com.ibm.tptool.its.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HolidayCategoriesBean {
	
	 public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n"
        + "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "IBM Corp.\n\n";

	 public HashMap holiday = new HashMap();
	 List holidayBeanList = new ArrayList();
	 
	 public void addHoliday(String holidayCatName, String holidayDates) {
		 // HashMap.put overwrites, so adding the same category name twice keeps only the later
		 // dates string.
		 holiday.put(holidayCatName, holidayDates);
	 }
	 
	 public void  addHolidayCatBean(HolidayCategoryBean hb) {
		 holidayBeanList.add(hb);
	 }
	 
	 public List getHolidayCatBeanList(){
		 return holidayBeanList;
	 }
	 
	 /**
	  * Replaces the list with the caller's list, which drops any beans added earlier.
	  */
	 public void setHolidayCatBeanList(List hc){
		 this.holidayBeanList = hc;
	 }

}
