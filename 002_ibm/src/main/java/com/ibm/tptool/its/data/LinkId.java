/*
 * Holds the full attribute set of a road link as a value type: equals and hashCode cover all
 * eighteen fields, so two instances are equal only when every attribute matches. The two
 * constructors differ only in whether restrictedVehicle is set. Because that field takes part in
 * equality, an instance built with the shorter constructor equals one built with the longer only
 * if null was passed there.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;
import java.util.Date;

public final class LinkId implements Serializable {

	public static final String COPYRIGHT =
        "\n" +
        "\nLicensed Materials - Property of IBM" +
        "\n" +
        "\n5725D70" +
        "\n" +
        "\n(C) Copyright IBM Corp. 2012 All Rights Reserved" +
        "\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with" +
        "\nIBM Corp." +
        "\n" +
        "\n";

	/**
	 * objectId, fnode, tnode and UId are longs that equals compares with == and hashCode casts to
	 * int.
	 */
	private long objectId;

	private String roadCd;

	private String roadName;

	private String cat;

	private String status;

	private Date lastUpdate;

	private String linkId;

	/**
	 * fnode and tnode are longs here, unlike the String nodes in Link.
	 */
	private long fnode;

	private long tnode;

	private long UId;

	private int numOfLanes;

	private int busLane;

	private int dir;

	private int busStop;

	private int speedLimit;

	private Integer restrictedVehicle;

	private int zoneId;

	/**
	 * Holds whole numbers only, unlike the double shapeLen in Link.
	 */
	private int shapeLen;

	public LinkId() {

	}

	/**
	 * Leaves restrictedVehicle null; note that the argument order puts objectId first and linkId
	 * after lastUpdate, unlike Link's constructors.
	 */
	public LinkId( long objectId, String roadCd, String roadName, String cat,
			String status, Date lastUpdate,
			String linkId, long fnode, long tnode, long UId, int numOfLanes,
			int busLane, int dir, int busStop, int speedLimit, int zoneId,
			int shapeLen ) {
		this.objectId = objectId;
		this.roadCd = roadCd;
		this.roadName = roadName;
		this.cat = cat;
		this.status = status;
		this.lastUpdate = lastUpdate;
		this.linkId = linkId;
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
	 * Sets every field, with restrictedVehicle placed between speedLimit and zoneId.
	 */
	public LinkId( long objectId, String roadCd, String roadName, String cat,
			String status, Date lastUpdate,
			String linkId, long fnode, long tnode, long UId, int numOfLanes,
			int busLane, int dir, int busStop, int speedLimit,
			Integer restrictedVehicle, int zoneId, int shapeLen ) {
		this.objectId = objectId;
		this.roadCd = roadCd;
		this.roadName = roadName;
		this.cat = cat;
		this.status = status;
		this.lastUpdate = lastUpdate;
		this.linkId = linkId;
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
	}

	public long getObjectId() {
		return this.objectId;
	}

	public void setObjectId( long objectId ) {
		this.objectId = objectId;
	}

	public String getRoadCd() {
		return this.roadCd;
	}

	public void setRoadCd( String roadCd ) {
		this.roadCd = roadCd;
	}

	public String getRoadName() {
		return this.roadName;
	}

	public void setRoadName( String roadName ) {
		this.roadName = roadName;
	}

	public String getCat() {
		return this.cat;
	}

	public void setCat( String cat ) {
		this.cat = cat;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus( String status ) {
		this.status = status;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this object's equality and hash.
	 */
	public Date getLastUpdate() {
		return this.lastUpdate;
	}

	public void setLastUpdate( Date lastUpdate ) {
		this.lastUpdate = lastUpdate;
	}

	public String getLinkId() {
		return this.linkId;
	}

	public void setLinkId( String linkId ) {
		this.linkId = linkId;
	}

	public long getFnode() {
		return this.fnode;
	}

	public void setFnode( long fnode ) {
		this.fnode = fnode;
	}

	public long getTnode() {
		return this.tnode;
	}

	public void setTnode( long tnode ) {
		this.tnode = tnode;
	}

	public long getUId() {
		return this.UId;
	}

	public void setUId( long UId ) {
		this.UId = UId;
	}

	public int getNumOfLanes() {
		return this.numOfLanes;
	}

	public void setNumOfLanes( int numOfLanes ) {
		this.numOfLanes = numOfLanes;
	}

	public int getBusLane() {
		return this.busLane;
	}

	public void setBusLane( int busLane ) {
		this.busLane = busLane;
	}

	public int getDir() {
		return this.dir;
	}

	public void setDir( int dir ) {
		this.dir = dir;
	}

	public int getBusStop() {
		return this.busStop;
	}

	public void setBusStop( int busStop ) {
		this.busStop = busStop;
	}

	public int getSpeedLimit() {
		return this.speedLimit;
	}

	public void setSpeedLimit( int speedLimit ) {
		this.speedLimit = speedLimit;
	}

	public Integer getRestrictedVehicle() {
		return this.restrictedVehicle;
	}

	public void setRestrictedVehicle( Integer restrictedVehicle ) {
		this.restrictedVehicle = restrictedVehicle;
	}

	public int getZoneId() {
		return this.zoneId;
	}

	public void setZoneId( int zoneId ) {
		this.zoneId = zoneId;
	}

	public int getShapeLen() {
		return this.shapeLen;
	}

	public void setShapeLen( int shapeLen ) {
		this.shapeLen = shapeLen;
	}

	/**
	 * Compares fields in declaration order and stops at the first mismatch. roadCd, roadName, cat,
	 * status, lastUpdate and restrictedVehicle are null-safe, with two nulls counting as equal.
	 * linkId is dereferenced directly, so it must be non-null on this instance, while a null on
	 * the other side just yields false.
	 */
	@Override
	public boolean equals( Object other ) {
		if( ( this == other ) ) {
			return true;
		}
		if( ( other == null ) ) {
			return false;
		}
		if( !( other instanceof LinkId ) ) {
			return false;
		}
		LinkId castOther = ( LinkId ) other;

		return ( this.getObjectId() == castOther.getObjectId() )
				&& ( ( this.getRoadCd() == castOther.getRoadCd() ) || ( this
						.getRoadCd() != null && castOther.getRoadCd() != null && this
						.getRoadCd().equals( castOther.getRoadCd() ) ) )
				&& ( ( this.getRoadName() == castOther.getRoadName() ) || ( this
						.getRoadName() != null
						&& castOther.getRoadName() != null && this
						.getRoadName().equals( castOther.getRoadName() ) ) )
				&& ( ( this.getCat() == castOther.getCat() ) || ( this.getCat() != null
						&& castOther.getCat() != null && this.getCat().equals(
						castOther.getCat() ) ) )
				&& ( ( this.getStatus() == castOther.getStatus() ) || ( this
						.getStatus() != null && castOther.getStatus() != null && this
						.getStatus().equals( castOther.getStatus() ) ) )
				&& ( ( this.getLastUpdate() == castOther.getLastUpdate() ) || ( this
						.getLastUpdate() != null
						&& castOther.getLastUpdate() != null && this
						.getLastUpdate().equals( castOther.getLastUpdate() ) ) )
				&& this.getLinkId().equals( castOther.getLinkId() )
				&& ( this.getFnode() == castOther.getFnode() )
				&& ( this.getTnode() == castOther.getTnode() )
				&& ( this.getUId() == castOther.getUId() )
				&& ( this.getNumOfLanes() == castOther.getNumOfLanes() )
				&& ( this.getBusLane() == castOther.getBusLane() )
				&& ( this.getDir() == castOther.getDir() )
				&& ( this.getBusStop() == castOther.getBusStop() )
				&& ( this.getSpeedLimit() == castOther.getSpeedLimit() )
				&& ( ( this.getRestrictedVehicle() == castOther
						.getRestrictedVehicle() ) || ( this
						.getRestrictedVehicle() != null
						&& castOther.getRestrictedVehicle() != null && this
						.getRestrictedVehicle().equals(
								castOther.getRestrictedVehicle() ) ) )
				&& ( this.getZoneId() == castOther.getZoneId() )
				&& ( this.getShapeLen() == castOther.getShapeLen() );
	}

	/**
	 * Starts at 17 and, for each field in the same order as equals, multiplies by 37 and adds that
	 * field's hash, or 0 for a null reference. Long fields are cast to int, which keeps only the
	 * low 32 bits, so objectId 4294967297 and objectId 1 both contribute 1. Those two may collide,
	 * though equals still tells them apart. Changing any field while the object is a key in a hash
	 * collection leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		int result = 17;

		result = 37 * result + ( int ) this.getObjectId();
		result = 37 * result
				+ ( getRoadCd() == null ? 0 : this.getRoadCd().hashCode() );
		result = 37 * result
				+ ( getRoadName() == null ? 0 : this.getRoadName().hashCode() );
		result = 37 * result
				+ ( getCat() == null ? 0 : this.getCat().hashCode() );
		result = 37 * result
				+ ( getStatus() == null ? 0 : this.getStatus().hashCode() );
		result = 37 * result
				+ ( getLastUpdate() == null ? 0 : this.getLastUpdate()
						.hashCode() );
		// linkId is dereferenced with no null check, so hashCode throws a NullPointerException
		// when linkId is unset, as after the no-argument constructor.
		result = 37 * result + this.getLinkId().hashCode();
		result = 37 * result + ( int ) this.getFnode();
		result = 37 * result + ( int ) this.getTnode();
		result = 37 * result + ( int ) this.getUId();
		result = 37 * result + this.getNumOfLanes();
		result = 37 * result + this.getBusLane();
		result = 37 * result + this.getDir();
		result = 37 * result + this.getBusStop();
		result = 37 * result + this.getSpeedLimit();
		result = 37
				* result
				+ ( getRestrictedVehicle() == null ? 0 : this
						.getRestrictedVehicle().hashCode() );
		result = 37 * result + this.getZoneId();
		result = 37 * result + this.getShapeLen();
		return result;
	}

}
