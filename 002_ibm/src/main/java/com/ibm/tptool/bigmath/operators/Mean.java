package com.ibm.tptool.bigmath.operators;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.Operator;

import java.util.Iterator;
import java.util.List;

/**
 * A class that is responsible for finding the Mean (average) of a set of numbers.
 * 
 *
 */
public class Mean implements Operator {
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
	public Number evaluate(List children) {
		final String method = "evaluate";
		int count = 0;

		
		double result = 0;
		
		for (Iterator i = children.iterator(); i.hasNext() ;)
		{
			Object current = (Object) i.next();
			if (current instanceof Number) {
				Number temp = (Number) current;
				result = result + temp.doubleValue();
				count++;
			}else if (current instanceof Node) {
				Node temp = (Node) current;
				if (temp != null && temp.valueOf() != null) {
					result = result + temp.valueOf().doubleValue();
					count++;
				}
		    } else if (current != null) {
				// Null children are skipped.
				throw new IllegalStateException(logger.formatMessage("CIHIT60107E"));
			}
		}
		if (count == 0) {
			logger.debug(this, method, "No records to average?");
			return null;
		}
		else 
			return new Double(result/count);
	}
}
