/*
 * Evaluates its SuperNode operator over its children and prints itself as a nested, bracketed
 * expression. parseEquation is not supported.
 */
package com.ibm.tptool.bigmath.nodes;

import com.ibm.tptool.bigmath.Node;

import java.util.Iterator;

import org.apache.commons.lang.NotImplementedException;

public class SimpleNode  extends SuperNode
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

  public Number valueOf()
  {
    // The operator and children come from SuperNode; both must be set before evaluation.
    return getOperator().evaluate(getChildren());
  }

  public Node parseEquation(String s)
  {
    throw new NotImplementedException("parseEquation is not yet Implemented");
  }

  /**
   * With operator op and two children a and b the output is "(SimpleNode: [op] (a), (b))"; null
   * children print as "N/A" in place of the list.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("(SimpleNode: [").append(getOperator()).append("] ");
    if (getChildren() != null)
    {
      boolean first = true;
      for (Iterator i = getChildren().iterator(); i.hasNext(); )
      {
        // The first flag puts a separator only between items, so the list has no leading comma.
        if (first)
          first = false;
        else
          sb.append(", ");

        sb.append("(");
        sb.append(i.next().toString());
        sb.append(")");
      }
    }
    else
    {
      sb.append("N/A");
    }
    sb.append(")");
    return sb.toString();
  }
}
