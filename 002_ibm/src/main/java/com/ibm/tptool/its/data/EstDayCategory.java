/*
 * Serializable row for one estimate day category, holding a day category code, a category name and
 * weekday text, each with a plain getter and setter. DBtoBean reads catName from each row to drive
 * its sub-category lookups.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public  class EstDayCategory implements Serializable {

	private String dayCat;
	private String catName;
	private String wday;
	
	public EstDayCategory() {		
	}
	
	public EstDayCategory(String dayCat, String catName, String wday, String timeRange, String periods, String estMeans) {
		this.dayCat = dayCat;
		this.catName = catName;
		this.wday = wday;
	}
	
	public void setDayCat(String dayCat) {
		this.dayCat = dayCat;
	}
	
	public String getDayCat() {
		return this.dayCat;
	}
	
	public void setCatName(String catName) {
		this.catName = catName;
	}
	
	public String getCatName() {
		return this.catName;
	}
	
	public void setWday(String wday) {
		this.wday = wday;
	}
	
	public String getWday() {
		return this.wday;
	}		
}
