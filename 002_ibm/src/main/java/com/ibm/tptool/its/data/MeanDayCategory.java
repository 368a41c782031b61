/*
 * Holds one day-category row as three strings: a category code, its name and a weekday value.
 * Unlike the other data classes in this package, it is not final and keeps wday as a String rather
 * than an int. Callers comparing it with the int wday of LinkReport must convert one or the other.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public class MeanDayCategory implements Serializable {
	// Fields

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5725D70\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp.\n\n"; //$NON-NLS-1$

	/**
	 * No constructor or setter checks these values, and all three are null after the default
	 * constructor.
	 */
	private String dayCat;
	private String catName;
	private String wday;

	// Constructors

	/** default constructor */
	public MeanDayCategory() {
	}
	
	/** full constructor */
	public MeanDayCategory(String dayCat,String catName,String wday) {
		this.dayCat = dayCat;
		this.catName = catName;
		this.wday = wday;

	}
	
	public void setDayCat(String dayCat){
		this.dayCat = dayCat;
	}
	
	public String getDayCat(){
		return this.dayCat ;
	}
	
	public void setCatName(String catName){
		this.catName = catName;
	}
	
	public String getCatName(){
		return this.catName ;
	}
	
	public void setWday(String wday){
		this.wday = wday;
	}
	
	public String getWday(){
		return this.wday ;
	}
}
