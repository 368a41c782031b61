package com.ibm.tptool.bigmath.estimation;

import org.netlib.blas.DTRSV;

/**
 * This class is intended to contain generic matrix method implementations
 */

public class TptoolDtrsv{

	public final static String COPYRIGHT =
	    "\n\nLicensed Materials - Property of Example\n\n" +
	    "5725D70\n\n" +
	    "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with\n" +
	    "Example Corp.\n\n";

	private static String uplo = "u";

	private String trans="N";

	private static String diag="N";

	private int n = 1;

	private double[][] a;

	private double[] x;

	private static int incx  = 1;

    public void TptoolDtrsv(){
		DTRSV.DTRSV(uplo, trans, diag, n, a, x, incx);
	}

	/**
	 * @param a
	 * @param x
	 * @param trans
	 */
	public static void dtrsv(double[][] a, double[] x, String trans){
		DTRSV.DTRSV(uplo, trans, diag, a.length, a, x, incx);
	}

	/**
	 * @param a
	 */
	public void setA(double[][] a){
		this.a = a;
	}

	/**
	 * @param x
	 */
	public void setX(double[] x){
		this.x = x;
	}

	/**
	 * @param n
	 */
	public void setN(int n){
		this.n = n;
	}

}
