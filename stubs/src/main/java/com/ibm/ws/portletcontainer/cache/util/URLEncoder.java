/*
 * Stand-in for WebSphere Application Server's com.ibm.ws.portletcontainer.cache.util.URLEncoder (WebSphere's API, served by no registry).
 * Encodes through java.net.URLEncoder.
 */
package com.ibm.ws.portletcontainer.cache.util;

import java.io.UnsupportedEncodingException;

public class URLEncoder
{
	public static String encode(String s, String encoding) throws UnsupportedEncodingException
	{
		return java.net.URLEncoder.encode(s, encoding);
	}
}
