package com.ibm.tptool.bigmath.nodes;

import com.ibm.tptool.its.data.LinkReport;

import java.util.Date;

/**
 * A node that stands for the value of the Volume record in the LinkReport 
 * table.
 */
public class VolumeNode extends LinkReportNode
{

	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example\n\n5725D70\n\n"
		+"(C) Copyright Example Corp. 2012 All Rights Reserved\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with\n"
		+"Example Corp.\n\n";

	public VolumeNode()
	{
		super();
	}
	
	/**
	 * @param linkId - a link Identifier.
	 * @param currentReportDate - Date, (forwarded to LinkReportNode).
	 * @param relativePeriod - int (forwarded to LinkReportNode)
	 */
	public VolumeNode(String linkId, Date currentReportDate,
					  int relativePeriod)
	{
		super(linkId, currentReportDate, relativePeriod);
	}
	/**
	 * @param currentReportDate Date (forwarded to LinkReportNode).
	 * @param relativePeriod int (forwarded to LinkReportNode).
	 */
	public VolumeNode(Date currentReportDate, int relativePeriod)
	{
		super(currentReportDate, relativePeriod);
	}
	/**
	 * @param relativePeriod int (forwarded to LinkReportNode).
	 */
	public VolumeNode(int relativePeriod)
	{
		super(relativePeriod);
	}	
	/**
	 * @param currentLinkRecord LinkReport (forwarded to LinkReportNode).
	 */
	public VolumeNode(LinkReport currentLinkRecord)
	{
		super(currentLinkRecord);
	}
	/**
	 * @param currentReportDate Date (forwarded to LinkReportNode).
	 */
	public VolumeNode(Date currentReportDate)
	{
		super(currentReportDate);
	}
	

	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#getData()
	 */
	public Number getData()
	{
		Number result = null;
		
		result = getLinkReport().getVolume();
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tptool.bigmath.Node#getName()
	 */
	public String getName() {
		return this.getClass().getName();  // Return the class name for this item.
	}
}
