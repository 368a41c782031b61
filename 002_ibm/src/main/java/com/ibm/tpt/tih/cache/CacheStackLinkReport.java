package com.ibm.tpt.tih.cache;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.LinkReport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CacheStackLinkReport {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

	private static HashMap<String, HashMap<Date, LinkReport>> linkReportMap = new HashMap<String, HashMap<Date, LinkReport>>();
	public static LinkReport lastValueInCache = null; // holds the last value inserted in Cache
	private static TransCommonLogger logger = TPTLogger.singleton();
	private static int cacheSize;
	private static String cacheStatus;
	private boolean success;

	/**
	 * To add the Link Report for a specific Link/Time into HashMap with LinkID as key and HashMap of dates/values as values
	 * @param lr the link report to add
	 * @return true if the report was added
	 */
	private boolean addLinkReport(LinkReport lr) {
		success = false;
		if (lr != null && linkReportMap.get(lr.getLinkId()) == null) {
			HashMap<Date, LinkReport> hValue = new HashMap<Date, LinkReport>();
			hValue.put(lr.getReportTime(), lr);
			linkReportMap.put(lr.getLinkId(), hValue);
			success = true;
		} else if (lr != null && linkReportMap.get(lr.getLinkId()) != null) { // already the value exists
			HashMap<Date, LinkReport> hValue = linkReportMap.get(lr.getLinkId());
			hValue.put(lr.getReportTime(), lr);
			success = true;
		}

		setLatestRecInsertedInCache(lr);
		return success;
	}

	/**
	 * This method removes the oldest Link Report stored in the Cache for a
	 * particular link
	 * 
	 * @param linkId: Id of the link we want to remove record from
	 * @param iStackSize: only if size of stack exceeds the given size,
	 * oldest report would be removed
	 * @return the removed report, or null if nothing was removed
	 */
	private LinkReport removeLastRecordForLinkId(String linkId, int iStackSize) {
		HashMap<Date, LinkReport> hValue = linkReportMap.get(linkId);
		LinkReport remLr = null;
		if (hValue != null) {
			if (hValue.size() > iStackSize) {
				List<Date> sortedKeys = new ArrayList<Date>(hValue.keySet());
				Collections.sort(sortedKeys);
				Date oldestDt = sortedKeys.get(0);
				remLr = hValue.get(oldestDt);
				hValue.remove(oldestDt);
			}
		}
		return remLr;
	}

	

	/**
	 * To populate the HashMap with the TIH APT data
	 * 
	 * @param List
	 *            <LinkReport> tihObjs
	 * @return number of records inserted in the cache
	 */
	public int updateCache(List<LinkReport> tihObjs, int iStackSize) {

		String method = "updateCache";
		logger.traceEntry(this, method);
		int insertCountCache = 0;
		LinkReport lr = new LinkReport();
		LinkReport rmLr = null;
		boolean insertFlag = false;

		if (linkReportMap == null) {
			linkReportMap = new HashMap<String, HashMap<Date, LinkReport>>();
		}

		Iterator<LinkReport> tihHisIter = tihObjs.iterator();
		logger.trace(
			this,
			method,
			"Insert in Cache started with TIH traffic data size:"
					+ tihObjs.size());
		while (tihHisIter.hasNext()) {
			lr = tihHisIter.next();
			rmLr = null;
			insertFlag = addLinkReport(lr);
			if (insertFlag) {
				if (lr != null) {
					insertCountCache++;
				}
				// Remove the oldest record if the stack size is exceeded
				rmLr = removeLastRecordForLinkId(lr.getLinkId(),
						iStackSize);
				rmLr = null; // Removed oldest from the Cache
			}
		}
		logger.info(this, method, "Cache size is -->"
				+ linkReportMap.size());
		logger.traceExit(this, method);
		return insertCountCache;
	}

	public void setLatestRecInsertedInCache(LinkReport lr) {
		lastValueInCache = lr;
	}

	public LinkReport getLatestRecInsertedInCache() {
		return lastValueInCache;
	}

	public static HashMap<String, HashMap<Date, LinkReport>> getLinkReportCache() {
		return linkReportMap;
	}

	public void setNoOfRecAdded(int noOfRecAdded) {
	}

	/**
	 * Method to return no. of records added in the Cache
	 * 
	 * @return always 1
	 */
	public int getNoOfRecordsAdded() {
		return 1;
	}

	public static int getCacheSize() {
		cacheSize = linkReportMap.size();
		return cacheSize;
	}

	/**
	 * Gets the newest link report of every link in the cache
	 * 
	 * @return list of the newest link reports
	 */
	public static List<LinkReport> getLatestLinks() {
		List<LinkReport> lstLR = new ArrayList<LinkReport>();
		// get latest report for all the links in the cache
		Iterator<String> iterator = linkReportMap.keySet().iterator();
		while (iterator.hasNext() && iterator.hasNext()) {
			String key = iterator.next();

			HashMap<Date, LinkReport> hm = linkReportMap.get(key);

			// Find the record with newest time stamp
			List<Date> sortedKeys = new ArrayList<Date>(hm.keySet());
			Collections.sort(sortedKeys);
			int newestId = sortedKeys.size() - 1;
			Date newestDate = sortedKeys.get(newestId);

			// Get the record with newest date
			LinkReport lrLatest = hm.get(newestDate);
			lstLR.add(lrLatest);
		}
		return lstLR;
	}

	/**
	 * Averages speed and volume of each given report into the newest cached
	 * record of its link; reports of links not yet cached are added.
	 * 
	 * @param List
	 *            <LinkReport> tihObjs
	 * @return number of cached records averaged
	 */
	public int averageLink(List<LinkReport> tihObjs) {
		String method = "averageLink";
		int insertCount = 0;
		logger.traceEntry(this, method);

		Iterator<LinkReport> iterator = tihObjs.iterator();

		while (iterator.hasNext()) {
			LinkReport latestLR = iterator.next();
			if (latestLR!= null && linkReportMap.get(latestLR.getLinkId()) != null) {
				HashMap<Date, LinkReport> hmLinksInCache = linkReportMap
						.get(latestLR.getLinkId());
				if (hmLinksInCache != null) {
					// use the latest timestamp record for the values
					List<Date> sortedKeys = new ArrayList<Date>(
							hmLinksInCache.keySet());
					Collections.sort(sortedKeys);
					int newestDateId = sortedKeys.size() - 1;
					Date newestDate = sortedKeys.get(newestDateId);
					LinkReport latestLinkInCache = hmLinksInCache
							.get(newestDate);
					if (latestLinkInCache != null) {
						// update the average
						double cacheSpeed = latestLinkInCache.getSpeed();
						double cacheVolume = latestLinkInCache.getVolume();
						cacheSpeed = (cacheSpeed + latestLR.getSpeed()) / 2;
						cacheVolume = (cacheVolume + latestLR.getVolume()) / 2;
						latestLinkInCache.setSpeed(cacheSpeed); // update the
																// cached record
																// with current
																// average
						latestLinkInCache.setVolume(cacheVolume);
						latestLinkInCache.setReportTime(latestLR
								.getReportTime()); // to show the current
													// timestamp
						latestLinkInCache.getId().setReportTime(
								latestLR.getReportTime()); // to show the
															// current timestamp
						insertCount++;

					} else {
						logger.info(this, method,
								"Not able to reach the newest record for ..."
										+ latestLR.getLinkId());
					}
				} else {
					logger.info(this, method,
							"No Hashmaps available in linkReportMap for "
									+ latestLR.getLinkId());
				}
			} else {
				if (linkReportMap.get(latestLR.getLinkId()) == null) { // not
																				// available
																				// in
																				// Cache
					logger.info(this, method,
							"Cache does not have current Record...");
					addLinkReport(latestLR);
					logger.info(this, method,
							"Added latest record to Cache- LinkId ="
									+ latestLR.getLinkId());
				}
			}
		}
		logger.traceExit(this, method);
		return insertCount;
	}

	public static String getCacheStatus() {
		return cacheStatus;
	}

	public static void setCacheStatus(String cacheStatus) {
		CacheStackLinkReport.cacheStatus = cacheStatus;
	}

	/*
	 * This function will make sure that latest link report timestamp is same as
	 * current
	 */
	public static void updateLatestLinksReportTime(Date latestTIHTime,
			int predFreq) {
		String method = "updateLatestLinksReportTime";
		logger.traceEntry("CacheStackLinkReport", method);

		Iterator<String> iterator = linkReportMap.keySet().iterator();
		while (iterator.hasNext() && iterator.hasNext()) {
			String key = iterator.next();
			HashMap<Date, LinkReport> hmLinksInCache = linkReportMap.get(key);

			// Find the record with newest time stamp
			List<Date> sortedKeys = new ArrayList<Date>(hmLinksInCache.keySet());
			Collections.sort(sortedKeys);
			int newestId = sortedKeys.size() - 1;
			Date newestDate = sortedKeys.get(newestId);

			// Get the record with newest date
			LinkReport lrLatest = hmLinksInCache.get(newestDate);
			long milliSecondsDiff = latestTIHTime.getTime()
					- lrLatest.getReportTime().getTime();
			long minutesDiff = milliSecondsDiff / ((60 * 1000));

			if (minutesDiff < predFreq && minutesDiff != 0) { // user configured
																// frequency of
																// prediction
				logger.trace("CacheStackLinkReport",
						"updateLatestLinksReportTime",
						"diffMinutes:" + minutesDiff);
				// if forecast for this link does not get updated in the
				// calculation, and older link report timestamp appearing on the
				// analyze page which is wrong
				hmLinksInCache.remove(newestDate); // Remove the older link
													// report
				Calendar c = Calendar.getInstance();
				c.setTime(latestTIHTime);
				c.set(Calendar.SECOND, 00);
				Date tihLatestDt = c.getTime();
				logger.trace("CacheStackLinkReport",
						"updateLatestLinksReportTime", "Latest linkReport("
								+ lrLatest.getLinkId() + ") time is ->" //$NON-NLS-1$ //$NON-NLS-2$
								+ lrLatest.getReportTime() + ". Set it to ->"
								+ tihLatestDt);
				lrLatest.getId().setReportTime(tihLatestDt);
				lrLatest.setReportTime(tihLatestDt);
				hmLinksInCache.put(tihLatestDt, lrLatest);
				logger.trace("CacheStackLinkReport",
						"updateLatestLinksReportTime", "New Latest linkReport("
								+ lrLatest.getLinkId() + ") time is ->" //$NON-NLS-1$ //$NON-NLS-2$
								+ lrLatest.getReportTime());
				linkReportMap.put(lrLatest.getLinkId(), hmLinksInCache);
			}
		}
		logger.traceExit("CacheStackLinkReport", method);
	}
}
