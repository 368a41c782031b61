/*
 * Stand-in for WebSphere Application Server's JAAS login configuration (the type SecurityConfig.getJAASLoginConfig returns) (WebSphere's API, served by no registry).
 * The J2C authentication aliases come from the system properties <alias>.uid and <alias>.psw; an alias with no user set has no auth data.
 */
package com.ibm.ws.security.config;

import com.ibm.ws.security.util.AuthData;

public class JAASLoginConfig
{
	public Object getAuthData(String alias)
	{
		String uid = System.getProperty(alias + ".uid");
		return uid == null ? null : new AuthData(uid, System.getProperty(alias + ".psw", ""));
	}
}
