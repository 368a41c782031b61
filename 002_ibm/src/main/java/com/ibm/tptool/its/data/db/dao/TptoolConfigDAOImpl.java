/*
 * Reads and writes rows of the TPTOOL_CONFIG table, keyed by CONFIG_NAME, by building SQL text and
 * running it through the executeQuery and executeUpdate methods inherited from DBAccessDAO.
 * Lookups turn each result row into a TptoolConfig through TptoolConfigVA. Each update method
 * changes one value column (integer, string or timestamp) and sets UPDATED_DATE to the database's
 * current time. updateAndInsert ties these together: it appends a subnet id to the key, looks the
 * row up with findById, and then either inserts a default row or updates the existing one. Text
 * values pass through escapeSql before they are quoted into a statement.
 */
package com.ibm.tptool.its.data.db.dao;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.TptoolConfig;
import com.ibm.tptool.its.data.voa.TptoolConfigVA;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data Access Object Class for TptoolConfig instance associated to the Table
 * TPTOOL_CONFIG in the DB
 */
public class TptoolConfigDAOImpl extends DBAccessDAO implements TptoolConfigDAO {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM"
            + "\n\n5725D70"
            + "\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved"
            + "\n\nUS Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with"
            + "\nIBM Corp." + "\n\n";

    /**
     * One static logger is shared by every instance, and each method passes its own method name so
     * log entries can be told apart.
     */
    private static final TransCommonLogger logger = TPTLogger.singleton();

    public TptoolConfigDAOImpl() {

    }

    @Override
    public TptoolConfig findById(String id) throws SQLException {
        String method = "findById";
        ResultSet rs = null;
        TptoolConfig obj = null;
        DBObjects dbobj = null;
        try {
            // The schema field is joined directly in front of the table name, so it must carry its
            // own trailing separator or be empty.
            String query = "SELECT APP_CD,CONFIG_TYPE,CONFIG_NAME,"
                    + "CONFIG_DESC,STATUS,INT_VALUE,STRING_VALUE,"
                    + "NUMBER_VALUE,CREATED_BY,CREATED_DATE,"
                    + "UPDATED_BY,UPDATED_DATE,CLOB_VALUE," + "TIMESTAMP_VALUE "
                    + "FROM " + this.schema + "TPTOOL_CONFIG "
                    + "WHERE CONFIG_NAME='" + escapeSql(id) + "'";
            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            // Only the first matching row is assembled; any further rows with the same CONFIG_NAME
            // are ignored.
            if (rs.next()) {
                TptoolConfigVA va = new TptoolConfigVA();
                obj = (TptoolConfig) va.assembleVA(rs);
            }
        } catch (SQLException re) {
             ISSException iss =  new ISSException(logger.formatMessage("CIHIT60055E"),  re);
             logger.exception(this, method, iss);
         
            // The caller gets a new SQLException carrying only the formatted message, while the
            // original exception is recorded through the logged ISSException.
            throw new SQLException(logger.formatMessage("CIHIT60080E"));
        } finally {
            // Closing happens even after a failed query, and a failure while closing is only
            // logged, so it never hides the result or the exception from the try block.
            try {
                if (dbobj != null) dbobj.closeAll();
            } catch (Exception e1) {
                ISSException iss =  new ISSException(e1);
                logger.exception(this, method, iss);
            }
        }

        // Returns null when no row has this CONFIG_NAME, which updateAndInsert relies on to choose
        // between insert and update.
        return obj;
    }

