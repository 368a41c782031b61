package com.ibm.tptool.bigmath.estimation;

import org.netlib.blas.DGEMV;

/**
 * This class is intended to contain generic matrix method implementations
 */

public class TpToolDgemv{

	public final static String COPYRIGHT =
	    "\n\nLicensed Materials - Property of Example\n\n" +
	    "5725D70\n\n" +
	    "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with\n" +
	    "Example Corp.\n\n";

	private static String trans="N";

	private int n;

	private static double d=1.0;

	private double[] x;

	private static int incx=1;

	private static double beta = 0.0;

	private static int incy=1;

	private int m;

	private double[][] a;

	private int lda;

	private double[] y;

	public void tptoolDgemv(){
		DGEMV.DGEMV(trans, m, n, d, a, x, incx, beta, y, incy);
	}

	/**
	 * @param a
	 * @param x
	 * @param y
	 */
	public static void dgemv(double[][] a, double[] x, double[] y){
		DGEMV.DGEMV("N", a.length, a[0].length, 1.0, a, x, 1, 0.0, y, 1);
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
	 * @return beta
	 */
	public double getBeta(){
		return beta;
	}

	/**
	 * @param beta
	 */
	public void setBeta(double beta){
		this.beta = beta;
	}

	/**
	 * @return d
	 */
	public double getD(){
		return d;
	}

	/**
	 * @param d
	 */
	public void setD(double d){
		this.d = d;
	}

	/**
	 * @return incx
	 */
	public int getIncx(){
		return incx;
	}

	/**
     * @param incx the incx to set
     */
    public void setIncx(int incx){
	this.incx = incx;
    }

	/**
     * @return the incy
     */
    public int getIncy(){
		return incy;
	}

	/**
     * @param incy the incy to set
     */
    public void setIncy(int incy){
	this.incy = incy;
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
     * @return the m
     */
    public int getM(){
		return m;
	}

	/**
     * @param m the m to set
     */
    public void setM(int m){
	this.m = m;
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
     * @return the x
     */
    public double[] getX(){
		return x;
	}

	/**
     * @param x the x to set
     */
    public void setX(double[] x){
	this.x = x;
    }

	/**
     * @return the y
     */
    public double[] getY(){
		return y;
	}

	/**
     * @param y the y to set
     */
    public void setY(double[] y){
	this.y = y;
    }

}
