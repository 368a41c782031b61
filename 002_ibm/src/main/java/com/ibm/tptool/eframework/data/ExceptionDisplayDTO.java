/*
 * Carries two strings used to show an exception, an action forward name and a context, set
 * together by the constructor and changeable one at a time through setters.
 */
package com.ibm.tptool.eframework.data;

/**
 * Holds the action forward name and context used to display an exception.
 */
public class ExceptionDisplayDTO {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	/**
	 * These fields are package-private, so classes in the same package can read or change them
	 * without the accessors.
	 */
	String actionForwardName;
	String context;

	/**
	 * Neither argument is checked, so a null name or context is stored as given.
	 */
	public ExceptionDisplayDTO(String name, String context) {
		this.actionForwardName = name;
		this.context = context;
	}
	public String getActionForwardName() {
		return actionForwardName;
	}
	public void setActionForwardName(String actionForwardName) {
		this.actionForwardName = actionForwardName;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
}
