/*
 * Builds a fixed tree of LinkReportNode leaves for one link when constructed, then asks every leaf
 * to load its estimated data. The week-based constructor builds three levels: one list per week
 * going back from the report date, inside it one list per entry of wdays, and inside that one node
 * per entry of periods. The holiday constructor builds two levels: one list of period nodes per
 * holiday date that can be parsed. The tree is stored through SuperNode.setChildren. Callers must
 * construct first, then call the load method that matches the tree's shape; toString walks the
 * same shape.
 */
package com.ibm.tptool.bigmath.nodes;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.TrafficSubnet;
import com.ibm.tptool.its.data.TrafficWeights;
import com.ibm.tptool.its.util.ConfigUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The RangeNodes has a dimension of three, the composition is:

 RangeNodes
 > ArrayList (one per week)
 > ArrayList (one per wday)
 > LinkReportNode (one per period)
 
 periods = new int[]{1,3,4,5,6};
 wdays = new int[]{2,3,4,5,6};
 
 for each wday
  for each period 
   get the fpDate of the wday's start period, going back from its end period
   
   "weeks" is the number of weeks to be analyzed back from the current report date

 For holidays the children are one list of LinkReportNodes per holiday date.
 */
public class RangeNodes extends SuperNode  implements Serializable
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
  /**
   * Read from configuration once, when the class is loaded, and shared by every instance.
   */
  public static final String SCHEMA = ConfigUtil.config.getString("database.schema");

  private static final String FORMULA_SQL_KEY = "com.ibm.tptool.bigmath.nodes.";
  
  private static SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
  /**
   * Parses each holidayDates entry; the pattern expects only year, month and day, so a parsed
   * holiday carries no time of day.
   */
  private static SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
  
  private static final TransCommonLogger logger = TPTLogger.singleton();

  private List nList;
  private List pList;
  private List childLists;
  private TrafficSubnet trafficSubnet;
  private TrafficWeights trafficWeights;
  // Current link id 
  private String linkId;
  private long weightId;  
  // Current report date
  private Date currentReportDate;
  
  // Relative period 
  private int relativePeriod = 0;
  
  /**
   * Working ForecastPeriod that the init methods overwrite at each step, so getFp returns wherever
   * the last step of tree building left it, not a value fixed by the caller.
   */
  private ForecastPeriod fp;
  private int wday = 1;
  private int startPeriod;
  private int endPeriod;
  private int[] wdays;
  private int[] periods;
  private int weeks;
  private boolean dumpFlag;
  private String formulaSQL;

  /**
   * Expected to hold Strings in yyyy-MM-dd form; the holiday init casts each element to String.
   */
  private List holidayDates;
  
  public List getHolidayDates() {
	return holidayDates;
  }

  public void setHolidayDates(List holidayDates) {
	this.holidayDates = holidayDates;
  }

