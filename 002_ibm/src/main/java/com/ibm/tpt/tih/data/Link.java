/*
 * Serializable holder for one road link's attributes, with no behaviour of its own beyond storing
 * and returning values. Fields are filled either by one of two constructors or one at a time
 * through the setters, and nothing is checked or converted on the way in. The shorter constructor
 * leaves restrictedVehicle, altFnode and altTnode null, while the longer one sets every field.
 * Every getter returns the stored value as is, so a Link reflects exactly what was last put into
 * it.
 */
package com.ibm.tpt.tih.data;

import java.io.Serializable;
import java.util.Date;

public final class Link implements Serializable{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	/**
	 * Fixed at 1; changing it makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
    private String  linkId        ;
    private long    objectId      ;
    private String  roadCd        ;
    private String  roadName      ;
    private String  cat           ;
    private String  status        ;
    private Date    lastUpdate    ;
    private long    fnode         ;
    private long    tnode         ;
    private long    UId           ;
    private int   numOfLanes    ;
    private int   busLane       ;
    private int	    dir           ;
    private int   busStop       ;
    private int   speedLimit    ;
    /**
     * Boxed so it can be null; it stays null after the no-argument or shorter constructor, and
     * unboxing it into an int while null throws NullPointerException.
     */
    private Integer restrictedVehicle ;
    private int     zoneId      ;
    private double  shapeLen    ;
    /**
     * Boxed, nullable companion to fnode; null unless the longer constructor or setAltFnode
     * supplies it.
     */
    private Long    altFnode    ;
    /**
     * Boxed, nullable companion to tnode; null unless the longer constructor or setAltTnode
     * supplies it.
     */
    private Long    altTnode    ;

    /**
     * Leaves numeric fields at 0 or 0.0 and every reference field, including the boxed ones, at
     * null until setters run.
     */
    public Link() {
    	//default constructor
    }

    /**
     * Sets seventeen fields; restrictedVehicle, altFnode and altTnode are not parameters here and
     * keep their null defaults.
     */
    public Link(String linkId, long objectId, String roadCd,
            String roadName, String cat, String status, Date lastUpdate,
            long fnode, long tnode, long UId, int numOfLanes, int busLane,
            int dir, int busStop, int speedLimit, int zoneId, double shapeLen) {
        super();
        this.linkId = linkId;
        this.objectId = objectId;
        this.roadCd = roadCd;
        this.roadName = roadName;
        this.cat = cat;
        this.status = status;
        // Stores the caller's Date reference, not a copy, so later changes to that Date object
        // show up in this Link.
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
     * Sets all twenty instance fields; null may be passed for restrictedVehicle, altFnode and
     * altTnode since they are boxed.
     */
    public Link(String linkId, long objectId, String roadCd,
            String roadName, String cat, String status, Date lastUpdate,
            long fnode, long tnode, long UId, int numOfLanes, int busLane,
            int dir, int busStop, int speedLimit, Integer restrictedVehicle,
            int zoneId, double shapeLen, Long altFnode, Long altTnode) {
        super();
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
        return linkId;
    }
    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }
    public long getObjectId() {
        return objectId;
    }
    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }
    public String getRoadCd() {
        return roadCd;
    }
    public void setRoadCd(String roadCd) {
        this.roadCd = roadCd;
    }
    public String getRoadName() {
        return roadName;
    }
    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }
    public String getCat() {
        return cat;
    }
    public void setCat(String cat) {
        this.cat = cat;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * Returns the stored Date itself, so a caller mutating it changes this Link's lastUpdate.
     */
    public Date getLastUpdate() {
        return lastUpdate;
    }
    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
    public long getFnode() {
        return fnode;
    }
    public void setFnode(long fnode) {
        this.fnode = fnode;
    }
    public long getTnode() {
        return tnode;
    }
    public void setTnode(long tnode) {
        this.tnode = tnode;
    }
    public long getUId() {
        return UId;
    }
    public void setUId(long uId) {
        // The parameter is spelled uId and the field UId, so the names differ by case and the bare
        // name refers to the field without needing this.
        UId = uId;
    }
    public int getNumOfLanes() {
        return numOfLanes;
    }
    public void setNumOfLanes(int numOfLanes) {
        this.numOfLanes = numOfLanes;
    }
    public int getBusLane() {
        return busLane;
    }
    public void setBusLane(int busLane) {
        this.busLane = busLane;
    }
    public int getDir() {
        return dir;
    }
    public void setDir(int dir) {
        this.dir = dir;
    }
    public int getBusStop() {
        return busStop;
    }
    public void setBusStop(int busStop) {
        this.busStop = busStop;
    }
    public int getSpeedLimit() {
        return speedLimit;
    }
    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }
    /**
     * May return null when no value was set; callers should check before unboxing.
     */
    public Integer getRestrictedVehicle() {
        return restrictedVehicle;
    }
    public void setRestrictedVehicle(Integer restrictedVehicle) {
        this.restrictedVehicle = restrictedVehicle;
    }
    public int getZoneId() {
        return zoneId;
    }
    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }
    public double getShapeLen() {
        return shapeLen;
    }
    public void setShapeLen(double shapeLen) {
        this.shapeLen = shapeLen;
    }
	/**
	 * @return the alt_fnode
	 */
	public Long getAltFnode() {
		// Null unless set by the longer constructor or setAltFnode.
		return altFnode;
	}
	/**
	 * @param altFnode the alt_fnode to set
	 */
	public void setAltFnode(Long altFnode) {
		this.altFnode = altFnode;
	}
	/**
	 * @return the alt_tnode
	 */
	public Long getAltTnode() {
		// Null unless set by the longer constructor or setAltTnode.
		return altTnode;
	}
	/**
	 * @param altTnode the alt_tnode to set
	 */
	public void setAltTnode(Long altTnode) {
		this.altTnode = altTnode;
	}
}
