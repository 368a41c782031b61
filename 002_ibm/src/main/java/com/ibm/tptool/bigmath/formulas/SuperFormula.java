/*
 * Base class for Formula implementations that hold a root Node. Subclasses supply the Formula
 * methods and share the node through getNode and setNode.
 */
package com.ibm.tptool.bigmath.formulas;

import com.ibm.tptool.bigmath.Formula;
import com.ibm.tptool.bigmath.Node;

/**
 * Abstract formula holding the root node of its model
 * 
 */
public abstract class SuperFormula implements Formula {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	/**
	 * Package-private and null until setNode runs. Code outside this package reaches it only
	 * through the accessors.
	 */
	Node node;

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}
}
