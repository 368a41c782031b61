/*
 * Records an error against a link id, optionally with a LinkStatsId, and identifies it by an
 * integer code. The constructors that take a message key resolve the code through
 * MessageConstants. The two-argument constructor leaves lsi null.
 */
package com.ibm.tptool.bigmath.formulas;

import com.ibm.tptool.its.data.LinkStatsId;

public class ForecastError{

	public final static String COPYRIGHT =
	    "\n\nLicensed Materials - Property of Example\n\n" +
	    "5725D70\n\n" +
	    "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with\n" +
	    "Example Corp.\n\n";

	private String linkId;

	private LinkStatsId lsi;

	private int code;
	
	
	
	/**
	 * With this constructor code stays 0 and both references stay null until the setters are
	 * called.
	 */
	public ForecastError(){
	}
	
	/**
	 * @param linkId
	 * @param lsi
	 * @param messageId
	 */
	public ForecastError(String linkId, LinkStatsId lsi, int messageId) {
		super();
		this.linkId = linkId;
		this.lsi = lsi;
		this.code = messageId;
	}
	
	/**
	 * @param linkId
	 * @param lsi
	 * @param message
	 */
	public ForecastError(String linkId, LinkStatsId lsi, String message) {
		super();
		this.linkId = linkId;
		this.lsi = lsi;
		// The key is looked up in MessageConstants and the returned text is parsed as an integer.
		// Text that is not a decimal integer makes Integer.parseInt throw NumberFormatException,
		// and no object is built.
		this.code = Integer.parseInt(MessageConstants.getString(message));
	}
	
	/**
	 * @param linkId
	 * @param message
	 */
	public ForecastError(String linkId, String message) {
		super();
		this.linkId = linkId;
		// Nothing assigns lsi here, so getLsi returns null for errors built this way.
		this.code = Integer.parseInt(MessageConstants.getString(message));
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLink(String linkId) {
		this.linkId = linkId;
	}

	public LinkStatsId getLsi() {
		return lsi;
	}

	public void setLsi(LinkStatsId lsi) {
		this.lsi = lsi;
	}

}
