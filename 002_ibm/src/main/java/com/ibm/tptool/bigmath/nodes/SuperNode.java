package com.ibm.tptool.bigmath.nodes;

import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.Operator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for formula nodes holding a parent, an operator and a list of children.
 */
public abstract class SuperNode implements Node {
	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example\n\n5725D70\n\n"
		+"(C) Copyright Example Corp. 2012 All Rights Reserved\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with\n"
		+"Example Corp.\n\n";

	private Node parent;
	private List children = new ArrayList();
	private Operator operator;
	
	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#setParent(com.ibm.tptool.bigmath.Node)
	 */
	public void setParent(Node parent)
	{
		this.parent = parent;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#getParent()
	 */
	public Node getParent()
	{
		return this.parent;
	}	

	/**
	 * Recursive method to find the real parent of the formula tree.
	 */
	public Node getRealParent()
	{
		if (this.parent == null)
			return this;
		else
			return this.parent.getRealParent();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#getChildren()
	 */
	public List getChildren()
	{
		return this.children;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#addChild(java.lang.Object)
	 */
	public void addChild(Object o)
	{
		if (!(o instanceof Number || o instanceof Node))
			throw new UnsupportedOperationException("Object must be a Number or a Node");
		else
			this.children.add(o);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#setOperator(com.ibm.tptool.bigmath.Operator)
	 */
	public void setOperator(Operator o)
	{
		
		this.operator = o;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#getOperator()
	 */
	public Operator getOperator()
	{
		return this.operator;
	}
	
	/**
	 * A method that presents a user interpretable form of the current node.
	 */
	
	public String toString()
	{
		StringBuffer stringValue = new StringBuffer();
		stringValue.append("(Node: [" + this.getOperator() +"] ");
		if (this.getChildren() != null) {
			boolean noFirst = false;
			for (Iterator i = this.getChildren().iterator(); i.hasNext(); noFirst = true)
			{
				if (noFirst) stringValue.append(", ");
				stringValue.append("(");
				stringValue.append(i.next().toString());
				stringValue.append(")");
			}
		} else {
			stringValue.append("N/A");
		}
		stringValue.append(")");
		return stringValue.toString();
	}
	
	public void setChildren(List children)
	{
		this.children = children;
	}
	

}
