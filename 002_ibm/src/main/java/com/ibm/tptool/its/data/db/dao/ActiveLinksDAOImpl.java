/*
 * Reads and writes rows of the ACTIVE_LINKS table, keyed by LINK_ID, through queries built as SQL
 * text and run by the inherited DBAccessDAO helpers. findById maps the first matching row to an
 * ActiveLinks object via ActiveLinksVA, and update rewrites AVAILABLE and FREQUENCY for one link.
 * Both methods log SQL errors instead of throwing them, so callers see only a null result or an
 * unchanged row.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.ActiveLinks;
import com.ibm.tptool.its.data.voa.ActiveLinksVA;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ActiveLinksDAOImpl extends DBAccessDAO implements
        ActiveLinksDAO {
  	public static final String	COPYRIGHT	= "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
    private static final TransCommonLogger logger = TPTLogger.singleton();


    /**
     * Get an ActiveLinks instance by Link Id.
     * 
     * @param id
     * @return ActiveLinks object for the given link Id
     */
    public ActiveLinks findById(String id) {
    	final String	method = "findById";
        logger.debug(this, method, "getting  instance with id: " + id);
        // quotes are doubled so the id stays inside the SQL string literal
        final String query = "SELECT LINK_ID,FREQUENCY,AVAILABLE  FROM " + this.schema + "ACTIVE_LINKS WHERE LINK_ID='" + String.valueOf(id).replace("'", "''") + "'";
        ResultSet rs = null;
        ActiveLinks obj = null;
        DBObjects dbobj = null;
        try
        {
            // The schema field is joined to the table name with no separator added, so any
            // qualifier it holds must end in its own dot.
            dbobj = this.executeQuery(query);
            rs = dbobj.getResultSet();
            // Only the first row is read; if none matches, obj stays null, which is also what is
            // returned after a SQLException.
            if(rs.next())
            {
                 final ActiveLinksVA va = new ActiveLinksVA();
                 // view assembly is used to convert the data in ResultSet to ActiveLinks object
                 obj = (ActiveLinks) va.assembleVA(rs);
            }
        }
        catch (SQLException re)
        {
        	ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"),re);
        	logger.exception(this, method, iss);
        }
        finally {
        	// Closing runs even after a failed query; a close error is only logged, and any obj
        	// already built is still returned.
        	try {
				if (dbobj != null) dbobj.closeAll();
			} catch (SQLException e) {
				ISSException iss = new ISSException(e);
				logger.exception(this, method, iss);
			}
        }
        return obj;
    }
    
    
    public void update(ActiveLinks al){
    	final String	method = "update";
    	try{
    		// AVAILABLE and FREQUENCY are written as the plain string form of their getter values,
    		// while the link id gets the same quote doubling as findById, and a null id becomes
    		// the text 'null'.
    		final String query = "UPDATE "+this.schema+"ACTIVE_LINKS SET AVAILABLE="+al.getAvailable()+"," +
    								" FREQUENCY="+al.getFrequency()+" WHERE LINK_ID='"+String.valueOf(al.getLinkId()).replace("'", "''")+"'";
    		this.executeUpdate(query);
    	}catch (SQLException re)
        {
        	ISSException iss = new ISSException(logger.formatMessage("CIHIT60055E"),re);
        	logger.exception(this, method, iss);
        }
    }
    
}
