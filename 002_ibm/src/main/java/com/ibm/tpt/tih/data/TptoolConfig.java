/*
 * Serializable holder for a single java.sql.Timestamp, read and written only through its accessor
 * pair. The value is null until setTimestampValue runs.
 */
package com.ibm.tpt.tih.data;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Configuration entry holding a timestamp value.
 */
public class TptoolConfig implements Serializable{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	
	private static final long serialVersionUID = 1L;
	private Timestamp timestampValue;

	public Timestamp getTimestampValue() {
		return timestampValue;
	}

	public void setTimestampValue(Timestamp timestampValue) {
		// Keeps the caller's Timestamp reference; since Timestamp is mutable, later changes to it
		// show through here.
		this.timestampValue = timestampValue;
	}

}
