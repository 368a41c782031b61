/*
 * Checked application exception for failures while creating the link report cache; every
 * constructor hands its arguments straight to BaseAppException.
 */
package com.ibm.tptool.bigmath.nodes;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

/**
 * Exception represents the situations when linkreportcache creation fails because of some reasons
 * 
*/
public class LinkReportCacheException extends BaseAppException {

	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	public LinkReportCacheException() {
		super();
	}

	public LinkReportCacheException(String id) {
		super(id);
	}

	/**
	 * Takes a message id plus the underlying cause, so the original error stays attached.
	 */
	public LinkReportCacheException(String id, Throwable e) {
		super(id, e);
	}
}
