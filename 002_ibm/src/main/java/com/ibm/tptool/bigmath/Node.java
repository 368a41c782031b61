package com.ibm.tptool.bigmath;

import java.util.List;

public interface Node {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Group\n\n5725D70\n\n(C) Copyright Northwind Group 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Group.\n\n";
	
	public void setParent(Node parent);
	
	public Node getParent();
	
	/** 
	 * Really getParent() ==  getRealParent() unless you are at ROOT
	 */
	public Node getRealParent();
	
	/**
	 * Simple method which is used for parsing an equation
	 */
	public Node parseEquation(String equation);

	public List getChildren();
	
	public void addChild(Object child);

	public void setOperator(Operator operator);
	
	public Operator getOperator();
	
	public Number valueOf();
	
	public String toString();
}
