package com.ibm.tptool.cache;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.websphere.cache.DistributedMap;

import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Provides access to the external distributed cache. This service layer isolates
 * our caching decisions from the actual implementation.
 */
public class CacheServiceLocator {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	private InitialContext ic;
	private Map cacheMap;

	// Static class, singleton pattern, do not allow instance to be created.
	private CacheServiceLocator() throws Exception {

		try {
			ic = new InitialContext();
			cacheMap = (DistributedMap) ic.lookup("service/cache/tptool");
		}
		catch (NamingException ne) {
			throw new Exception(ne);
		}
	}

	private static CacheServiceLocator me;
	private static final TransCommonLogger logger = TPTLogger.singleton();

	// Static initializer is run during classloading process.
	static {
		try {
			me = new CacheServiceLocator();
		}
		catch (Exception se) {
			ISSException iss = new ISSException(se);
			logger.exception("CacheServiceLocator", "CacheServiceLocator", iss);
		}
	}

	public static CacheServiceLocator getInstance() {
		return me;
	}

	public Object getCacheObject(Object key) {
		return cacheMap.get(key);
	}

	public void putCacheObject(Object key, Object value) {
		if (cacheMap == null) {
			return;
		}
		cacheMap.put(key, value);
	}

}
