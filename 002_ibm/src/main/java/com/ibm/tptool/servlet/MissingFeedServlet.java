/*
 * Receives speed and volume values for one time segment as request parameters, one per link, and
 * fills them into the link report store wherever the stored feed lacks them. doPost parses the
 * segment, loads the feed records for that time and the links of subnets 1 to 5, then decides for
 * each posted link whether to insert a record or update speed, volume or both. Each change is kept
 * as a LinkView with its missing flag. The run's start and outcome go to the transaction log, a
 * reply goes to the caller, and then updateGISAllDEAFlags writes one flag per valid link to the
 * GIS store.
 */
package com.ibm.tptool.servlet;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.LinkReportId;
import com.ibm.tptool.its.data.LinkSubnet;
import com.ibm.tptool.its.data.LinkView;
import com.ibm.tptool.its.data.TptoolTransactionLog;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.GISCBDDAOImpl;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;
import com.ibm.tptool.its.data.db.dao.LinkSubnetDAO;
import com.ibm.tptool.its.util.LogManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Fills missing speed/volume values for a time segment and updates the GIS flags of all valid links.
 */
public class MissingFeedServlet extends HttpServlet implements Servlet {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor Inc. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor Inc.\n\n";
	
	private static final TransCommonLogger logger = TPTLogger.singleton();
	
	/**
     * @see HttpServlet#HttpServlet()
     */
    public MissingFeedServlet() {
        super();
    }
	