    public int update(long value, String formulaKey) throws BaseAppException, SQLException {
        String method = "update";
        logger.debug(this, method,"updating TptoolConfig instance with value,formulakey: "+value+" "+formulaKey);        
        
        ResultSet rs = null;
        TptoolConfig obj = null;
        int result = 0;
        try {
            // The long value is written unquoted into the SET clause, and only INT_VALUE and
            // UPDATED_DATE change; the created fields stay as they were.
            String query = "UPDATE " + this.schema + "TPTOOL_CONFIG "
                + " SET INT_VALUE = "+value+", "
                + " UPDATED_DATE = timestamp(CURRENT TIMESTAMP)  "
                + " WHERE CONFIG_NAME = '" + escapeSql(formulaKey)+"'";
            logger.error(this, method,query);             

            result = super.executeUpdate(query);
        } catch (SQLException re) {
            ISSException iss =  new ISSException(logger.formatMessage("CIHIT60055E"),  re);
            logger.exception(this, method, iss);
            // Unlike findById, the original SQLException is rethrown unchanged.
            throw re;
        } 
        return result;
    }

    
    /**
     * Builds an in-memory row for a key that does not exist yet, with app code "0", status ACTIVE
     * and "TPTOOL" as both creator and updater.
     */
    private TptoolConfig getDefaultTptoolConfig(long value, String formulaKey,String calType) {
        TptoolConfig obj = new TptoolConfig();
        obj.setAppCd("0");
        // A null calType falls back to the config type "long".
        if( calType!=null){
           obj.setConfigType(calType);
        } else {
           obj.setConfigType("long");
        }
        obj.setConfigName(formulaKey);
        obj.setConfigDesc("");
        obj.setStatus("ACTIVE");
        obj.setIntValue(value);
        obj.setCreatedBy("TPTOOL"); 
        // Created and updated dates share one Date, so a fresh row starts with both timestamps
        // equal.
        Date d = new Date();
        obj.setCreatedDate(d); 
        obj.setUpdatedBy("TPTOOL");
        obj.setUpdatedDate(d); 
        obj.setClobValue(null);
        obj.setTimestampValue(null);
        return obj;
    }
    /**
     * Wrapper method: updates the config entry for the subnet, or inserts a
     * default one if it does not exist yet.
     * @param value
     * @param formulaKey
     * @param subnetId
     * @param calType
     * @throws BaseAppException
     * @throws SQLException
     */
    public int updateAndInsert(long value, String formulaKey, String subnetId, String calType)
    throws BaseAppException, SQLException {
        String method = "updateAndInsert";
        logger.debug(this, method,"updating TptoolConfig instance with value, formulakey: "+value+" "+formulaKey);
        // The stored key is the base key plus an underscore and the subnet, for example "MeanTWTH"
        // with subnet "7" becomes "MeanTWTH_7", and this suffixed key is used for both the lookup
        // and the write.
        formulaKey += "_"+subnetId;        
        TptoolConfig config = this.findById(formulaKey);
        int result = -1;
        // A missing row is inserted with the value in INT_VALUE; an existing row only has its
        // INT_VALUE and UPDATED_DATE changed, and its config type is kept even if calType differs.
        if( config == null ) {
          config = this.getDefaultTptoolConfig(value, formulaKey, calType);
          result = insert(config);                    
        } else {     
          result = update(value, formulaKey);
        }
        return result;
    }
    public int update(long value, String formulaKey, long subnetId) throws BaseAppException, SQLException {
        String method = "update";
        logger.debug(this, method,"updating TptoolConfig instance with value,formulakey: "+value+" "+formulaKey);
        // Builds the same suffixed key as updateAndInsert, so a subnet written there can be
        // updated here with its subnet id given as a number.
        formulaKey += "_"+subnetId;        
        return update(value, formulaKey);        
    }
    public int updateEval(String date, String formulaKey) throws BaseAppException  {
        String method = "updateEval";
        logger.debug(this, method,"updating TptoolConfig instance with date,formulakey: "+date+" "+formulaKey);
   
        ResultSet rs = null;
        TptoolConfig obj = null;
        int result = 0;
        try {
            // The date string is handed to the database's timestamp function, so it must be in a
            // form that function accepts; otherwise the statement fails.
            String query = "UPDATE " + this.schema + "TPTOOL_CONFIG "
                + " SET TIMESTAMP_VALUE = timestamp('"+escapeSql(date)+"'), "
                + " UPDATED_DATE = timestamp(CURRENT TIMESTAMP)  "
                + " WHERE CONFIG_NAME = '" + escapeSql(formulaKey)+"'";
            logger.info(this, method, query);             
            result = super.executeUpdate(query);
        } catch (SQLException re) {
            ISSException iss =  new ISSException(logger.formatMessage("CIHIT60055E"),  re);
            logger.exception(this, method, iss);
            // Database errors reach the caller as a BaseAppException with a formatted message
            // instead of a SQLException.
            throw new BaseAppException(logger.formatMessage("CIHIT60081E"));            
        } 
        return result;  
    }  
    
    
    
    public static void main(String[] args) { 
        TptoolConfigDAO d = new TptoolConfigDAOImpl();
         try {
            d.findById("MeanTWTH");
        } catch (SQLException e) {
        }
        
    }

 

    
    
