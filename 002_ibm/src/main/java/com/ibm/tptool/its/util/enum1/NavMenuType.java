/*
 * Maps string page codes to the URL, title, sub-titles and help URL of each page, so callers can
 * resolve navigation details from a code alone. The public constants are the codes; a static
 * initializer registers each one through setEntry into four shared maps, and the getters only read
 * those maps afterwards. setEntry prefixes a URL with either the JSF root or the plain root, and
 * some popup entries overwrite that URL afterwards with a relative path or add a URL with no title
 * at all. Every getter returns a fallback instead of null when a code was never registered.
 */
package com.ibm.tptool.its.util.enum1;

import com.ibm.tptool.its.util.ConfigUtil;

import java.util.HashMap;

/**
 * This is just container class for all ITS Nav Menu internal type string constants. 
 * 
 */
public class NavMenuType {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	
	/**
	 * These four maps are keyed by page code and start as null; the declarations sit above the
	 * static block, so their null initializers run first and the block's assignments are not
	 * undone.
	 */
	private static HashMap titles = null;
	private static HashMap subTitles = null;
	/* urls store the JSF servlet path prefixed URL values */
	private static HashMap urls = null;
	/* helpUrls store the help URL of each page code */
	private static HashMap helpUrls = null;
	
	//PLEASE FOLLOW THE NAMING CONVENTION WHEN ADDING ENTRY. 
	//ie. prefix with MODULE + "_", remove the NavMenu.
		
	public static final String LOGIN = "0x0001"; 
	
	/**
	 * Each constant below is only a lookup key; its value means nothing beyond being distinct from
	 * the others and matching the key used in the static block.
	 */
	public static final String COMMON = "0x0101"; 
	public static final String NO_CACHE = "0x0102";
	public static final String CHECK_LOGIN = "0x0103";
	public static final String LOGOFF = "0x0104";
	
	public static final String ERROR_PAGE = "0x0201";
	public static final String UNDER_CONSTRUCTION = "0x0202";

	/**
	 * A code gets map entries only if the static block registers it; a constant with no
	 * registration makes every getter return its fallback.
	 */
	public static final String DEMAND_PLAN_MGMT = "0x1001";
	public static final String DEMAND_PLAN_DETAIL = "0x1002";  
	public static final String OPP_DETAIL = "0x1003";
	public static final String CNTRCT_DETAIL = "0x1004";
	public static final String WORK_NUM_DETAIL = "0x1005";
	public static final String DEMAND_PLAN_ATTENTION = "0x1006";  
	public static final String DEMAND_PLAN_ATTENTION_AJAX = "0x1007"; 
	public static final String DEMAND_PLAN_POPUP = "0x1008";
	public static final String DEMAND_PLAN_FILTER_POPUP = "0x1009";
	public static final String JOBROLE_SKILLSET_FILTER_POPUP = "0x100A";
	public static final String OPP_DEMAND_FILTER_POPUP = "0x100B";
	public static final String DEMAND_TYPE_SECTOR_FILTER_POPUP = "0x100C";
	public static final String CONTRACT_DEMAND_FILTER_POPUP = "0x100D";

	/* Demand Forecasting Detail page */
	
	public static final String DEMAND_PLAN_DETAIL_SUMMARY_FCST_REV = "0x1020"; //summaryFcstRev
	public static final String DEMAND_PLAN_DETAIL_SUMMARY_FCST = "0x1021"; //summaryForecast
	public static final String DEMAND_PLAN_DETAIL_OPP_FCST = "0x1022"; //oppForecast
	public static final String DEMAND_PLAN_DETAIL_OPP_DMD = "0x1023";  //oppDmd
	public static final String DEMAND_PLAN_DETAIL_OPP_DMD_CHANGE = "0x10232";  //OppDmd Change
	public static final String DEMAND_PLAN_DETAIL_CNTRCT_FCST = "0x1024"; //contractForecast
	public static final String DEMAND_PLAN_DETAIL_CNTRCT_DMD = "0x1025"; //contractDmd
	public static final String DEMAND_PLAN_DETAIL_WEDGE_FCST = "0x1026"; //wedgeForecast
	public static final String DEMAND_PLAN_DETAIL_WEDGE_DMD = "0x1027"; //wedgeDmd
	public static final String BACKLOG_CONTRACT_DETAIL_POPUP = "0x1028";  //popupBacklogContractDetail
	public static final String ONGOING_CONTRACT_DETAIL_POPUP = "0x1029";  //popupOngoingContractDetail
	public static final String ONGOING_CONTRACT_STAFFING_POPUP = "0x102A";  //popupContractStaffing
	public static final String DEMAND_PLAN_DETAIL_CNTRCT_DMD_CHANGE = "0x102B";  //CntrctDmd Change
	
