/*
 * Turns a negative volume into null and returns a null or non-negative volume unchanged.
 */
package com.ibm.tptool.bigmath.rules;

public class ValidateVolumeRule {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";


	public static Double validateVolume(Double volume) {
		
		// The null check must come first, because the comparison unboxes the Double and would
		// throw NullPointerException on null.
		if ( volume != null && volume < 0 )
			volume = null;

		return volume;
	}
}
