/*
 * Provides a LinkReportNode whose data value is the speed of its link report rather than any other
 * field. The constructors mirror those of LinkReportNode. One extra constructor takes a
 * VolumeNode's link, date, period and link report and copies them into a new speed node.
 */
package com.ibm.tptool.bigmath.nodes;

import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportId;

import java.util.Date;

/**
 * 
 * SpeedNode is used for speed calculation; its data is the speed of the link report.
 *
 */
public class SpeedNode extends LinkReportNode 
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

  public SpeedNode(String linkId, Date currentReport, int relativePeriod)
  {
    super(linkId, currentReport, relativePeriod);
  }

  public SpeedNode(int relativePeriod)
  {
    super(relativePeriod);
  }

  public SpeedNode(Date d)
  {
    super(d);
  }

  public SpeedNode()
  {
    super();
  }
  
  
  public SpeedNode(LinkReport linkReport)
  {
    super(linkReport);
  }
  
  public SpeedNode(VolumeNode linkReport)
  {
    // A null VolumeNode leaves every field at its default.
    if (linkReport != null)
    {
      setLinkId(linkReport.getLinkId());
      setCurrentReportDate(linkReport.getCurrentReportDate());
      setRelativePeriod(linkReport.getRelativePeriod());

      if (linkReport.getLinkReport() != null)
      {
        // The report is rebuilt as a new LinkReport, with speed and volume wrapped in new Double
        // objects, so this node does not share the VolumeNode's LinkReport instance.
        LinkReportId lrid = new LinkReportId(linkReport.getLinkReport().getId().getLinkId(), linkReport.getLinkReport().getId().getReportTime());
        LinkReport lr = new LinkReport(lrid, linkReport.getLinkReport().getWday(), linkReport.getLinkReport().getPeriod());
        lr.setSpeed(new Double(linkReport.getLinkReport().getSpeed().doubleValue()));
        lr.setVolume(new Double(linkReport.getLinkReport().getVolume().doubleValue()));
        setLinkReport(lr);
      }
    }
  }

  public Number getData()
  {
    return getLinkReport().getSpeed();
  }

  /**
   * getClass gives the runtime class, so a subclass reports its own fully qualified name.
   */
  public String getName()
  {
    return this.getClass().getName();
  }
}
