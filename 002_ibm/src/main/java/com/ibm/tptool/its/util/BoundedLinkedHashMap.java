/*
 * A LinkedHashMap that caps its own size. After a put inserts a new entry, the map calls
 * removeEldestEntry, which answers true once size exceeds MAX_ENTRIES. The eldest entry is then
 * dropped: the first inserted, or the least recently accessed when the map is built with
 * accessOrder true.
 */
package com.ibm.tptool.its.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class BoundedLinkedHashMap extends LinkedHashMap {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n\n5725D70\n\n(C) Copyright Examplesoft Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft Corp.\n\n";
    /**
     * Default cap; only the four-argument constructor replaces it, so every other constructor
     * keeps this limit.
     */
    private int MAX_ENTRIES = 112032;

    
    protected boolean removeEldestEntry(Map.Entry eldest) {
        if(size() > MAX_ENTRIES)
        	return true;
        else
        	return false;
     }
    
    public BoundedLinkedHashMap(){
 
    }

    public BoundedLinkedHashMap (int initialCapacity, float loadFactor, boolean accessOrder, int maxEntries){
    super (initialCapacity, loadFactor, accessOrder);
    this.MAX_ENTRIES=maxEntries;
    }
    
    public BoundedLinkedHashMap(int initialCapacity, float loadFactor) {
    super(initialCapacity, loadFactor);
    }
    
    public BoundedLinkedHashMap (int initialCapacity){
    super (initialCapacity);
    }
    
    public BoundedLinkedHashMap (Map m){
    super(m);
    }

}
