/*
 * String codes for DEA fill status: one flag for all, one for speed only and one for volume only,
 * plus codes that pair a speed state with a volume state.
 */
package com.ibm.tptool.servlet;

public class DEAStatusConstants{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n\n5725D70\n\n(C) Copyright Sample Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor.\n\n";
	
public static final String DEA_FILL_FLAG = "ALL";
public static final String DEA_FILL_FLAG_SPD = "SPD";
public static final String DEA_FILL_FLAG_VOL = "VOL";
/**
 * The nine codes cover every pairing of a speed letter and a volume letter, each drawn from L, D
 * or N, and are built as S, speed letter, V, volume letter.
 */
public static final String SPD_L_VOL_L =  "SLVL";
public static final String SPD_L_VOL_D =  "SLVD";
public static final String SPD_L_VOL_N =  "SLVN";
public static final String SPD_D_VOL_L =  "SDVL";
public static final String SPD_D_VOL_D =  "SDVD";
public static final String SPD_D_VOL_N =  "SDVN";
public static final String SPD_N_VOL_L =  "SNVL";
public static final String SPD_N_VOL_D =  "SNVD";
public static final String SPD_N_VOL_N =  "SNVN";

}
