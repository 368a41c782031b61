/*
 * Operator that reduces a list of children to one Double by subtracting each later child from the
 * first. A child may be a Number, used directly, or a formula Node, whose valueOf is used; any
 * other element aborts the evaluation.
 */
package com.ibm.tptool.bigmath.operators;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.Operator;

import java.util.Iterator;
import java.util.List;

public class Difference implements Operator {

	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example\n\n5725D70\n\n"
		+"(C) Copyright Example Corp. 2012 All Rights Reserved\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with\n"
		+"Example Corp.\n\n";
	
	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Operator#evaluate(java.util.List)
	 */
	public Number evaluate(List children)
	{
		double result = 0;
		// The first flag makes the first child the starting value instead of subtracting it from
		// zero, so children [10, 3, 2] go 10, 7, 5. An empty list returns 0.0.
		boolean first = true;
		
		for (Iterator i = children.iterator(); i.hasNext() ;)
		{
			Object current = (Object) i.next();
			if (current instanceof Number) {
				Number temp = (Number) current;
				result = first ? temp.doubleValue() : result - temp.doubleValue();
			}else if (current instanceof Node) {
				Node temp = (Node) current;
				result = first ? temp.valueOf().doubleValue() : result - temp.valueOf().doubleValue();
			} else {
				// Any other element, null included, stops the evaluation with an
				// IllegalStateException whose text comes from the logger.
				throw new IllegalStateException(logger.formatMessage("CIHIT60107E"));
			}
			first = false;
		}
	
		return new Double(result);
	}
	public String toString()
	{
		return " MINUS ";
	}	
}