	/**
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		 
		// GET requests take the same path, so the parameters may come in the query string or in
		// the form body.
		doPost(request,response);
		 
		
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		String method ="doPost";

		// Every parameter name except TimeSegment is read as a link id, and its value holds speed
		// and volume separated by ##.
		Enumeration links =request.getParameterNames();
		// The factory result is cast to LinkReportDAO, which serves the feed lookup, the inserts
		// and the speed and volume updates below.
		LinkReportDAO lrdao = (LinkReportDAO)DAOFactory.getDAO(5);
		LinkSubnetDAO lsdao = (LinkSubnetDAO)DAOFactory.getDAO(7);

		List missinglinkList = new ArrayList();//contains LinkView of missing links
		// Keyed by the link id string, this map lets updateGISAllDEAFlags find the flag set here
		// for each link; the list beside it only collects the same views.
		Map missinglinkMap = new HashMap();
		
		String timePeriodKey = "TimeSegment";//dtime key

		// SimpleDateFormat holds mutable state, so a new one per request keeps concurrent requests
		// from sharing it; the segment must match this pattern or parsing fails.
		SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		//Get all valid links
		//Using classification
		String subnetId = "1";
		List subnetlist = new ArrayList();

		Map lastlrMap =null;

		
		String timePeriodValue = request.getParameter(timePeriodKey);
		
		
		// The returned id ties every later logTransaction call of this run to the same process
		// entry. It is logged before parsing, so even a bad segment leaves a record.
		long logProcessId = logFirstTransaction("DEA_MISSING_FILL", "INITIATED", "Missing for period="+timePeriodValue);
		Date dt =new Date();
		// A segment that does not match the pattern logs ERROR under the run id and ends the
		// request with a ServletException before any database work.
		try {
			dt = DF.parse(timePeriodValue);
		} catch (ParseException e1) {
			  ISSException iss = new ISSException(e1);
			  logger.exception(this, method, iss);
			  logTransaction(logProcessId, "ERROR", "Invalid time segment="+timePeriodValue);
			  throw new ServletException(e1);
		}
		try {
			// Feed records already stored for this exact time, keyed by LinkReportId. A failure
			// here also aborts the request, since every later decision compares against this map.
			lastlrMap = lrdao.findMapFeed(dt);
		} catch (BaseAppException e2) {
			 ISSException iss = new ISSException(e2);
			 logger.exception(this, method, iss);
			 logTransaction(logProcessId, "ERROR", "Feed lookup failed for period="+timePeriodValue);
			 throw new ServletException(e2);
		}

		logger.info(this, method, "Feed records "+lastlrMap.size());

		
		List tempSubnetList1 =  new ArrayList();
		List tempSubnetList2 =  new ArrayList();
		List tempSubnetList3 =  new ArrayList();
		List tempSubnetList4 =  new ArrayList();


		subnetId = "1";
		// Each subnet lookup has its own try, so a failure only logs and drops that subnet's links
		// and the run goes on with the rest. If subnet 1 fails, subnetlist stays the empty list
		// made above, so the later addAll calls still work.
		try {
			  subnetlist = lsdao.findBySubnet(subnetId);
		} catch (BaseAppException e2) {
				  ISSException iss = new ISSException(e2);
				  logger.exception(this, method, iss);
		}
		subnetId = "2";
		try {
			  tempSubnetList1 = lsdao.findBySubnet(subnetId);
			  subnetlist.addAll(tempSubnetList1);
		} catch (BaseAppException e2) {
					 ISSException iss = new ISSException(e2);
					 logger.exception(this, method, iss);
		}

		subnetId = "3";
		try {
			  tempSubnetList2 = lsdao.findBySubnet(subnetId);
			  subnetlist.addAll(tempSubnetList2);
		} catch (BaseAppException e2) {
				  ISSException iss = new ISSException(e2);
				  logger.exception(this, method, iss);
		}

		subnetId = "4";
		try {
			  tempSubnetList3 = lsdao.findBySubnet(subnetId);
			  subnetlist.addAll(tempSubnetList3);
		} catch (BaseAppException e2) {
				  ISSException iss = new ISSException(e2);
				  logger.exception(this, method, iss);
		}

		subnetId = "5";
		try {
			  tempSubnetList4 = lsdao.findBySubnet(subnetId);
			  subnetlist.addAll(tempSubnetList4);
		} catch (BaseAppException e2) {
				  ISSException iss = new ISSException(e2);
				  logger.exception(this, method, iss);
		}

		logger.info(this, method, "Valid Links recs="+subnetlist.size());


//		 Convert the linksId to Map(For fast lookup)
		Iterator it= subnetlist.iterator() ;
		Map linkMap= new HashMap();
		while (it.hasNext()) {
			LinkSubnet element = (LinkSubnet)it.next();
			String linkIdstr= element.getId().getLinkId()+"";
			linkMap.put(linkIdstr, element.getId().getLinkId());
		}
		logger.info(this, method, "Converted to links map:"+linkMap.size());
		boolean error =false;

		long missIns =0;
		long missSpd =0;
		long missVol =0;
		long receivedDeaValuesCount=0;
		long receivedDeaSuccCountUpIn=0;
			
		StringBuffer errLinks = new StringBuffer();
		
		List emptyLinksList = new ArrayList();
		StringBuffer emptyLinks = new StringBuffer();
		
		// Each parameter is handled on its own. A failing link is recorded in errLinks and the
		// loop moves on, so one bad link does not stop the others.
		while (links.hasMoreElements()) {
			String linkId= (String)links.nextElement();
			// Make sure the time segment key is skipped and the link is valid
			if ((!timePeriodKey.equals(linkId))&& linkMap.containsKey(linkId)){
				receivedDeaValuesCount++;
				
				//parse the speedVolume receievd from client
				String speedvolume = request.getParameter(linkId);
				String[] spdvolArr = new String[2];
				
				// For example 45.5##120 gives speed 45.5 and volume 120, while 45.5 alone leaves
				// an empty volume. A value of just ## splits to an empty array and goes to the
				// empty-links branch, whereas ##120 keeps an empty speed and volume 120.
				String[] spdvolArrtemp = speedvolume.split("##");
				
				if (spdvolArrtemp!=null && spdvolArrtemp.length !=0){
					if (spdvolArrtemp.length ==1) {
						spdvolArr[0]=spdvolArrtemp[0];
						spdvolArr[1]="";
					}else if( spdvolArrtemp.length >=2) {
						spdvolArr[0]=spdvolArrtemp[0];
						spdvolArr[1]=spdvolArrtemp[1];
					} 
					
					try {
						LinkReport instance = new LinkReport();
						LinkReportId id = new LinkReportId();
						id.setLinkId(linkId);
						id.setReportTime(dt);
						instance.setId(id);
						
						try{
							// An empty or non-numeric part throws NumberFormatException, which is
							// logged and turns the value into null. The checks below treat null
							// and zero alike as absent.
							Double speed = Double.valueOf(spdvolArr[0]);
							instance.setSpeed(speed);
						}catch (NumberFormatException e){
							ISSException iss = new ISSException(e);
							logger.exception(this, method, iss);
							//speed not present
							instance.setSpeed(null);
						}
						
						try{
							Double volume =Double.valueOf(spdvolArr[1]);
							instance.setVolume(volume);
						}catch (NumberFormatException e){
							ISSException iss = new ISSException(e);
							logger.exception(this, method, iss);
							//volume not present 
							instance.setVolume(null);
						}

						// The key is rebuilt from the same link id and time, so a stored record is
						// found only when LinkReportId equality holds for an equal link id and
						// time.
						LinkReport lrtemp = (LinkReport)lastlrMap.get(new LinkReportId(instance.getId().getLinkId(),instance.getId().getReportTime()));
						// With no stored record, a record is inserted when the posted data has a
						// nonzero value: ALL for both, SPD for speed only, VOL for volume only.
						// With neither, nothing is written, yet the link still counts as succeeded
						// below.
						if (lrtemp==null) {
							if (instance.getSpeed()!=null && instance.getVolume()!=null && instance.getSpeed().doubleValue()!=0 && instance.getVolume().doubleValue()!=0 ) {
								instance.setMissFlag("ALL");
								lrdao.insertAll(instance);
								missIns++;
								LinkView linkview = new LinkView(instance.getId().getLinkId(),instance.getMissFlag());
								missinglinkList.add(linkview);
								missinglinkMap.put(linkview.getLinkId()+"", linkview);
							}else{
								
								if (instance.getSpeed()!=null && instance.getSpeed().doubleValue()!=0 && (instance.getVolume()==null || instance.getVolume().doubleValue()==0) ){
									instance.setMissFlag("SPD");
									lrdao.insertAll(instance);
									missIns++;
									LinkView linkview = new LinkView(instance.getId().getLinkId(),instance.getMissFlag());
									missinglinkList.add(linkview);
									missinglinkMap.put(linkview.getLinkId()+"", linkview);
								}else if (instance.getVolume()!=null && instance.getVolume().doubleValue()!=0 && (instance.getSpeed()==null || instance.getSpeed().doubleValue()==0) ){
									instance.setMissFlag("VOL");
									lrdao.insertAll(instance);
									missIns++;
									LinkView linkview = new LinkView(instance.getId().getLinkId(),instance.getMissFlag());
									missinglinkList.add(linkview);
									missinglinkMap.put(linkview.getLinkId()+"", linkview);
								}
								
								//do nothing
							}
							
						}else{
							//record exists in TPT: fill in whichever of speed/volume is missing there
							if (lrtemp.getSpeed()!=null && lrtemp.getSpeed().doubleValue()!=0 || lrtemp.getVolume()!=null && lrtemp.getVolume().doubleValue()!=0 ){
								
								// The stored record has some value. With a stored nonzero speed,
								// only the volume may be filled, and only when the stored volume
								// is null or zero and the posted one is nonzero. Otherwise the
								// stored volume is the value present, so only the speed is filled
								// from a nonzero posted speed. Stored nonzero values are not
								// overwritten in this branch.
								if (lrtemp.getSpeed()!=null && lrtemp.getSpeed().doubleValue()!=0){
										//update volume only if no volume exist in TPT
										if( (lrtemp.getVolume()==null || lrtemp.getVolume().doubleValue()==0) && (instance.getVolume()!=null && instance.getVolume().doubleValue()!=0)){
													instance.setMissFlag("VOL");
													lrdao.updateVolume(instance);
													missVol++;
													LinkView linkview = new LinkView(instance.getId().getLinkId(),instance.getMissFlag());
													missinglinkList.add(linkview);
													missinglinkMap.put(linkview.getLinkId()+"", linkview);
										}
								}else{
										//speed not exist in TPT .update speeed
										if ( (instance.getSpeed()!=null && instance.getSpeed().doubleValue()!=0)){
													instance.setMissFlag("SPD");
													lrdao.updateSpeed(instance);
													missSpd++;
													LinkView linkview = new LinkView(instance.getId().getLinkId(),instance.getMissFlag());
													missinglinkList.add(linkview);
													missinglinkMap.put(linkview.getLinkId()+"", linkview);
										}
								}

							}else{
								
								//speed and vol exist in feed ,but not in TPT DB
								if (instance.getSpeed()!=null && instance.getSpeed().doubleValue()!=0 && instance.getVolume()!=null && instance.getVolume().doubleValue()!=0 ){
									// The stored record holds neither value, so the posted values
									// are written through the update calls rather than an insert;
									// ALL raises both the speed and the volume counters.
									instance.setMissFlag("ALL");
									lrdao.updateSpeed(instance);
									lrdao.updateVolume(instance);
									missSpd++;
									missVol++;
									LinkView linkview = new LinkView(instance.getId().getLinkId(),instance.getMissFlag());
									missinglinkList.add(linkview);
									missinglinkMap.put(linkview.getLinkId()+"", linkview);
								}else if (instance.getSpeed()!=null && instance.getSpeed().doubleValue()!=0 && (instance.getVolume()==null || instance.getVolume().doubleValue()==0) ){
									instance.setMissFlag("SPD");
									lrdao.updateSpeed(instance);
									missSpd++;
									LinkView linkview = new LinkView(instance.getId().getLinkId(),instance.getMissFlag());
									missinglinkList.add(linkview);
									missinglinkMap.put(linkview.getLinkId()+"", linkview);
								}else if ((instance.getSpeed()==null || instance.getSpeed().doubleValue()==0) && instance.getVolume()!=null && instance.getVolume().doubleValue()!=0 ){
									instance.setMissFlag("VOL");
									lrdao.updateVolume(instance);
									missVol++;
									LinkView linkview = new LinkView(instance.getId().getLinkId(),instance.getMissFlag());
									missinglinkList.add(linkview);
									missinglinkMap.put(linkview.getLinkId()+"", linkview);
								}
								
									
							}
						}
						 // Reached for every link whose writes did not throw, including links
						 // where no write was needed.
						 receivedDeaSuccCountUpIn++ ;
					}catch (BaseAppException e1) {
						ISSException iss = new ISSException(e1);
						logger.exception(this, method, iss);
						// Both catches record the link the same way; the broader one also takes
						// runtime exceptions from building or writing the record, so the loop
						// continues.
						errLinks.append(linkId+",");
						error |=true;
					} catch(Exception er){
						error |=true;
						errLinks.append(linkId+",");
						ISSException iss = new ISSException(er);
						logger.exception(this, method, iss);
					}
				}else{
					// adding empty speed-volume records to a String
					emptyLinksList.add(linkId);
					emptyLinks.append(linkId+",");  
				}
			}
		}
		String errLinkvalues =errLinks.toString();

		// Only the first 200 characters of the failed-link list go into the log, followed by ..,
		// so the status text stays bounded.
		if (errLinks.length()>200){
			errLinkvalues=errLinks.substring(0,200)+"..";
		}
		
		// A single failed link marks the whole run as ERROR. In either case the counts of inserts
		// and of speed and volume updates are logged.
		if(error) {
			logTransaction(logProcessId, "ERROR", "Error in atleast inserting one Missing values.Error Links="+errLinkvalues+"New Inserts "+missIns+",speeds updates="+missSpd+",vols updates="+missVol);
		} else {
			logTransaction(logProcessId, "COMPLETED_SUCCESS", "Successfully filled Missing Records:New Inserts "+missIns+" ,speeds updates="+missSpd+",vols updates="+missVol);
		}
		
		//return response to the caller
		PrintWriter writer = response.getWriter();
	    writer.println("TPT received the missing volumes");
	    writer.close();
	    
		logTransaction(logProcessId, "COMPLETED", "");

		//updates the GIS flag of every valid link - speed only/vol only/both
		updateGISAllDEAFlags(missinglinkMap, lastlrMap,linkMap,dt);
	}
	
		/**
		 * Computes the GIS speed/volume flag for every valid link and writes them to the GIS DB.
		 **/
		private void updateGISAllDEAFlags(Map missinglinkMap, Map lastlrMap, Map linkMap, Date dt) {
		String method ="updateGISAllDEAFlags";
	
		logger.info(this, method, "missinglinkMap="+missinglinkMap.size());
		logger.info(this, method, "missinglinkMap="+lastlrMap.size());
		logger.info(this, method, "missinglinkMap="+linkMap.size());
	
		
		try{
		
			// Iterates every valid link, not only the posted ones, so each link receives a flag
			// for this segment.
			Set keyset = linkMap.keySet();
			List listLinkReport = new ArrayList();
			String GIS_LINK_FLAG="";
	
			logger.info(this, method, "before loop");
			Iterator iter = keyset.iterator();
	
			while (iter.hasNext()) {
				String linkIdofLinkMapstr = (String)iter.next();
				LinkReportId id = new LinkReportId();
				id.setLinkId(linkIdofLinkMapstr);
				id.setReportTime(dt);
				// Plain lookup by link id and time; unlike the missing-map lookup below, the id is
				// not trimmed here.
				LinkReport liveLinkRep = (LinkReport)lastlrMap.get(id);
	
				LinkView deamisssingLink = (LinkView)missinglinkMap.get(linkIdofLinkMapstr.trim());
	
				if (liveLinkRep!=null ){
					if (deamisssingLink!=null) {
	
						// With a stored record, a filled SPD becomes SDVN when the stored volume
						// is null and SDVL otherwise, VOL becomes SNVD or SLVD depending on the
						// stored speed, and ALL becomes SDVD.
						String missflag =deamisssingLink.getMissFlag();
						if (missflag.equals("SPD")) {
							if (liveLinkRep.getVolume()==null){
								GIS_LINK_FLAG ="SDVN";
							}else{
								GIS_LINK_FLAG ="SDVL"; 
							}
						}
						if (missflag.equals("VOL")) {
							if (liveLinkRep.getSpeed()==null){
								GIS_LINK_FLAG ="SNVD";
							}else{
								GIS_LINK_FLAG ="SLVD";
							}
								
						}
						if (missflag.equals("ALL")) {
								GIS_LINK_FLAG ="SDVD";
						}
					}else{
						// Without a filled value the flag follows the stored record alone, from
						// SLVL for both to SNVN for neither. Unlike doPost, only null counts as
						// absent here, so a stored zero speed still gives SL.
						if (liveLinkRep.getSpeed()!=null && liveLinkRep.getVolume()!=null) {
							GIS_LINK_FLAG="SLVL";
						}else if (liveLinkRep.getSpeed()!=null && liveLinkRep.getVolume()==null){
							GIS_LINK_FLAG="SLVN";
						}else if (liveLinkRep.getSpeed()==null && liveLinkRep.getVolume()!=null){
							GIS_LINK_FLAG="SNVL";
						}else {
							GIS_LINK_FLAG="SNVN";  
						}
					}
					
				}else{
					// With no stored record, the flag comes from the filled value alone as SDVN,
					// SNVD or SDVD, and a link with nothing gets SNVN.
					if (deamisssingLink!=null) {
						
						String missflag =deamisssingLink.getMissFlag();
						if (missflag.equals("SPD")) {
							GIS_LINK_FLAG ="SDVN";
						}else if (missflag.equals("VOL")) {
							GIS_LINK_FLAG ="SNVD";
						}else if (missflag.equals("ALL")) {
							GIS_LINK_FLAG ="SDVD";
						}
					}else{
	
						//No data for the links
						GIS_LINK_FLAG="SNVN";
					}
					
				}
	
				if(linkIdofLinkMapstr.equals("103003720")){
					LinkView lv =(LinkView)missinglinkMap.get("103003720");
					if (lv != null){
						System.out.println("Missig Linkobj"+lv.getMissFlag());
					}
				}
				
				// This LinkView carries the GIS flag in the place where doPost stored the missing
				// flag.
				LinkView linkView = new LinkView(linkIdofLinkMapstr, GIS_LINK_FLAG);
				listLinkReport.add(linkView);
			}
	
			logger.info(this, method, "after loop");
			
			// All flags go to the GIS store in one call for this time. Any exception in the loop
			// or the write is only logged, and doPost has already replied by then.
			GISCBDDAOImpl giscbd = new GISCBDDAOImpl();
			giscbd.updateGISDEAFeed(listLinkReport,dt);
			
		}catch(Exception er){
			ISSException iss = new ISSException(er);
			logger.exception(this, method, iss);
		}
	}

	
	/**
	 * Marks valid links that have neither a feed record nor a filled missing value as NA links in the GIS DB.
	 */
	private void updateNoDataLinks(Map missinglinkMap, Map lastlrMap, Map linkMap, Date dt) {
		String method ="updateNoDataLinks";
		logger.traceEntry(this, method);
		try{
			
			Set keyset = linkMap.keySet();

			List noDataLinkList = new ArrayList();
			
			int lrcount=0;
			int lrcountm=0;
			int lrcountnew=0;
			
			Iterator iter = keyset.iterator();
			while (iter.hasNext()) {
				String linkIdofLinkMapstr = (String)iter.next();
				LinkReportId id = new LinkReportId();
				id.setLinkId(linkIdofLinkMapstr);
				id.setReportTime(dt);
				// A link with a stored record or a filled value is only counted; the rest are
				// gathered as links without data for this segment.
				if (lastlrMap.get(id)!=null) {
					lrcount++;
				} else {
					if (missinglinkMap.containsKey(linkIdofLinkMapstr)){
						lrcountm++;
					}else{
						lrcountnew++;
						noDataLinkList.add(linkIdofLinkMapstr);
					}
					
				}
			}
			// The list is sent without the segment time, unlike updateGISDEAFeed, and any failure
			// is logged and not rethrown.
			GISCBDDAOImpl giscbd = new GISCBDDAOImpl();
			giscbd.updateGISNALinks(noDataLinkList);
			logger.info(this, method, " Statusflag NA NO DATA updated");
		}catch(Exception er){
			ISSException iss = new ISSException(er);
			logger.exception(this, method, iss);
		}
		logger.traceExit(this, method);
	}
	
	
	/**
	 * @param missinglinkList
	 * @param dt
	 */
	private void updateDEAGIS(List missinglinkList, Date dt) {
		try{
			// Passes the list straight to the GIS store with the segment time, logging rather than
			// rethrowing any failure.
			GISCBDDAOImpl giscbd = new GISCBDDAOImpl();
			giscbd.updateGISDEAFeed(missinglinkList,dt);
			
		}catch(Exception er){
			ISSException iss = new ISSException(er);
			logger.exception(this, "updateDEAGIS", iss);
		}
	}
	
