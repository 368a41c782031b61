/*
 * Maintains the LINK_SUBNET table, which pairs a SUBNET_ID with a LINK_ID, through the query and
 * update helpers inherited from DBAccessDAO. Reads build SQL text with the schema prefix, walk the
 * DBObjects result set, turn each row into a LinkSubnet with a LinkSubnetVA and close everything
 * in finally. Inserts and deletes go through executeUpdate. A SQLException is logged and turned
 * into a BaseAppException with a message code, most often CIHIT60076E.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.LinkSubnet;
import com.ibm.tptool.its.data.LinkSubnetId;
import com.ibm.tptool.its.data.voa.LinkSubnetVA;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * LinkSubnet DAO Implementation
 * 
 */
public class LinkSubnetDAOImpl extends DBAccessDAO implements LinkSubnetDAO {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp" + "\n\n5725D70"
            + "\n\n(C) Copyright Example Corp. 2012" + " All Rights Reserved"
            + "\n\nUS Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with" + "\nExample Corp.\n\n";

    /**
     * One logger from TPTLogger, shared by every instance of this DAO.
     */
    private static final TransCommonLogger logger = TPTLogger.singleton();



    /** {@inheritDoc} */
    public LinkSubnet findById(LinkSubnetId id) throws BaseAppException {
        String method = "findById";
        logger.debug(this, method, "getting TrafficSubnet instance with id: " + id);
        ResultSet rs = null;
        LinkSubnet obj = null;
        DBObjects dbobj = null;
        try {
            // Both key parts are string literals with each single quote doubled. The pair is the
            // full key, so only the first matching row is read, and null is returned when there is
            // none.
            String query = "SELECT SUBNET_ID,LINK_ID  FROM " + schema + "LINK_SUBNET" + " WHERE SUBNET_ID='"
                    + String.valueOf(id.getSubnetId()).replace("'", "''") + "'" + " AND LINK_ID='"
                    + String.valueOf(id.getLinkId()).replace("'", "''") + "'";
            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            if (rs.next()) {
                LinkSubnetVA va = new LinkSubnetVA();
                obj = (LinkSubnet) va.assembleVA(rs);
            }
        } catch (SQLException re) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
            logger.exception(this, method, iss);
            throw new BaseAppException(logger.formatMessage("CIHIT60076E"));
        } finally {
            try {
                if (dbobj != null) dbobj.closeAll();
            } catch (SQLException e) {
                ISSException iss = new ISSException(e);
                logger.exception(this, method, iss);

            }

        }
        return obj;

    }

    /** {@inheritDoc} */
    public List findBySubnet(String id) throws BaseAppException {
        String method = "findBySubnet";
        logger.debug(this, method, "Getting LinkSubnet instance with id: " + id);
        ResultSet rs = null;
        LinkSubnet obj = null;
        List linkSubnetList = null;
        DBObjects dbobj = null;
        try {
            String query = "SELECT SUBNET_ID,LINK_ID FROM " + schema + "LINK_SUBNET " + " WHERE SUBNET_ID=" + "'"
                    + String.valueOf(id).replace("'", "''") + "'";
            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            // The list is created only after the query has run; a subnet with no links yields an
            // empty list rather than null.
            linkSubnetList = new ArrayList();
            while (rs.next()) {
                LinkSubnetVA va = new LinkSubnetVA();
                obj = (LinkSubnet) va.assembleVA(rs);
                linkSubnetList.add(obj);
            }
            return linkSubnetList;
        } catch (SQLException re) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
            logger.exception(this, method, iss);
            throw new BaseAppException(logger.formatMessage("CIHIT60076E"));

        } finally {
            try {
                if (dbobj != null) dbobj.closeAll();
            } catch (SQLException e) {
                ISSException iss = new ISSException(e);
                logger.exception(this, method, iss);

            }

        }
    }

    /** {@inheritDoc} */
    public void insert(LinkSubnet instance) throws BaseAppException {
        String method = "insert";
        // The statement is built before the try and both ids are quoted with single quotes
        // doubled; any SQLException from the update, such as a rejected row, is reported as
        // CIHIT60076E.
        String query = "INSERT INTO " + schema + "LINK_SUBNET (SUBNET_ID,LINK_ID)" + " VALUES( " + "'"
                + String.valueOf(instance.getId().getSubnetId()).replace("'", "''") + "'" + "," + "'"
                + String.valueOf(instance.getId().getLinkId()).replace("'", "''") + "'" + ")";
        try {
            executeUpdate(query);
        } catch (SQLException e) {
            // Here the SQLException is wrapped without the CIHIT60055E text that the read methods
            // add.
            ISSException iss = new ISSException(e);
            logger.exception(this, method, iss);
            throw new BaseAppException(logger.formatMessage("CIHIT60076E"));

        }

    }

    /**{@inheritDoc} */
    public void deleteRelations(String subnetId, String linkIds) throws BaseAppException {
        String method = "deleteRelations";
        // linkIds is an already formatted list for the IN clause
        String query = "DELETE FROM " + schema + "LINK_SUBNET WHERE "
                + "  SUBNET_ID IN (" + linkIds + ") ";
        // The complete DELETE statement is logged at debug level before it runs.
        logger.debug(this, method, query);
        try {
            executeUpdate(query);
        } catch (SQLException e) {
            ISSException iss = new ISSException(e);
            logger.exception(this, method, iss);
            throw new BaseAppException(logger.formatMessage("CIHIT60076E"));
        }

    }

    public static void main(String[] args) {
        try {
            LinkSubnetDAO l = new LinkSubnetDAOImpl();
            List ab = l.findBySubnet("1");
            Iterator iter = ab.iterator();
            while (iter.hasNext()) {
                LinkSubnet subnet = (LinkSubnet) iter.next();

            }

        } catch (BaseAppException e) {

        }
    }

    /**
     * Lists each distinct SUBNET_ID in LINK_SUBNET that never appears as a link_id in the link
     * table of the same schema, which means subnets that are not links themselves.
     */
    public List<String> getAllUniqueSubNets() throws BaseAppException {
        String method = "getAllUniqueSubNets";
        logger.debug(this, method, "Getting All LinkSubnets from database");
        ResultSet rs = null;
        LinkSubnet obj = null;
        List<String> linkSubnetList = null;
        DBObjects dbobj = null;
        try {
            String query = "SELECT DISTINCT(subnet_id) FROM " + schema
                    + "link_subnet WHERE subnet_id NOT IN (SELECT link_id FROM " + schema + "link)";
            logger.trace(this, method, "Executing Query:" + query);
            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            linkSubnetList = new ArrayList();
            while (rs.next()) {
                LinkSubnetVA va = new LinkSubnetVA();
                // assembleSubnetVA is used because the query returns only the subnet column; the
                // id is turned into a String by appending an empty string.
                obj = (LinkSubnet) va.assembleSubnetVA(rs);
                linkSubnetList.add(obj.getId().getSubnetId() + "");
                logger.debug(this, method, "SubnetId(s) retreived from database:" + obj.getId().getSubnetId());
            }
            return linkSubnetList;
        } catch (SQLException re) {
            ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"), re);
            logger.exception(this, method, iss);
            // A failure here reports CIHIT60011E rather than the CIHIT60076E used by the other
            // methods of this class.
            throw new BaseAppException(logger.formatMessage("CIHIT60011E"));

        } finally {
            try {
                if (dbobj != null) dbobj.closeAll();
            } catch (SQLException e) {
                ISSException iss = new ISSException(e);
                logger.exception(this, method, iss);

            }

        }
    }

}
