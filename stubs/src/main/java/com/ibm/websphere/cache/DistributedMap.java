/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.cache.DistributedMap (WebSphere's API, served by no registry).
 * A Map shared by the applications of a server; here a concurrent map in memory.
 */
package com.ibm.websphere.cache;

import java.util.concurrent.ConcurrentHashMap;

public class DistributedMap extends ConcurrentHashMap
{
	private static final long serialVersionUID = 1L;
}
