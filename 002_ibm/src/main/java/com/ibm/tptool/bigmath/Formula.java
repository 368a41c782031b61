/*
 * Contract for a forecast bound to a Node: implementations store a Node through setNode and
 * getNode and return a Number forecast for a type string and a date-time.
 */
package com.ibm.tptool.bigmath;

import java.util.Date;

public interface Formula {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Group\n\n5725D70\n\n(C) Copyright Northwind Group 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Group.\n\n";
	
	public void setNode(Node currNode);

	public Node getNode();
	
	public Number forecast(String type, Date dateTime);
}
