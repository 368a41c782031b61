package com.ibm.tptool.jobs;

public abstract class TptoolJob {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n"
    	+ "5725D70\n\n" 
    	+ "(C) Copyright Example Vendor Inc. 2012 All Rights Reserved\n\n"
    	+ "US Government Users Restricted Rights - Use, duplication or\n"
    	+ "disclosure restricted by GSA ADP Schedule Contract with\n"
    	+ "Example Vendor Inc.\n\n";
    
    
}