    /**
     * The key comes first and the value second, the reverse of the order in update(long, String);
     * only STRING_VALUE and UPDATED_DATE are changed.
     */
    public int update(String formulaKey, String strvalue) throws BaseAppException, SQLException {
        String method = "update";
        logger.debug(this, method,"updating TptoolConfig instance with value,formulakey: "+strvalue+" "+formulaKey);
        
        ResultSet rs = null;
        TptoolConfig obj = null;
        int result = 0;
        try {
            String query = "UPDATE " + this.schema + "TPTOOL_CONFIG "
                + " SET STRING_VALUE = '"+escapeSql(strvalue)+"', "
                + " UPDATED_DATE = timestamp(CURRENT TIMESTAMP)  "
                + " WHERE CONFIG_NAME = '" + escapeSql(formulaKey)+"'";
            logger.error(this, method,query);             

            result = super.executeUpdate(query);
        } catch (SQLException re) {
            ISSException iss =  new ISSException(logger.formatMessage("CIHIT60055E"),  re);
            logger.exception(this, method, iss);
            throw re;
        } 
        return result;
    }
    /**
     * insert Tptool config 
     * @param tptoolConfig
     */
    public int insert(TptoolConfig tptoolConfig)  throws BaseAppException, SQLException {
      
        String method = "insert";
        logger.debug(this, method,"insert TptoolConfig instance with formulakey: "+tptoolConfig.getConfigName());
        
        // Dates are rendered as fourteen digits (year, month, day, hour, minute and second) and
        // parsed back by TIMESTAMP in the statement. Both dates are formatted before the try
        // block, so the caller must set them; getDefaultTptoolConfig does.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String strCreatedDate = df.format(tptoolConfig.getCreatedDate());
        String strUpdatedDate = df.format(tptoolConfig.getUpdatedDate());

        int result = 0;
        
        try {
            
        String query = "INSERT into " + this.schema + "TPTOOL_CONFIG "+
        "(APP_CD,CONFIG_TYPE,CONFIG_NAME,"+
        "CONFIG_DESC,STATUS,INT_VALUE,STRING_VALUE,"+
        "NUMBER_VALUE,CREATED_BY,CREATED_DATE,UPDATED_BY,"+
        "UPDATED_DATE,CLOB_VALUE,TIMESTAMP_VALUE)"+
        " VALUES("+
        "'"+escapeSql(tptoolConfig.getAppCd())+"','"+escapeSql(tptoolConfig.getConfigType())+"',"+
        "'"+escapeSql(tptoolConfig.getConfigName())+"','"+escapeSql(tptoolConfig.getConfigDesc())+"'"+
          ",'"+escapeSql(tptoolConfig.getStatus())+"',"+tptoolConfig.getIntValue()+","
        ; 
        
        // A null string value must not be quoted, or the column would receive the text "null"
        // instead of SQL NULL.
        if ( tptoolConfig.getStringValue() == null ) {
            
            // Concatenating null gives the bare word null, which the database reads as a NULL
            // literal.
            query += null+",";            
            
        } else {
            query += "'"+escapeSql(tptoolConfig.getStringValue())+"',";
        }
        // CLOB_VALUE and TIMESTAMP_VALUE are always inserted as NULL, whatever the passed object
        // holds; a timestamp can be set afterwards with updateEval.
        query += tptoolConfig.getNumberValue()+",'"+escapeSql(tptoolConfig.getCreatedBy())+"',TIMESTAMP('"+strCreatedDate+"')"+
        ",'"+escapeSql(tptoolConfig.getUpdatedBy())+"',TIMESTAMP('"+strUpdatedDate+"')," +
        " null, null)"
          ;  

         logger.trace(this, method,query); 
            result = super.executeUpdate(query);

        } catch (SQLException re) {
            ISSException iss =  new ISSException(logger.formatMessage("CIHIT60055E"),  re);
            logger.exception(this, method, iss);
            throw re;
        } 
        return result;
        
    }

    public List findByType(String id1, String id2) throws SQLException {
        String method = "findByType";
        logger.debug(this, method,"getting TptoolConfig instance with id1: "+id1+"; id2:"+id2);
        ResultSet rs = null;
        TptoolConfig obj = null;
        DBObjects dbobj = null;
        // The list is created before the query, so a search with no matches returns an empty list
        // rather than null.
        List list = new ArrayList<Object>();
        try {
            String query = "SELECT APP_CD,CONFIG_TYPE,CONFIG_NAME,"
                    + "CONFIG_DESC,STATUS,INT_VALUE,STRING_VALUE,"
                    + "NUMBER_VALUE,CREATED_BY,CREATED_DATE,"
                    + "UPDATED_BY,UPDATED_DATE,CLOB_VALUE,"
                    + "TIMESTAMP_VALUE " 
                    + "FROM " + this.schema + "TPTOOL_CONFIG "
                    + "WHERE CONFIG_TYPE='" + escapeSql(id1) + "'"
                    + " OR CONFIG_TYPE='" + escapeSql(id2) + "'";
           logger.trace(this, method,"TPTOOL CONFIG find by type = "+query); 
            dbobj = executeQuery(query);
            rs = dbobj.getResultSet();
            // Rows come back in whatever order the database returns, since the query has no ORDER
            // BY, and each row becomes a separate TptoolConfig.
            while (rs.next()) {
                TptoolConfigVA va = new TptoolConfigVA();
                obj = (TptoolConfig) va.assembleVA(rs);
                list.add(obj);
            }
        } catch (SQLException re) {
            ISSException iss =  new ISSException(logger.formatMessage("CIHIT60055E"),  re);
            logger.exception(this, method, iss);
            // As in findById, the caller receives a new SQLException carrying only the formatted
            // message, and the cause goes only to the log.
            throw new SQLException(logger.formatMessage("CIHIT60080E"));
        } finally {
                try {
                    if (dbobj != null) dbobj.closeAll();
                } catch (Exception e) {
                    ISSException iss =  new ISSException(e);
                    logger.exception(this, method, iss);
                }
        }
        return list;
    }

}
