/*
 * Carries one holiday entry as three strings (name, date and key) through private fields with
 * setters and getters, and does no checking or conversion of any value.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;

public class HolidayListDBHelper implements Serializable {
	
	public static final String COPYRIGHT =
        "\n" +
        "\nLicensed Materials - Property of IBM" +
        "\n" +
        "\n5725D70" +
        "\n" +
        "\n(C) Copyright IBM Corp. 2012 All Rights Reserved" +
        "\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with" +
        "\nIBM Corp." +
        "\n" +
        "\n";
	

	/**
	 * The date is kept as a plain string, so its format is whatever the caller supplies; nothing
	 * here parses or validates it.
	 */
	private String holidayName;
	private String holidayDate;
	private String holidayKey;
	
	public HolidayListDBHelper() {

	}
	
	public HolidayListDBHelper( String hName, String hDate, String hKey) {
		holidayName = hName;
		holidayDate = hDate;
		holidayKey = hKey;
	}
	
	public void setHolidayName(String hName) {
		holidayName = hName;
	}
	public String getHolidayName() {
		return holidayName;
	}

	public void setHolidayDate(String hDate) {
		holidayDate = hDate;
	}
	public String getHolidayDate() {
		return holidayDate;
	}
		
	public void setHolidayKey(String hKey) {
		holidayKey = hKey;
	}
	/**
	 * The getter is spelled getHolidaykey with a lower-case k while the setter is setHolidayKey,
	 * so code that finds the pair by name must use each spelling as written.
	 */
	public String getHolidaykey() {
		return holidayKey;
	}	
}
