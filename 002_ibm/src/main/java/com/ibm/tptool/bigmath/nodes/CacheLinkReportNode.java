package com.ibm.tptool.bigmath.nodes;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.rules.LinkReportRule;
import com.ibm.tptool.bigmath.rules.UseNullRule;
import com.ibm.tptool.forecast.CurrentReportDate;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.utils.SerializationUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/*
 * Use this node when you want to encapsulate a LinkId with a 
 * date and time and run an operator
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class CacheLinkReportNode extends LinkReportNode implements Serializable {

	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

    
    /**
     * Per-thread cache, so that forecasts running in parallel on different
     * threads each read their own data.
     * Map of linkId & its data (LinkReport ) 
     * in Map < Time , LinkReport >
     */
	private static final ThreadLocal<HashMap<String, HashMap<Date,LinkReport>>> lrh = new ThreadLocal();

	// Static id shared by all nodes
	private  static long lfid;


    // holds the future prediction date
    private CurrentReportDate cReportDate = CurrentReportDate.getInstance();

    // This log
    private static final TransCommonLogger log = TPTLogger.singleton();

    // number of periods ago relative to the linkReportRequest
    private int relativePeriod;

    // the current linkReportRequest with substituted time
    private Date currentReportDate;

    // This is required for lookups
    private String linkId;

    private LinkReport linkReport;
    private LinkReport cacheLinkReport;

    // This call rule will be used to determine if data is missing
    private LinkReportRule missingData = new UseNullRule();

    /** 
     * This will constrct a Node
     */
    public CacheLinkReportNode(String linkId, Date currentReportDate, int relativePeriod) {
        setLinkId(linkId);
        setCurrentReportDate(currentReportDate);
        setRelativePeriod(relativePeriod);
    }

    /** 
     * This will construct a Node
     */
    public CacheLinkReportNode(Date currentReportDate, int relativePeriod) {
        this.currentReportDate = currentReportDate;
        this.relativePeriod = relativePeriod;
    }
    /** 
     * This will construct a Node
     */
    public CacheLinkReportNode(Date currentReportDate) {
        this.currentReportDate = currentReportDate;
        this.relativePeriod = 0;
    }

    /** 
     * This will construct a Node
     */
    public CacheLinkReportNode(LinkReport linkReport) {
        setLinkId(linkReport.getId().getLinkId());
        this.currentReportDate = linkReport.getId().getReportTime();
        this.linkReport = linkReport;
    }

    /** 
     * This will construct a Node
     */
    public CacheLinkReportNode() {
        super();
    }

    /** 
     * This will construct a Node
     */
    public CacheLinkReportNode(int relativePeriod) {
        super();
        this.relativePeriod = relativePeriod;
    }

    /**
     * The LinkReportRule will determine what type of forecast is being done
     * There is one exception to getting the data from here. If there is no 
     * data, then we will use the previous two periods' data and if that still
     * does not work, then we need to override some or all of the methods; so
     * that we do not have to refactor.
     */
    public Number getData() {
    	return null;
    }

    public Number getVolume() {
        return linkReport.getVolume();
    }

    public Number getSpeed() { 
        return linkReport.getSpeed();
    }

    /**
     * By the end of this method there should be a linkReport set for this
     * node
     */
    public void loadData(Date currentReportDate, int FORECAST_INTERVAL) {
        this.currentReportDate = currentReportDate;
        loadData(FORECAST_INTERVAL);
    }

    public void loadData(String linkId, Date currentReportDate, int FORECAST_INTERVAL) {
        this.linkId = linkId;
        this.currentReportDate = currentReportDate;
        loadData(FORECAST_INTERVAL);
    }

    /**
     * LoadData loads the linkReport (speed,volume) from cache in current period
     */
    public void loadData(int FORECAST_INTERVAL) {
    	final String methodName = "loadData";

    	// Get relative forecast period
    	ForecastPeriod fp = new ForecastPeriod(currentReportDate, FORECAST_INTERVAL);

    	int FORECAST_FREQUENCY = (3600 * 24) / FORECAST_INTERVAL;

    	HashMap<Date, LinkReport> cacheMap = (HashMap) getLRH().get(linkId);
    	if ( cacheMap != null) {
    		// First get value of current period
    		linkReport = cacheMap.get(fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL));

    		if(linkReport == null) {
    			log.debug(this,methodName, "No data for time ="+fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL)+ 
    					" for linkid =" + linkId);
    		}
    		if (linkReport != null) {
    			log.trace(this, "loadData", "Data for linkid ="+ linkReport.getLinkId()+" time = " +linkReport.getReportTime()+" speed= "+linkReport.getSpeed() 
    					+ " volume =" + linkReport.getVolume());
    		}
    		// if current period speed is null; then use last available data
    		if (linkReport != null && linkReport.getSpeed() == null) {
    			// period p1
    			int p1 = relativePeriod - 1;
    			if (p1 < 0)
    				p1 += FORECAST_FREQUENCY;

    			if (linkReport.getSpeed() == null) {
    				log.debug(this,methodName, "Speed is null for time ="+fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL)+ " for linkid =" + linkReport.getLinkId()); 
    			}
    			LinkReport linkReport1 = cacheMap.get(fp.getRelativeDate(p1, FORECAST_INTERVAL));
    			// If last value is present set
    			if (linkReport1 != null && linkReport1.getSpeed() != null) {
    				linkReport.setSpeed(linkReport1.getSpeed());
    				log.debug(this, methodName, "P1 for time ="+fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL) +" for linkid =" + 
    						linkReport.getLinkId()+ "assigning speed = "+linkReport1.getSpeed());
    			} else {
        			// otherwise try the speed from two periods ago
    				int p2 = relativePeriod - 2;
    				if (p2 < 0)
    					p2 += FORECAST_FREQUENCY;
    				LinkReport linkReport2 = cacheMap.get(fp.getRelativeDate(p2, FORECAST_INTERVAL));

    				if (linkReport2 != null && linkReport2.getSpeed() != null) {
    					linkReport.setSpeed(linkReport2.getSpeed());
    					log.debug(this, methodName, "P2 for time ="+fp.getRelativeDate(relativePeriod, FORECAST_INTERVAL) +" for linkid =" + 
        						linkReport.getLinkId()+ "assigning speed = "+linkReport2.getSpeed());
    				}
    			}
    		}

    		// data is missing. Use rule to fill in data
    		if (linkReport == null) {
    			log.debug(this, "loadData", "link: " + linkId + " date: " + currentReportDate + " using missing data rule");
    			linkReport = missingData.getMissingData(this, FORECAST_INTERVAL);
    		}
    	} else {
    		log.trace(this, "loadData", "Cache has no data for link "+linkId);
    	}
    }


    /**
     * Returns null if there is no data-> linkReport not present
     */
    public Number valueOf() {
        if (getLinkReport() == null) {
            return null;
        }

        return getData();
    }

    /**
     * When CacheLinkReportNode is constructed, it is a leaf of the parse tree.  It may have a
     * a child; but it terminates the tree.  The method will not do anything
     */
    public Node parseEquation(String s) {
        return null;
    }

    /**
     * The may or may not need a linkReport to get data
     * So the supplied LinkReportRule will determine how to get the data
     */
    public String getLinkId() {
        return linkId;
    }

    /**
     * Can set the link for the node
     */
    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /** 
     * May not have a LinkReport; depends on if the Beta and date information
     * return something or not
     */
    public LinkReport getLinkReport() {
        return linkReport;
    }

    /** 
     * May not have a LinkReport Node; depends on if the Beta and date information
     * return something or not
     */
    public void setLinkReport(LinkReport linkReport) {
        this.linkReport = linkReport;
    }


    public int getRelativePeriod() {
        return relativePeriod;
    }

    void setRelativePeriod(int relativePeriod) {
        this.relativePeriod = relativePeriod;
    }

    public Date getCurrentReportDate() {
        return currentReportDate;
    }

    /**
     * Do not want this public
     */
    void setCurrentReportDate(Date currentReportDate) {
        this.currentReportDate = currentReportDate;
    }

    /**
     * Print out the node in a easy to read format
     */
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append(getName());
        sb.append("LinkId: " + getLinkId());
        sb.append(", " + getCurrentReportDate());
        sb.append(", " + getRelativePeriod());

        if (getLinkReport() == null) {
            sb.append(", N/A");
        } else {
            sb.append(", " + getLinkReport().getSpeed());
            sb.append(", " + getLinkReport().getVolume());
        }
        return sb.toString();
    }

    public String getName() {
        return "LinkReportNode";
    }

    /**
     * The customer may want to use something other than the default
     * missing data rule. The customer can set that here
     */
    public LinkReportRule getMissingData() {
        return missingData;
    }

    /**
     * The customer may want to use something other than the default
     * missing data rule. The customer can set that here
     */
    public void setMissingData(LinkReportRule missingData) {
        this.missingData = missingData;
    }

    public static long getLfid() {
        return lfid;
    }

    public static void setLfid(long lfid) {
        CacheLinkReportNode.lfid = lfid;
    }

    /*
     * After each forecast round; we need to clean out the caches
     */
    public static void reset() {
        lrh.set(new HashMap());
    }

    /**
     * Add a report to the local cache
     * lrh (mymap) is of type HashMap<LinkId, HashMap<Date, LinkReport>>
     */
    public static void addReport(LinkReport lr) {
        final String method = "addReport";

        if (lrh.get() == null) {
			log.trace("CacheLinkReportNode", method, "LRH is null");
			lrh.set(new HashMap());
        }

        LinkReport linkReport = (LinkReport)lr;
        String linkId = linkReport.getLinkId();
        Date time = linkReport.getReportTime();

        HashMap<Date, LinkReport> hTime = lrh.get().get(linkId);
        if (hTime == null) {
        	hTime = new HashMap();
            lrh.get().put(linkId, hTime);
        }
          
        // Duplicate data - ignore it
        if ( hTime.get(time) != null) {
            log.trace("CacheLinkReportNode", method, "duplicate keys " + lr.getId().getLinkId() + ", " + lr.getId().getReportTime());
        } else {
			log.trace("CacheLinkReportNode", method, "Adding data in cache for link_id=" + linkId + " Time:" + linkReport.getReportTime() + " LinkReport Speed = " +  linkReport.getSpeed() + " LinkReport Volume =" + linkReport.getVolume() );
			hTime.put(time, linkReport);
        }

    }
    /**
     * @return the lrh
     */
    public static HashMap getLRH() {
    	return (HashMap) lrh.get();
    }


    /**
     * Sets this thread's cache to a copy of the given map
     * @param linkReportMap
     */
    public static void setLRH(HashMap<String, HashMap<Date, LinkReport>> linkReportMap) {
      	final String method = "setLRH";
      	
		log.traceEntry("CacheLinkReportNode", method);

      	if (lrh.get() != null ) {
      		// could be starting on same thread
      		lrh.get().clear();
      	}
    	 lrh.set(new HashMap<String, HashMap<Date, LinkReport>>());

      	long startTime =  System.currentTimeMillis();
    	 lrh.set((HashMap)SerializationUtil.clone(linkReportMap));
      	long endTime =  System.currentTimeMillis();
    	 
		log.trace("CacheLinkReportNode",method, "Cloning took = "+(endTime-startTime)+"msec");
    	 
		log.traceExit("CacheLinkReportNode", method);
        
	}

	/*
     * Removes the thread Local data
     */
    public static void removeCache(){
    	lrh.remove();
    }
}