	/**
	 * This method calls logs the transactions in TPTOOL_TRANSACTION_LOG table
	 * @param logProcessId
	 * @param status
	 * @param statusDesc
	 */
	
	private void logTransaction(long logProcessId, String status, String statusDesc) {
		// Process name and description are fixed here, so each row logged through this method
		// belongs to the same process; the id from logFirstTransaction is what groups one run's
		// rows.
		TptoolTransactionLog instance = new TptoolTransactionLog();
			instance.setProcessId(logProcessId);
			instance.setProcessName("DEA_MISSING_FILL");
			instance.setProcessDescription("DEA_MISSING_FILL");
			instance.setStatus(status);
			instance.setStatusDesc(statusDesc);
		
		LogManager.logTransactionofProcess(instance);
	}
	
	private long logFirstTransaction(String formulaKey, String status, String statusDesc) {
		TptoolTransactionLog instance = new TptoolTransactionLog();
			instance.setProcessName(formulaKey);
			instance.setProcessDescription("DEA_MISSING_FILL");
			instance.setStatus(status);
			instance.setStatusDesc(statusDesc);
		
		// Creates the first log row and returns the id LogManager gives back, which the caller
		// passes to each later logTransaction call.
		long tempId = LogManager.logFirstTransactionofProcess(instance);
 		return tempId;
	}
}
