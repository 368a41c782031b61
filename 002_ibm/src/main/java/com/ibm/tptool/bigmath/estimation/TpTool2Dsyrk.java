package com.ibm.tptool.bigmath.estimation;

import org.netlib.blas.DSYRK;

/**
 * This class is intended to contain generic matrix method implementations
 */

public class TpTool2Dsyrk{

	public final static String COPYRIGHT =
	    "\n\nLicensed Materials - Property of Example\n\n" +
	    "5725D70\n\n" +
	    "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with\n" +
	    "Example Corp.\n\n";

	private static String uplo = "u";

	private static String trans = "n";

	private static int n = 0;

	private double alpha =1.0;

	private double beta = 0.0;

	private static int aOffset = 0;

	private static int cOffset = 0;
	
	private int k = 1;

	private int lda = 1;

	private double[][] a;

	private double[][] c;

	private int ldc = 1;

	public void dsyrk(){
		DSYRK.DSYRK(uplo, trans, lda, k, alpha, a, beta, c);
	}

	/**
	 * @param a
	 * @param c
	 */
	public static void tptoolDsyrk(double[][] a, double[][] c){
		DSYRK.DSYRK("u", "n", a.length, a[0].length, 1.0, a, 0.0, c);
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
	 * @return alpha
	 */
	public double getAlpha(){
		return alpha;
	}

	/**
	 * @param alpha
	 */
	public void setAlpha(double alpha){
		this.alpha = alpha;
	}

	/**
	 * @return aOffset
	 */
    public int getAOffset(){
		return aOffset;
	}

	/**
	 * @param offset the aOffset to set
	 */
    public void setAOffset(int offset){
	aOffset = offset;
    }

	/**
     * @return the beta
     */
    public double getBeta(){
		return beta;
	}

	/**
     * @param beta the beta to set
     */
    public void setBeta(double beta){
	this.beta = beta;
    }

	/**
     * @return the c
     */
    public double[][] getC(){
		return c;
	}

	/**
     * @param c the c to set
     */
    public void setC(double[][] c){
	this.c = c;
    }

	/**
     * @return the cOffset
     */
    public int getCOffset(){
		return cOffset;
	}

	/**
     * @param offset the cOffset to set
     */
    public void setCOffset(int offset){
	cOffset = offset;
    }

	/**
     * @return the k
     */
    public int getK(){
		return k;
	}

	/**
     * @param k the k to set
     */
    public void setK(int k){
	this.k = k;
    }

	/**
     * @return the lda
     */
    public int getLda(){
		return lda;
	}

	/**
     * @param lda the lda to set
     */
    public void setLda(int lda){
	this.lda = lda;
    }

	/**
     * @return the ldc
     */
    public int getLdc(){
		return ldc;
	}

	/**
     * @param ldc the ldc to set
     */
    public void setLdc(int ldc){
	this.ldc = ldc;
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
     * @return the trans
     */
    public String getTrans(){
		return trans;
	}

	/**
     * @param trans the trans to set
     */
    public void setTrans(String trans){
	this.trans = trans;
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
