package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.its.data.ActiveLinks;

public interface ActiveLinksDAO extends IDBAccessDAO {
	public static final String	COPYRIGHT	= "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	/**
	 * Get an ActiveLinks instance by Link Id.
	 * 
	 * @param id
	 *            ActiveLinks id of a link
	 * @return ActiveLinks object for the given link Id
	 */
	public ActiveLinks findById(String id);

	public void update(ActiveLinks lw);

}