	/**
	 * Codes from here down to SALES_ATS are all registered as JSF pages with a plain title and no
	 * sub-titles.
	 */
	public static final String CAPACITY_PLAN_MANAGEMENT = "0x2001";
	public static final String CAPACITY_PLAN_ATTENTION = "0x2002";
	public static final String CAPACITY_PLAN_DETAIL = "0x2003";
	
	public static final String SOLUTION_ALL = "0x3001";
	public static final String SOLUTION_DETAIL = "0x3002";
	
	public static final String SITE_ADMIN = "0x4001";
	public static final String ADD_USER = "0x4002";
	
	public static final String SALES_TOOLS = "0x6001"; //Sales Tools
	public static final String SALES_ATP = "0x6002"; //Sales ATP
	public static final String SALES_ATP_RESULTS = "0x6003"; //Sales ATP - Results
	public static final String SALES_ATS = "0x6004";
	
	
	
	/**
	 * Registered with isJSF false, so its URL becomes "/demandPlanning/Download" with no "/faces/"
	 * prefix.
	 */
	public static final String DOWNLOAD_SERVLET = "0x5001";
	
	public static String CONTEXT_ROOT = "wfm-its";
	/**
	 * Read once when the class loads; getTitle does not use this field but asks ConfigUtil again
	 * on each fallback.
	 */
	public static String APPNAME = ConfigUtil.getConfigurator().getAppName();
	
	/**
	 * setEntry joins these roots directly to the relative page path, so each ends in "/" and the
	 * paths passed in start without one.
	 */
	public static final String ROOT_URL = "/faces/"; // for JSF based URL
	public static final String ROOT_URL_NO_FACES = "/"; // for none JSF based URL
	public static final String HELP_ROOT_URL = "/html/help/"; //for help URL
	
	
	static{
			// The maps must exist before the first setEntry call below, which puts into all of
			// them without a null check.
			titles = new HashMap();
			urls = new HashMap();
			subTitles = new HashMap();
			helpUrls = new HashMap();
				
			// The app name is joined into this title once, at class load, so later changes to the
			// configured name do not reach it.
			setEntry (NavMenuType.LOGIN, "login.jsp", "Login - " + ConfigUtil.getConfigurator().getAppName(), "", true);
			
			setEntry (NavMenuType.COMMON, "common/common.jsp", "", "", false);
			setEntry (NavMenuType.NO_CACHE, "common/noCache.jsp", "", "", false);
			setEntry (NavMenuType.CHECK_LOGIN, "common/checkLogin.jsp", "", "", false);
			setEntry (NavMenuType.LOGOFF, "common/logoff.jsp", "", "", false);
			
			setEntry (NavMenuType.ERROR_PAGE, "common/errorPage.jsp", "Error !", "", true);
			setEntry (NavMenuType.UNDER_CONSTRUCTION, "common/underConstruction.jsp", "Under Construction", "", true);

			setEntry (NavMenuType.DEMAND_PLAN_MGMT, "demandPlanning/dmdFcstMgmt.jsp", "Forecast Management", "", true);
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL, "demandPlanning/demandPlanDetail.jsp", "Demand Forecasting", "", true);
			setEntry (NavMenuType.OPP_DETAIL, "demandPlanning/oppDetail.jsp", "Opportunity Detail", "", true);
			setEntry (NavMenuType.CNTRCT_DETAIL, "demandPlanning/cntrctDetail.jsp", "Contract Detail", "", true);
			setEntry (NavMenuType.WORK_NUM_DETAIL, "demandPlanning/workNumDetail.jsp", "Work Number Detail", "", true);
			setEntry (NavMenuType.DEMAND_PLAN_ATTENTION, "demandPlanning/attention.jsp", "Demand Forecasting", "", true);
			
