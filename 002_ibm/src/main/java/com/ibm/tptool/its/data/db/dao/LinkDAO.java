package com.ibm.tptool.its.data.db.dao;

import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.LinkId;

import java.util.List;

public interface LinkDAO extends IDBAccessDAO {

	public static final String COPYRIGHT = "\n\nLicensed "
		+"Materials - Property of Northwind Labs\n\n5725D70\n\n(C) Copyright Northwind Labs 2012 All Rights Reserved\n\nUS Government "
		+"Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind"
		+" Labs.\n\n";

	/**
	 * Find the link, which matchs the give link id.
	 * 
	 * @param linkId
	 *            link id
	 * @return the matching Link
	 */
	public Link findById(LinkId linkId) throws BaseAppException;

	/**
	 * Find the link, which matchs the give id.
	 * 
	 * @param id
	 *            link id
	 * @return the matching Link
	 */
	public Link findById(String id) throws BaseAppException;

	/**
	 * find all link entries in the database with the give zone entry;
	 * 
	 * @param zone
	 * @return a List of links
	 * @throws BaseAppException
	 */
	public List findByZone(long zone) throws BaseAppException;

	/**
	 * find all link entries in the database with the give subnet entry;
	 * 
	 * @param subnet
	 * @return a List of links
	 * @throws BaseAppException
	 */
	public List findBySubnet(String subnet) throws BaseAppException;

	/**
	 * find the links whose origin node matches.
	 * 
	 * @param link
	 * @return a List containing Link instances.
	 */
	public List findListByFNode(Link link) throws BaseAppException;

	/**
	 * find the links whose destination node matches.
	 * 
	 * @param link
	 * @return a List containing Link instances.
	 */
	public List findListByTNode(Link link) throws BaseAppException;

	/**
	 * find the working links or links within a subnet.
	 * 
	 * @param subnet
	 * @param linkType
	 * @return a List containing Link instances.
	 */
	public List findBySubnetWorkingLkorLk(String subnet, long linkType) throws BaseAppException;

	/**
	 * find the working links within a subnet.
	 * 
     * @param subnet
     * @param linkType
     * @return a List containing Link instances.
     * @throws BaseAppException
     */
    public List<Link> findBySubnetWorkingLk(String subnet, long linkType) throws BaseAppException;

	/**
	 * List all the links In the database.
	 * 
	 * @return a list containing Link object.
	 */
	public List findAll() throws BaseAppException;

	/**
	 * find the links whose origin id matches.
	 * 
	 * @param link
	 * @return a List containing Link instances.
	 */
	public List findListByIdNode(Link link) throws BaseAppException;

	/**
	 * find the links whose origin id matches or links whose destination id matches.
	 * 
	 * @param link
	 * @return a List containing Link instances.
	 */
	public List findListByIdNodeTorF(Link link) throws BaseAppException;

	/**
	 * Insert the Link into database.
	 * 
	 * @param link
	 *            the link to insert
	 * @throws BaseAppException
	 */
	public void insert(Link link) throws BaseAppException;

	/**
	 * update a link.
	 * 
	 * @param link
	 * @throws BaseAppException
	 */
	public void update(Link link) throws BaseAppException;

	/**
	 * found the links matchs the give id node ( orgin or destination id node).
	 * 
	 * @param id
	 * @return a list of links
	 * @throws BaseAppException
	 */
	public List searchById(String id) throws BaseAppException;
}
