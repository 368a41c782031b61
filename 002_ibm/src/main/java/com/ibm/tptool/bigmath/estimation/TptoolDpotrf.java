package com.ibm.tptool.bigmath.estimation;

import org.netlib.lapack.DPOTRF;
import org.netlib.util.intW;

/**
 * This class is intended to contain generic matrix method implementations
 */

public class TptoolDpotrf{

	public final static String COPYRIGHT =
	    "\n\nLicensed Materials - Property of Example\n\n" +
	    "5725D70\n\n" +
	    "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with\n" +
	    "Example Corp.\n\n";

	private static String uplo = "U";

	private int n = 1;

	private double[][] a;

	private intW info = new intW(0);

	public void tptoolDpotrf(){
		DPOTRF.DPOTRF(uplo,n,a,info);
	}

	/**
	 * @param a
	 * @param info
	 */
	public static void dpotrf(double[][] a, intW info){
		DPOTRF.DPOTRF("U",a.length,a,info);
	}

	/**
	 * @return a
	 */
	public double[][] getA(){
		return a;
	}

	/**
	 * @param a
	 */
	public void setA(double[][] a){
		this.a = a;
	}

	/**
     * @return the info
     */
    public intW getInfo(){
		return info;
	}

	/**
     * @param info the info to set
     */
    public void setInfo(intW info){
	this.info = info;
    }

	/**
     * @return the n
     */
    public int getN(){
		return n;
	}

	/**
     * @param n the n to set
     */
    public void setN(int n){
	this.n = n;
    }

	/**
     * @return the uplo
     */
    public String getUplo(){
		return uplo;
	}

	/**
     * @param uplo the uplo to set
     */
    public void setUplo(String uplo){
	this.uplo = uplo;
    }

}
