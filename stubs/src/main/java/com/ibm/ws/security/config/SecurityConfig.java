/*
 * Stand-in for WebSphere Application Server's com.ibm.ws.security.config.SecurityConfig (WebSphere's API, served by no registry).
 * The server's security configuration; only its JAAS login configuration is used.
 */
package com.ibm.ws.security.config;

public class SecurityConfig
{
	private final JAASLoginConfig jaasLoginConfig = new JAASLoginConfig();

	public JAASLoginConfig getJAASLoginConfig()
	{
		return jaasLoginConfig;
	}
}
