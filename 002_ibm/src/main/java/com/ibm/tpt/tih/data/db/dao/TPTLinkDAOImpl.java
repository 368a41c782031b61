package com.ibm.tpt.tih.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tpt.tih.data.Link;
import com.ibm.tpt.tih.data.vao.LinkVA;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.db.dao.DBAccessDAO;
import com.ibm.tptool.its.data.db.dao.DBObjects;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TPTLinkDAOImpl extends DBAccessDAO  implements TPTLinkDAO
{    
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";

    private static final TransCommonLogger logger = TPTLogger.singleton();    
    
    /**
     * Loads every row of the LINK table and returns it as a list of Link objects. An empty table
     * gives an empty list.
     */
    public List<Link> findAll() throws BaseAppException
    {   
        String method = "findAll";
        logger.traceEntry(this, method);
        String query ="";
        ResultSet rs = null;
        DBObjects dbobj = null;
        Link link = null;
        List<Link> linkslist = new ArrayList<Link>();
        
        try
        {            
            // The table name is the LINK table prefixed by the schema field, which this class uses
            // but does not declare.
            query = "SELECT OBJECT_ID, ROAD_CD, ROAD_NAME, CAT,STATUS,LAST_UPDATE,LINK_ID, FNODE, TNODE, U_ID, " +
                    "NUM_OF_LANES,BUS_LANE, DIR, BUS_STOP, SPEED_LIMIT, RESTRICTED_VEHICLE," +
                    "ZONE_ID, SHAPE_LEN, ALT_FNODE, ALT_TNODE FROM " + schema + "LINK";  
            
            logger.trace(this, method, "Sql = "+query);
            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            while(rs.next())
            {
                // A fresh LinkVA maps each cursor row into a Link object.
                LinkVA va = new LinkVA();
                link = (Link)va.assembleVA(rs);
                linkslist.add(link);                
            }

        }
        catch(SQLException sqle)
        {
            // The SQLException goes only into the logged ISSException with the query text. Callers
            // receive a new BaseAppException that carries message CIHIT60015E and has no cause
            // attached.
            ISSException iss = new ISSException( logger.formatMessage("CIHIT60011E",query),sqle);
            logger.exception(this,method,iss);
            throw new BaseAppException(logger.formatMessage("CIHIT60015E"));
        } 
        finally
        {
            try
            {
                // Closing happens in finally on both paths. Close errors are logged without a
                // message key and do not change the outcome.
                if (dbobj != null) dbobj.closeAll();                        
            }
            catch(Exception e)
            {
                ISSException iss = new ISSException (e);
                logger.exception(this, method, iss);
            }
        }
        
        logger.traceExit(this, method);
        return linkslist;        
    }
}
