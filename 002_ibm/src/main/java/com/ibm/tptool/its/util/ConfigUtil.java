/*
 * Reads application settings from two sources: the applicationContext.xml file, loaded once into
 * the shared config field, and rows of the TPTOOL_CONFIG table, fetched by name through a
 * TptoolConfigDAO. The static initializer runs first. It loads the XML, builds the Configurator
 * bean from it and obtains the DAO that the typed lookups use. Those lookups log a missing row, a
 * null column or a SQL failure and return null in each case. The HOTXML row holds a whole XML
 * configuration. getConfigXML parses that row, and writeConfigXML stores it back and then reloads
 * the resource bundles.
 */
package com.ibm.tptool.its.util;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.its.data.TptoolConfig;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.TptoolConfigDAO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.beanutils.BeanDeclaration;
import org.apache.commons.configuration.beanutils.BeanHelper;
import org.apache.commons.configuration.beanutils.XMLBeanDeclaration;

public class ConfigUtil {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n\n5725D70\n\n(C) Copyright Examplesoft Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft Corp.\n\n";
	/*
	 * Logger for ConfigUtil.
	 */
	private final static TransCommonLogger logger = TPTLogger.singleton();

	private static String DATE_FORMAT="yyyy-MM-dd";
	static Configurator configurator;
	public static XMLConfiguration config = null;
	private static boolean junitTestFlag = false;
	/**
	 * Shared by getConfigInt, getConfigDate, getLongArray and getStringArray; the two HOTXML
	 * methods fetch their own DAO from the factory instead.
	 */
	private static TptoolConfigDAO tcdao;

	
	static {
		try{
			// A ConfigurationException here is logged, not rethrown, so class initialization
			// carries on.
			config = new XMLConfiguration("applicationContext.xml");
		}catch (ConfigurationException e) {
			ISSException iss = new ISSException(e);
			logger.exception("ConfigUtil","ConfigUtil", iss);
		}
		// The Configurator bean is declared under the "Configurator" key of the loaded XML, so
		// this step must follow the load above.
		BeanDeclaration decl = new XMLBeanDeclaration(config, "Configurator");
		configurator = (Configurator) BeanHelper.createBean(decl);
		tcdao=(TptoolConfigDAO)DAOFactory.getDAO(9);
	}
	
	public static Configurator getConfigurator() {
		return configurator;
	}

	/**
	 * Replaces the bean built by the static initializer for every later getConfigurator caller.
	 */
	public static void setConfigurator(Configurator configurator) {
		ConfigUtil.configurator = configurator;
	}

	public static String getString(String key){
		return config.getString(key);
	}

	public static Long getConfigInt(String name, String subnetId) {
		TptoolConfig tc=null;
		// Builds the per-subnet key by joining with an underscore; for example, name "MAX" and
		// subnetId "12" look up "MAX_12".
		name=name+"_"+subnetId;
		return getConfigInt(name);
	}	

	public static Long getConfigInt(String name) {
		String method="getConfigInt";
		String Class="ConfigUtil";
		TptoolConfig tc=null;
		// A SQLException is logged and leaves tc null, so the caller gets null just as for a
		// missing row.
		try {
			tc = tcdao.findById(name);
		} catch (SQLException e) {
			ISSException iss = new ISSException(e);
			logger.exception("ConfigUtil","getConfigInt", iss);
		}
		if (tc==null) {
			logger.trace("ConfigUtil","getConfigInt","No config object for: "+name);
			return null;
		}
		if (tc.getIntValue()==null) {
			logger.trace("ConfigUtil","getConfigInt","No Integer object for: "+name);
			return null;
		} 
		return tc.getIntValue();
	}
	
	public static Date getConfigDate(String name) {
		TptoolConfig tc=null;
		try {
			tc = tcdao.findById(name);
		} catch (SQLException e) {
			ISSException iss = new ISSException(e);
			logger.exception("ConfigUtil","getConfigDate", iss);
		}
		// Null here covers a missing row, a null timestamp column and a failed query alike.
		if (tc==null || tc.getTimestampValue()==null) return null;
		return tc.getTimestampValue();
	}
	public static XMLConfiguration getConfigXML() 
	throws ConfigurationException {
	
		String method="getConfigXML";
		String Class="ConfigUtil";

		String clob= null;
		//Build XMLConfiguration and then load from the stored HOTXML clob
		XMLConfiguration xmlConfig=new XMLConfiguration();
		try{
			TptoolConfig instance;
			TptoolConfigDAO tptoolConfigdao=(TptoolConfigDAO)DAOFactory.getDAO(9);
			instance=tptoolConfigdao.findById("HOTXML");
			if (instance==null) return null;
			xmlConfig.load(instance.getClobValue().getCharacterStream());
			// Walks every parsed key; any exception raised while iterating is logged with message
			// CIHIT60040E instead of propagating.
			try{
				Iterator it=xmlConfig.getKeys();
				while (it.hasNext()) {
					String s=(String)it.next();
				}
			}catch(Exception e){
				ISSException iss=new ISSException(logger.formatMessage("CIHIT60040E"), e);
				logger.exception(Class,method,iss);
			}
		}catch(SQLException e){
			ISSException iss=new ISSException(logger.formatMessage("CIHIT60041E"), e);
			logger.exception(Class,method,iss);
		}
		return xmlConfig;	
	}
	
