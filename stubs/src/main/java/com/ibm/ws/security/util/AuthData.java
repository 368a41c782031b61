/*
 * Stand-in for WebSphere Application Server's com.ibm.ws.security.util.AuthData (WebSphere's API, served by no registry).
 * A J2C authentication alias's user and password.
 */
package com.ibm.ws.security.util;

public class AuthData
{
	public String uid;

	public String psw;

	public AuthData(String uid, String psw)
	{
		this.uid = uid;
		this.psw = psw;
	}
}
