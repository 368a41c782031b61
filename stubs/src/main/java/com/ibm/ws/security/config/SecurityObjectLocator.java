/*
 * Stand-in for WebSphere Application Server's com.ibm.ws.security.config.SecurityObjectLocator (WebSphere's API, served by no registry).
 * Hands out the server's security configuration.
 */
package com.ibm.ws.security.config;

public class SecurityObjectLocator
{
	private static final SecurityConfig securityConfig = new SecurityConfig();

	public static SecurityConfig getSecurityConfig()
	{
		return securityConfig;
	}
}