	public static void writeConfigXML(XMLConfiguration xmlC) throws ConfigurationException {
		String method="writeConfigXML";
		String Class="ConfigUtil";
		String schema=null;
		// The schema name prefixes the table; for example, "APP" gives "UPDATE APP.TPTOOL_CONFIG
		// ...".
		schema=config.getString("database.schema");
		try{
			StringWriter w=new StringWriter();
			xmlC.save(w);
			logger.info("ConfigUtil","writeConfigXML",w.getBuffer().toString());
			// Single quotes in the XML are doubled so the SQL literal stays intact
			String	sql="UPDATE "+schema+".TPTOOL_CONFIG set CLOB_VALUE = '"+w.getBuffer().toString().replace("'", "''")+"' where CONFIG_NAME = 'HOTXML'";

			TptoolConfigDAO tptoolConfigdao=(TptoolConfigDAO)DAOFactory.getDAO(9);
	
			// The whole HOTXML clob is replaced, and the resource bundle reload below runs only if
			// this update does not throw.
			int result=tptoolConfigdao.executeUpdate(sql);
			
			logger.info("ConfigUtil","writeConfigXML","sql: "+sql);
			logger.info("ConfigUtil","writeConfigXML","update recs for adminprofile: "+ result);
			//Re-Initialize...
			ResourceBundleManager.hotConfig();
		}catch(SQLException e){
			ISSException iss=new ISSException(logger.formatMessage("CIHIT60041E"), e);
			logger.exception(Class,method,iss);
			// Wrapping the SQLException lets callers handle every failure through the one checked
			// type the method declares.
			throw new ConfigurationException(e);
		}
	}

	/**
	 * Concatenates lines without any separators, so "a\nb" becomes "ab".
	 */
	static String getStringFromClob(Reader cs) throws IOException{
		StringWriter sw=new StringWriter();
		BufferedReader rd=new BufferedReader(cs);
		String line;
		while ((line=rd.readLine())!=null){
			sw.write(line); 
		}
		sw.flush();
		return sw.toString();
	}
	
	public static long[] getLongArray(String key) {
		String method="getLongArray";
		String Class="ConfigUtil";

		TptoolConfig tc=null;
		try {
			tc = tcdao.findById(key);
		} catch (SQLException e) {
			ISSException iss = new ISSException(e);
			logger.exception("ConfigUtil","getLongArray", iss);
		}
		if (tc==null) return null;
		try {
			// A parse failure or a null string value lands in the catch below and yields null. For
			// example, "1,2,3" gives {1,2,3}, but "1, 2" and an empty string both fail because
			// Long.parseLong rejects " 2" and "".
			String[] s=tc.getStringValue().split(",");
			long[] l=new long[s.length];
			for (int i=0; i<s.length; i++) {
				l[i]=Long.parseLong(s[i]);
			}
			return l;
		} catch (Exception e) {
			logger.debug("ConfigUtil", "getLongArray","Caught "+e+" for key "+key);
			return null;
		}
	}

	public static String[] getStringArray(String key) {
		String method="getLongArray";
		String Class="ConfigUtil";

		TptoolConfig tc=null;
		try {
			tc = tcdao.findById(key);
		} catch (SQLException e) {
			ISSException iss = new ISSException(e);
			logger.exception("ConfigUtil","getLongArray", iss);
		}
		if (tc==null) return null;
		try {
			// String.split keeps inner empty fields but drops trailing ones, so "a,,b," gives
			// {"a","","b"}. A null string value throws into the catch and returns null.
			String[] s=tc.getStringValue().split(",");
			String[] strArray=new String[s.length];
			for (int i=0; i<s.length; i++) {
				strArray[i]=s[i];
			}
			return strArray;
		} catch (Exception e) {
			logger.debug("ConfigUtil", "getLongArray","Caught "+e+" for key "+key);
			return null;
		}
	}

	public static boolean isJunitTestFlag() {
		return junitTestFlag;
	}
	public static void setJunitTestFlag(boolean junitTestFlag) {
		ConfigUtil.junitTestFlag = junitTestFlag;
	}
	public static boolean getMaintenanceFlag() {
		String method="getMaintenanceXML";
		String Class="ConfigUtil";
		TptoolConfig tc=null;
		boolean isForecastEnabled=false;
		
		// Maintenance mode is the inverse of the ENABLE_FORECAST message constant: true exactly
		// when forecasting is disabled.
		isForecastEnabled = com.ibm.tptool.bigmath.formulas.MessageConstants.getBoolean("ENABLE_FORECAST");
		return !isForecastEnabled;
	}
	
	public static boolean isMaintenanceFlag() {
		// Delegates to getMaintenanceFlag, so both names always return the same value.
		return getMaintenanceFlag();
	}

}
