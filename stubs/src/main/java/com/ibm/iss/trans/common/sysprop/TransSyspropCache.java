/*
 * Stand-in for IBM's com.ibm.iss.trans.common.sysprop.TransSyspropCache (the Trans common
 * library's cache of system properties, served by no registry). A property is read from the
 * Java system properties; the default answers where it is not set.
 */
package com.ibm.iss.trans.common.sysprop;

public class TransSyspropCache
{
	private static final TransSyspropCache cache = new TransSyspropCache();

	public static TransSyspropCache singleton()
	{
		return cache;
	}

	public Object getAsType(String appCd, String type, String propertyName, String defaultValue)
	{
		return System.getProperty(propertyName, defaultValue);
	}
}
