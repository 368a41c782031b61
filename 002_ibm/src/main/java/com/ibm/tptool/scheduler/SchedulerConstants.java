/*
 * Shared string constants for the scheduler: a lookup name for a task handler home, a property key
 * for an interval in minutes, and a fixed task name.
 */
package com.ibm.tptool.scheduler;

public class SchedulerConstants {

	// Copyright
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n\n5725D70\n\n(C) Copyright Sample Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor.\n\n";

    public static final String TASKEJB_JNDI = "ejb/com/ibm/websphere/scheduler/TaskHandlerHome";
    /**
     * The key name states the unit, so the value stored under it is a count of minutes.
     */
    public static final String INTERVAL_KEY = "INTERVAL_IN_MINS";
    
    public static final String TASKNAME = "SCHEDULER_FEED_PULL_TASK";

}
