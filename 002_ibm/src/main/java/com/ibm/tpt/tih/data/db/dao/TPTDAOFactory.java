/*
 * Maps an integer code from ITPTDAOConstants to a newly built DAO object. The object is returned
 * typed as the shared DBAccessDAO base.
 */
package com.ibm.tpt.tih.data.db.dao;

import com.ibm.tptool.its.data.db.dao.DBAccessDAO;

public class TPTDAOFactory implements ITPTDAOConstants
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Holdings\n\n5725D70\n\n(C) Copyright Acme Holdings 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Holdings.\n\n";
    
    /**
     * Creates a fresh instance on every call, so callers never share one. Code 1 builds the config
     * DAO and 5 builds the link DAO. Any other value falls through to null.
     */
    public static DBAccessDAO getDAO(int whichFactory)
    {
            switch (whichFactory)
            {
                case TPT_TPTOOL_CONFIG_DAO:
                    return new TPTTptoolConfigDAOImpl();                
                case TPT_LINK_DAO:
                    return new TPTLinkDAOImpl();                         
            }
        return null;
    }
}