private int holidayWeeks = 1;
  
  /**
   * Set only by the holiday constructor; toString reads it to choose between the two-level and
   * three-level walks.
   */
  private boolean isHoliday = false;
 
  /**
   * Week-based tree: weeks lists, each holding wdays.length lists of periods.length nodes.
   */
  public RangeNodes(String linkId, Date currentReportDate, int[] periods, int[] wdays, int weeks, 
      					long weightId, int FORECAST_INTERVAL) throws BaseAppException
  {    
    this.linkId = linkId;
    this.periods = periods;

    // Seeding from periods[0] means an empty array throws ArrayIndexOutOfBoundsException. The loop
    // then finds the min and max, so periods need not be sorted: {5,1,3} gives startPeriod 1 and
    // endPeriod 5.
    startPeriod = periods[0];
    endPeriod = periods[0];
    this.weightId = weightId;

    //init min and max periods
    for (int i = 0; i < periods.length; i++)
    {
      if (periods[i] < startPeriod)
        startPeriod = periods[i];
      if (periods[i] > endPeriod)
        endPeriod = periods[i];
    }

    this.wdays = wdays;
    this.weeks = weeks;
    // Must run before initTrafficSubnet, which takes currentReportDate as the base date of the
    // first week.
    setCurrentReportDate(currentReportDate);
    // load links
    initTrafficSubnet(FORECAST_INTERVAL);
  }

  /**
   * Holiday tree; weeks and wdays are left unset and are not used on this path.
   */
  public RangeNodes(String linkId, Date currentReportDate, int[] periods, List holidayDates, 
		  long weightId, int FORECAST_INTERVAL) throws BaseAppException
  {    
	    this.linkId = linkId;
	    this.periods = periods;

	    startPeriod = periods[0];
	    endPeriod = periods[0];
	    this.weightId = weightId;
	    this.holidayDates = holidayDates;
	    
	    //init min and max periods
	    for (int i = 0; i < periods.length; i++) {
	      if (periods[i] < startPeriod)
	        startPeriod = periods[i];
	      if (periods[i] > endPeriod)
	        endPeriod = periods[i];
	    }

	    setCurrentReportDate(currentReportDate);
	    
	    isHoliday = true;
	    // load links
	    initTrafficSubnetForHolidays(FORECAST_INTERVAL);
	 
  }

  /**
   * Leaves weeks at 0 and currentReportDate null, so the week loop in initTrafficSubnet never runs
   * and the children become an empty list.
   */
  public RangeNodes(String linkId, int FORECAST_INTERVAL) throws BaseAppException
  {
    this.linkId = linkId;
    initTrafficSubnet(FORECAST_INTERVAL);
  }
  
  protected RangeNodes() 
  {
    
  }

  public int getWeeks() {
    return weeks;
  }

  public void setWeeks(int weeks) {
    this.weeks = weeks;
  }

  public int[] getWdays() {
    return wdays;
  }

  public void setWdays(int[] wdays) {
    this.wdays = wdays;
  }
    
  /**
   * Every leaf in both trees comes from this package-private factory, so an override in this
   * package changes the node type that fills the tree.
   */
  LinkReportNode getLinkReportNode(String linkId, Date currentReport, int relativePeriod)
  {
    return new LinkReportNode(linkId, currentReport, relativePeriod);
  }

  /**
   for each wday
     for each period 
     get the fpDate of the wday's start period, going back from its end period
   */
  void initTrafficSubnet(int FORECAST_INTERVAL) throws BaseAppException {
    // Periods per day, assuming the interval is in seconds: an interval of 900 gives 86400 / 900 =
    // 96. Integer division truncates, and an interval of 0 throws ArithmeticException.
    int FORECAST_FREQUENCY = 60 * 60 * 24 / FORECAST_INTERVAL;
    ArrayList<Object> childs = new ArrayList<Object>();
    Date dateBack = currentReportDate;
    // Each pass builds one week from dateBack, then moves dateBack back one week for the next
    // pass.
    for (int it = 0; it < weeks; it++)
    {
      List<ArrayList> subit = new ArrayList<ArrayList>();

      for (int wd = 0; wd < wdays.length; wd++)
      {
        ArrayList<LinkReportNode> subChild = new ArrayList<LinkReportNode>();
        
        fp = new ForecastPeriod(dateBack, FORECAST_INTERVAL);    
        
        // reset to endPeriod
        fp = fp.getPrevWP(wdays[wd], endPeriod, FORECAST_INTERVAL);        
        
        // then back to startPeriod
        fp = fp.getPrevWP(wdays[wd], startPeriod, FORECAST_INTERVAL);
        
        Date d = fp.getFpDate();
        
        for (int i = 0; i < periods.length; i++)
        {
          // Each node of a wday list shares start date d and gets its offset from the lowest
          // period: periods {1,3,4,5,6} give offsets 0, 2, 3, 4, 5.
          subChild.add(getLinkReportNode(linkId, d, periods[i] - startPeriod));
        }        
        subit.add(subChild);
      }

   
      //go back one week; this date is the base date for the next week
      fp = new ForecastPeriod(dateBack, FORECAST_INTERVAL);
      // Seven days of periods back from dateBack: with 96 periods a day this is -672 periods, one
      // week earlier.
      fp = fp.getRelativePeriod(-FORECAST_FREQUENCY * 7, FORECAST_INTERVAL);
      dateBack = fp.getFpDate();

      childs.add(subit);
    }

    setChildren(childs);
    
  }
  
  /**
   * Builds one list of LinkReportNodes per holiday date.
   *     
   * @param FORECAST_INTERVAL
   * @throws BaseAppException
   */
  void initTrafficSubnetForHolidays(int FORECAST_INTERVAL) throws BaseAppException {
	    ArrayList<Object> childs;
	    childs = new ArrayList<Object>();
	    Date dateBack = currentReportDate;
	    
	    int wd;
	    
	    for (wd = 0; wd < holidayDates.size(); wd++) {
	    	
	    	// A non-String element throws ClassCastException here. Only a ParseException is caught
	    	// and logged below.
	    	String strHldDate =  (String) holidayDates.get(wd);	   
	    	Date hldDate = null;
	    	
			try {
				hldDate = df1.parse(strHldDate);
			} catch (ParseException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, "initTrafficSubnetForHolidays", iss);
			}
			// skip dates that could not be parsed
			if (hldDate == null) {
				// Because of this skip, children can be shorter than holidayDates, and a list's
				// index then no longer matches the index of its date.
				continue;
			}
	    	// Starts from a copy of the report date so that its time of day is kept, then takes
	    	// the holiday's year, month and day, using the default time zone. Setting the day to 1
	    	// first stops rollover: if the report date falls on the 31st, setting a 30-day month
	    	// would otherwise move into the next month before setDate applies the holiday's day.
	    	dateBack = new Date(currentReportDate.getTime());
	    	dateBack.setDate(1);
	    	dateBack.setYear(hldDate.getYear());
	    	dateBack.setMonth(hldDate.getMonth());
	    	dateBack.setDate(hldDate.getDate());
	    	
	        // Both getPrevWP calls below use the weekday of this date's own period, not a wdays
	        // entry, so each holiday is placed on its own weekday.
	        fp = new ForecastPeriod(dateBack, FORECAST_INTERVAL);
	        
	        List<LinkReportNode> subChild = new ArrayList<LinkReportNode>();
	        // reset to endPeriod
	        fp = fp.getPrevWP(fp.getWday(), endPeriod, FORECAST_INTERVAL);          
	        // get first step
	        fp = fp.getPrevWP(fp.getWday(), startPeriod, FORECAST_INTERVAL);
	        
	        Date d = fp.getFpDate();
	  
	        for (int i = 0; i < periods.length; i++)
	        {
	          subChild.add(getLinkReportNode(linkId, d, periods[i] - startPeriod));
	        } 
	        // Adds one flat list of period nodes per parsed date, so this tree has one level fewer
	        // than the week-based one.
	        childs.add(subChild);
	    }
	        
	    // init tree
	    setChildren(childs);
	    		
  }
  
  /**
   * Not supported; always throws.
   */
  public void loadData(Date currentReportDate) {
    throw new RuntimeException("this has no affect");

  }
  
  /**
   * Load the estimated data of every LinkReportNode, for every week and wday.
  */
  public void loadData(int FORECAST_INTERVAL) throws BaseAppException
  {
	  // Expects the three-level week shape. On a holiday tree the cast of a leaf to List fails
	  // with ClassCastException.
	  for (Iterator subIts = getChildren().iterator(); subIts.hasNext(); ) {
	    for (Iterator subChilds = ((List) subIts.next()).iterator(); subChilds.hasNext(); ) {
	      for (Iterator linkList = ((List) subChilds.next()).iterator(); linkList.hasNext(); )
	      {
	        LinkReportNode linkReport = (LinkReportNode) linkList.next();
	        
	        // load data - start time and end time
	        linkReport.loadEstData(FORECAST_INTERVAL);
	      }
	    }
	  }
  }
   
  /**
   * Load the estimated data of every LinkReportNode, for every holiday date.
  */
  public void loadDataForHolidays(int FORECAST_INTERVAL) throws BaseAppException
  {
	  final String method = "loadDataForHolidays";
	  logger.traceEntry(this, method);
	  // Expects the two-level holiday shape. On a week tree the lists found at the second level
	  // fail the LinkReportNode cast.
	  for (Iterator subChilds = getChildren().iterator(); subChilds.hasNext(); ) {
	    for (Iterator linkList = ((List) subChilds.next()).iterator(); linkList.hasNext(); )
	    {
	      LinkReportNode linkReport = (LinkReportNode) linkList.next();
	      // load data - start time and end time
	      linkReport.loadEstData(FORECAST_INTERVAL);
	    }
	  }
	  logger.traceExit(this, method);
  } 
  
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("RangeNode: ").append(getLinkId()).append("\n");
    Iterator subChilds = getChildren().iterator();
    sb.append("\nrangeNodes: ").append(getChildren().size());
    
    // The shape is chosen by the constructor that was used; each level is printed with its size
    // and wrapped in parentheses.
    if(isHoliday) {
      // each holiday date
      while (subChilds.hasNext())
      {
        sb.append("(");
        
        ArrayList l2 = (ArrayList)subChilds.next();
        sb.append("\ndays: ").append(l2.size());
        for (Iterator linkList = l2.iterator(); linkList.hasNext(); )
        {
        	// level two
          sb.append("(");
          LinkReportNode linkReport = (LinkReportNode) linkList.next();
          sb.append(linkReport);
          sb.append(")");
        }        
        sb.append(")");
      }
    }
    else {
      // each week
      while (subChilds.hasNext())
      {
        sb.append("(");
              
    	ArrayList l2 = (ArrayList)subChilds.next();
        sb.append("\ndays: ").append(l2.size());
        for (Iterator i3 = l2.iterator(); i3.hasNext(); )
        { 
          sb.append("(");
    
          List l3 = (List) i3.next();
          sb.append("\ndays: ").append(l3.size());
          for (Iterator linkList = l3.iterator(); linkList.hasNext(); )
          {
        	// level three
            sb.append("(");
            
            LinkReportNode linkReport = (LinkReportNode) linkList.next();
            sb.append(linkReport);
            sb.append(")");
          }        
    
          sb.append(")");
        }
        sb.append(")");
      }
    }
    sb.append(")");
    
    return sb.toString();
  }
  
  public Number valueOf ()  {
    return null;
  }

  public Node parseEquation (String s) {
    return null;
  }

  
  // Accessors
  public String getLinkId()
  {
    return linkId;
  }

  public void setLinkId(String linkId)
  {
    this.linkId = linkId;
  }

  public Date getCurrentReportDate()
  {
    return currentReportDate;
  }


  public List getNList()
  {
    return nList;
  }

  public void setNList(List list)
  {
    nList = list;
  }

  public List getPList()
  {
    return pList;
  }

  public void setPList(List list)
  {
    pList = list;
  }

  public int getRelativePeriod()
  {
    return relativePeriod;
  }

  public void setRelativePeriod(int relativePeriod)
  {
    this.relativePeriod = relativePeriod;
  }



  public TrafficSubnet getTrafficSubnet()
  {
    return trafficSubnet;
  }



  public void setTrafficSubnet(TrafficSubnet trafficSubnet)
  {
    this.trafficSubnet = trafficSubnet;
  }



  public TrafficWeights getTrafficWeights()
  {
    return trafficWeights;
  }



  public void setTrafficWeights(TrafficWeights trafficWeights)
  {
    this.trafficWeights = trafficWeights;
  }



  public ForecastPeriod getFp()
  {
    return fp;
  }



  public void setFp(ForecastPeriod fp)
  {
    this.fp = fp;
  }



  public int getStartPeriod()
  {
    return startPeriod;
  }



  /**
   * Like the other period and date setters, this does not rebuild children. The tree keeps the
   * values it was built with in the constructor.
   */
  public void setStartPeriod(int startPeriod)
  {
    this.startPeriod = startPeriod;
  }



  public int getWday()
  {
    return wday;
  }



  public void setWday(int wday)
  {
    this.wday = wday;
  }



  public void setCurrentReportDate(Date currentReportDate)
  {
    this.currentReportDate = currentReportDate;
  }



  public int getEndPeriod()
  {
    return endPeriod;
  }



  public void setEndPeriod(int endPeriod)
  {
    this.endPeriod = endPeriod;
  }



  /**
   * Returns the array the constructor received, not a copy, so changing its elements affects this
   * instance.
   */
  public int[] getPeriods()
  {
    return periods;
  }



  public void setPeriods(int[] periods)
  {
    this.periods = periods;
  }

  /**
   * @return the weightId
   */
  public long getWeightId()
  {
    return weightId;
  }



  /**
   * @param weightId the weightId to set
   */
  public void setWeightId(long weightId)
  {
    this.weightId = weightId;
  }
  
}
