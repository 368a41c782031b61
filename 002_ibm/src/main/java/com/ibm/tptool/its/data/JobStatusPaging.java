/*
 * Holds the bounds of one page of job-status records as the first and last process ids on the
 * page, plus a description and a status type, all set and read through plain accessors with no
 * logic tying them together.
 */
package com.ibm.tptool.its.data;

public class JobStatusPaging {

	public static final String COPYRIGHT = "\n"
			+ "\nLicensed Materials - Property of IBM"
			+ "\n"
			+ "\n5725D70"
			+ "\n"
			+ "\n(C) Copyright IBM Corp. 2012 All Rights Reserved"
			+ "\n"
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with"
			+ "\nIBM Corp." + "\n" + "\n";

	/**
	 * Both ids are primitive longs, so an unset bound reads as 0 rather than null, and nothing
	 * here checks that the first id is not above the last.
	 */
	private long firstProcIdInPage;
	private long lastProcIdInPage;
	private String procDesc;
	private String statusType;


	public String getStatusType() {
		return statusType;
	}

	public void setStatusType(String statusType) {
		this.statusType = statusType;
	}
	
	public String getProcDesc() {
		return procDesc;
	}

	public void setProcDesc(String procDesc) {
		this.procDesc = procDesc;
	}

	public long getFirstProcIdInPage() {
		return this.firstProcIdInPage;
	}

	public void setFirstProcIdInPage(long firstProcIdInPageIn) {
		this.firstProcIdInPage = firstProcIdInPageIn;
	}

	public long getLastProcIdInPage() {
		return this.lastProcIdInPage;
	}

	public void setLastProcIdInPage(long lastProcIdInPageIn) {
		this.lastProcIdInPage = lastProcIdInPageIn;
	}
}
