package com.ibm.tptool.its.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The link reports of a mean formula, as a list and as a map.
 */
public class LinkReportHelper implements Serializable {

	private static final long serialVersionUID = 1L;

	// Fields
	private List list;
	private Map map;

	// Constructors

	/** default constructor */
	public LinkReportHelper() {
	}

	// Property accessors

	public List getList() {
		return this.list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public Map getMap() {
		return this.map;
	}

	public void setMap(Map map) {
		this.map = map;
	}
}
