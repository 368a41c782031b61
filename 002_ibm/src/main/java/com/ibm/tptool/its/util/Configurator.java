/*
 * Holds five application settings as plain strings: an application name, primary and backup site
 * admins, an SMTP server and a web-application context root, each read and written through its own
 * getter and setter with no validation.
 */
package com.ibm.tptool.its.util;

public class Configurator {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n\n5725D70\n\n(C) Copyright Examplesoft Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft Corp.\n\n";
	/**
	 * Every field starts as null and stays so until its setter runs; setters store exactly what
	 * they are given, so null or blank values are kept as is.
	 */
	private String appName;
	private String primarySiteAdmin;
	private String backupSiteAdmin;
	private String smtpServer;
	private String webAppContextRoot;


	public String getAppName() {
		return appName;
	} 
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getBackupSiteAdmin() {
		return backupSiteAdmin;
	} 
	public void setBackupSiteAdmin(String backupSiteAdmin) {
		this.backupSiteAdmin = backupSiteAdmin;
	}

	public String getPrimarySiteAdmin() {
		return primarySiteAdmin;
	} 
	public void setPrimarySiteAdmin(String primarySiteAdmin) {
		this.primarySiteAdmin = primarySiteAdmin;
	}

	public String getSmtpServer() {
		return smtpServer;
	} 
	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}
	public String getWebAppContextRoot() {
		return webAppContextRoot;
	}
	public void setWebAppContextRoot(String webAppContextRoot) {
		this.webAppContextRoot = webAppContextRoot;
	}

}
