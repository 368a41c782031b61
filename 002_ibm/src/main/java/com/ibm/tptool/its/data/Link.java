/*
 * Describes one road link as a mutable bean: identifiers, road code and name, category, status,
 * last-update time, end nodes, lane, bus and speed attributes, zone and shape length. One
 * constructor fills the core attributes and leaves the restricted-vehicle value and the alternate
 * end nodes null, while the other fills every field. No equals or hashCode is defined, so two
 * links holding the same values compare by identity, unlike LinkId in this package, which compares
 * field by field.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;
import java.util.Date;

public final class Link implements Serializable {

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
	 * linkId is a String, while objectId and UId are primitive longs that read as 0 after the
	 * no-argument constructor.
	 */
	private String linkId;
	private long objectId;
	private String roadCd;
	private String roadName;
	private String cat;
	private String status;
	private Date lastUpdate;
	/**
	 * The from and to nodes are held as strings, whereas altFnode and altTnode below are nullable
	 * Longs, so callers must convert between the two forms themselves.
	 */
	private String fnode;
	private String tnode;
	private long UId;
	private int numOfLanes;
	private int busLane;
	private int dir;
	private int busStop;
	private int speedLimit;
	/**
	 * Integer rather than int so that an absent value can stay null; only the longer constructor
	 * or the setter assigns it.
	 */
	private Integer restrictedVehicle;
	private int zoneId;
	/**
	 * A double here, while the same attribute in LinkId is an int, so moving a value into LinkId
	 * needs a narrowing cast that drops any fraction.
	 */
	private double shapeLen;
	
	/**
	 * Nullable alternate end nodes; the shorter constructor never assigns them, so null means they
	 * were not supplied.
	 */
	private Long altFnode;
	private Long altTnode;

	public Link() {
		//default constructor
	}

	/**
	 * Leaves restrictedVehicle, altFnode and altTnode null; every other field takes the argument
	 * of the same name.
	 */
	public Link(String linkId, long objectId, String roadCd, String roadName,
			String cat, String status, Date lastUpdate, String fnode,
			String tnode, long UId, int numOfLanes, int busLane, int dir,
			int busStop, int speedLimit, int zoneId, double shapeLen) {
		this.linkId = linkId;
		this.objectId = objectId;
		this.roadCd = roadCd;
		this.roadName = roadName;
		this.cat = cat;
		this.status = status;
		this.lastUpdate = lastUpdate;
		this.fnode = fnode;
		this.tnode = tnode;
		this.UId = UId;
		this.numOfLanes = numOfLanes;
		this.busLane = busLane;
		this.dir = dir;
		this.busStop = busStop;
		this.speedLimit = speedLimit;
		this.zoneId = zoneId;
		this.shapeLen = shapeLen;
	}

	/**
	 * Does the same as the shorter constructor, but also sets restrictedVehicle, which sits
	 * between speedLimit and zoneId in the argument list, and takes the two alternate nodes as the
	 * last arguments.
	 */
	public Link(String linkId, long objectId, String roadCd, String roadName,
			String cat, String status, Date lastUpdate, String fnode,
			String tnode, long UId, int numOfLanes, int busLane, int dir,
			int busStop, int speedLimit, Integer restrictedVehicle, int zoneId,
			double shapeLen, Long altFnode, Long altTnode) {
		this.linkId = linkId;
		this.objectId = objectId;
		this.roadCd = roadCd;
		this.roadName = roadName;
		this.cat = cat;
		this.status = status;
		this.lastUpdate = lastUpdate;
		this.fnode = fnode;
		this.tnode = tnode;
		this.UId = UId;
		this.numOfLanes = numOfLanes;
		this.busLane = busLane;
		this.dir = dir;
		this.busStop = busStop;
		this.speedLimit = speedLimit;
		this.restrictedVehicle = restrictedVehicle;
		this.zoneId = zoneId;
		this.shapeLen = shapeLen;
		this.altFnode = altFnode;
		this.altTnode = altTnode;
	}

	public String getLinkId() {
		return this.linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public long getObjectId() {
		return this.objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public String getRoadCd() {
		return this.roadCd;
	}

	public void setRoadCd(String roadCd) {
		this.roadCd = roadCd;
	}

	public String getRoadName() {
		return this.roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getCat() {
		return this.cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
	 * link's value.
	 */
	public Date getLastUpdate() {
		return this.lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getFnode() {
		return this.fnode;
	}

	public void setFnode(String fnode) {
		this.fnode = fnode;
	}

	public String getTnode() {
		return this.tnode;
	}

	public void setTnode(String tnode) {
		this.tnode = tnode;
	}

	public long getUId() {
		return this.UId;
	}

	public void setUId(long UId) {
		this.UId = UId;
	}

	public int getNumOfLanes() {
		return this.numOfLanes;
	}

	public void setNumOfLanes(int numOfLanes) {
		this.numOfLanes = numOfLanes;
	}

	public int getBusLane() {
		return this.busLane;
	}

	public void setBusLane(int busLane) {
		this.busLane = busLane;
	}

	public int getDir() {
		return this.dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public int getBusStop() {
		return this.busStop;
	}

	public void setBusStop(int busStop) {
		this.busStop = busStop;
	}

	public int getSpeedLimit() {
		return this.speedLimit;
	}

	public void setSpeedLimit(int speedLimit) {
		this.speedLimit = speedLimit;
	}

	public Integer getRestrictedVehicle() {
		return this.restrictedVehicle;
	}

	public void setRestrictedVehicle(Integer restrictedVehicle) {
		this.restrictedVehicle = restrictedVehicle;
	}

	public int getZoneId() {
		return this.zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public double getShapeLen() {
		return this.shapeLen;
	}

	public void setShapeLen(double shapeLen) {
		this.shapeLen = shapeLen;
	}

	public Long getAltFnode() {
		return altFnode;
	}

	public void setAltFnode(Long altFnode) {
		this.altFnode = altFnode;
	}

	public Long getAltTnode() {
		return altTnode;
	}

	public void setAltTnode(Long altTnode) {
		this.altTnode = altTnode;
	}

}