			// Element 0 and element 1 of each such array are what getSubTitle returns for levels 0
			// and 1.
			String[] subTitlesDetailSummaryPlan = new String[]{"Summary","Fcst Rev"};
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_SUMMARY_FCST_REV, "demandPlanning/summaryFcstRev.jsp", "Demand Forecasting Detail Summary", subTitlesDetailSummaryPlan, "", true);
			
			String[] subTitlesDetailSummaryFcst = new String[]{"Summary","Fcst JR/SS Req"};
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_SUMMARY_FCST, "demandPlanning/summaryForecast.jsp", "Demand Forecasting Detail Summary", subTitlesDetailSummaryFcst, "", true);
			
			String[] subTitlesDetailOppFcst = new String[]{"Current Pipeline","Fcst JR/SS Req"};
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_OPP_FCST, "demandPlanning/oppForecast.jsp", "Demand Forecasting Detail Opp", subTitlesDetailOppFcst, "", true);
			
			String[] subTitlesDetailOppDmd = new String[]{"Current Pipeline","Opptunities"};
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_OPP_DMD, "demandPlanning/oppDmd.jsp", "Demand Forecasting Detail Opp", subTitlesDetailOppDmd, "", true);
			// A null sub-title set skips the subTitles map, so getSubTitle returns "" for this
			// code at every level.
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_OPP_DMD_CHANGE, "demandPlanning/oppDmdChange.jsp", "Change Opportunity", null, "", true);
			
			String[] subTitlesDetailCntrctFcst = new String[]{"On-going Contracts","Fcst JR/SS Req"};
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_CNTRCT_FCST, "demandPlanning/contractForecast.jsp", "Demand Forecasting Detail Cntrct", subTitlesDetailCntrctFcst, "", true);
			
			String[] subTitlesDetailCntrctDmd = new String[]{"On-going Contracts","Contracts"};
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_CNTRCT_DMD, "demandPlanning/contractDmd.jsp", "Demand Forecasting Detail Cntrct", subTitlesDetailCntrctDmd, "", true);
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_CNTRCT_DMD_CHANGE, "demandPlanning/contractDmdChange.jsp", "Change Contract", null, "", true);
			
			String[] subTitlesDetailWedgeFcst = new String[]{"Wedge Revenue","Fcst JR/SS Req"};
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_WEDGE_FCST, "demandPlanning/wedgeForecast.jsp", "Demand Forecasting Detail Wedge", subTitlesDetailWedgeFcst, "", true);
			
			String[] subTitlesDetailWedgeDmd = new String[]{"Wedge Revenue","Targets & Wedge"};
			setEntry (NavMenuType.DEMAND_PLAN_DETAIL_WEDGE_DMD, "demandPlanning/wedgeDmd.jsp", "Demand Forecasting Detail Wedge", subTitlesDetailWedgeDmd, "", true);
			
			
			setEntry (NavMenuType.DEMAND_PLAN_ATTENTION_AJAX, "demandPlanning/demandPlanAttention.jsp", "Demand Forecasting Attention", "", true);
				
			// Only a URL is stored here, with no root prefix; getTitle for this code falls back to
			// the app name and getHelpURL to its default.
			urls.put (NavMenuType.DEMAND_PLAN_POPUP, "oppDetailPopup.jsp" );	
			
			setEntry (NavMenuType.DEMAND_PLAN_FILTER_POPUP, "demandPlanning/popupDmdFilter.jsp", "Demand Filter", "", false);
			// This put replaces the "/demandPlanning/popupDmdFilter.jsp" URL that setEntry just
			// stored, leaving the title and empty help URL in place; the same pairing repeats for
			// the filter popups below.
			urls.put (NavMenuType.DEMAND_PLAN_FILTER_POPUP, "../../demandPlanning/popupDmdFilter.jsp" );	
			
			setEntry (NavMenuType.JOBROLE_SKILLSET_FILTER_POPUP, "demandPlanning/popupJrSsFilter.jsp", "Jobrole Skillset Filter", "", false);
			urls.put (NavMenuType.JOBROLE_SKILLSET_FILTER_POPUP, "../../demandPlanning/popupJrSsFilter.jsp" );	
			
			setEntry (NavMenuType.OPP_DEMAND_FILTER_POPUP, "demandPlanning/popupOppDmdFilter.jsp", "Opp Demand Filter", "", false);
			urls.put (NavMenuType.OPP_DEMAND_FILTER_POPUP, "../../demandPlanning/popupOppDmdFilter.jsp" );	
			
			setEntry (NavMenuType.DEMAND_TYPE_SECTOR_FILTER_POPUP, "demandPlanning/popupDmdTypeSectorFilter.jsp", "Demand Fcst Rev Filter", "", false);
			urls.put (NavMenuType.DEMAND_TYPE_SECTOR_FILTER_POPUP, "../../demandPlanning/popupDmdTypeSectorFilter.jsp" );	
			
			setEntry (NavMenuType.CONTRACT_DEMAND_FILTER_POPUP, "demandPlanning/popupContractDmdFilter.jsp", "Contract Demand Filter", "", false);
			urls.put (NavMenuType.CONTRACT_DEMAND_FILTER_POPUP, "../../demandPlanning/popupContractDmdFilter.jsp" );	
			
			// Like DEMAND_PLAN_POPUP, these codes get a bare file name as their URL and no title,
			// help or sub-title entries.
			urls.put (NavMenuType.BACKLOG_CONTRACT_DETAIL_POPUP, "popupBacklogContractDetail.jsp" );
			urls.put (NavMenuType.ONGOING_CONTRACT_DETAIL_POPUP, "popupOngoingContractDetail.jsp" );	
			
			urls.put (NavMenuType.ONGOING_CONTRACT_STAFFING_POPUP, "popupContractStaffing.jsp" );

			
			setEntry (NavMenuType.CAPACITY_PLAN_MANAGEMENT, "capacityPlanning/capacityPlanManagement.jsp", "Capacity Planning", "", true);
			setEntry (NavMenuType.CAPACITY_PLAN_ATTENTION, "capacityPlanning/attention.jsp", "Capacity Planning", "", true);	
			setEntry (NavMenuType.CAPACITY_PLAN_DETAIL, "capacityPlanning/planDetail.jsp", "Capacity Planning", "", true);	
					
			setEntry (NavMenuType.SOLUTION_ALL, "solutionManagement/allSolutions.jsp", "Solution Management", "", true);
			setEntry (NavMenuType.SOLUTION_DETAIL, "solutionManagement/solutionDetail.jsp", "Solution Detail", "", true);
			
			setEntry (NavMenuType.SITE_ADMIN, "admin/siteAdmin.jsp", "Site Admin", "", true);
			setEntry (NavMenuType.ADD_USER, "admin/addUser.jsp", "Add User", "", true);
			
			setEntry (NavMenuType.SALES_TOOLS, "salesTools/salesTools.jsp", "Sales Tools", "", true);
			setEntry (NavMenuType.SALES_ATP, "salesTools/atp.jsp", "Available to Promise", "", true);
			setEntry (NavMenuType.SALES_ATP_RESULTS, "salesTools/atpRestuls.jsp", "Available to Promise - Results", "", true);
			setEntry (NavMenuType.SALES_ATS, "salesTools/ats.jsp", "Available to Sell", "", true);
			
			setEntry (NavMenuType.DOWNLOAD_SERVLET, "demandPlanning/Download", "", "", false);
	}

	
	/**
	 * Stores one page's details; a later call for the same code overwrites its URL, title and help
	 * URL, but an empty or null sub-title set leaves any earlier sub-titles untouched.
	 */
	private static void setEntry (String pageCode, String url, String title, String[] subTitleSet, String helpUrl, boolean isJSF){
		//prefix page code for jsf url and store into the urls hashtable
		if(isJSF){
			// For example LOGIN with "login.jsp" is stored as "/faces/login.jsp", while COMMON
			// with isJSF false becomes "/common/common.jsp".
			urls.put (pageCode, ROOT_URL + url);
		}else{
			urls.put (pageCode, ROOT_URL_NO_FACES + url);
		}
		
		//save title
		titles.put(pageCode, title);
		
		//save help url
		helpUrls.put(pageCode, helpUrl);
		
		//save sub titles
		if(subTitleSet != null && subTitleSet.length !=0)
			subTitles.put(pageCode, subTitleSet);
	}
	
	/**
	 * Convenience form for pages with no sub-titles; passing null makes the main setEntry skip the
	 * subTitles map.
	 */
	private static void setEntry (String pageCode, String url, String title, String helpUrl, boolean isJSF){
		setEntry(pageCode, url, title, null, helpUrl, isJSF);
	}
	/**
	 * Returns the stored URL, or, for an unregistered code, ROOT_URL followed by the
	 * UNDER_CONSTRUCTION code string itself rather than that page's stored URL.
	 */
	public static String getURL (String pageCode){
		String descStr = null;
		descStr = (String) urls.get(pageCode); 
		return (descStr != null) ? descStr : ROOT_URL + NavMenuType.UNDER_CONSTRUCTION;		
	}
	
	/**
	 * Codes registered only through urls.put, such as DEMAND_PLAN_POPUP, have no title entry and
	 * so get the configured app name here.
	 */
	public static String getTitle (String pageCode){
		String descStr = null;
		descStr = (String) titles.get(pageCode); 
		return (descStr != null) ? descStr : ConfigUtil.getConfigurator().getAppName();
		
	}

	/**
	 * Level is a zero-based index into the stored array; for DEMAND_PLAN_DETAIL_OPP_FCST, level 1
	 * gives "Fcst JR/SS Req" and level 2 gives "".
	 */
	public static String getSubTitle (String pageCode, int level){
		String[] subTitleSet = null;
		subTitleSet = (String[]) subTitles.get(pageCode); 
		// Covers an unregistered code, a level past the end and a negative level alike, so callers
		// never get an exception or null.
		if(subTitleSet == null || subTitleSet.length <= level || level < 0)
			return "";

		return subTitleSet[level] ;

	}

	/**
	 * Every setEntry call in the static block passes "" as the help URL, so registered codes
	 * return "" and only codes never passed to setEntry reach the fallback.
	 */
	public static String getHelpURL (String pageCode){
		String descStr = null;
		descStr = (String) helpUrls.get(pageCode); 
		return (descStr != null) ? descStr : ROOT_URL + NavMenuType.UNDER_CONSTRUCTION;		
	}

	
}
