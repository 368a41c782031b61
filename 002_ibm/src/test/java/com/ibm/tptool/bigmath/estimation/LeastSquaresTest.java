package com.ibm.tptool.bigmath.estimation;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.netlib.blas.DTRSV;

/**
 * The least-squares steps of EstimationFormula (normal equations, Cholesky, two triangular solves)
 * on a straight line through four points.
 */
public class LeastSquaresTest {

	@Test
	public void fitsALineThroughFourPoints() {
		// one row per parameter (intercept, slope), one column per observation
		double[][] a = { { 1, 1, 1, 1 }, { 1, 2, 3, 4 } };
		double[] y = { 6, 5, 7, 10 };
		double[][] b = new double[2][2];
		double[] z = new double[2];
		// B = A·Aᵀ (normal matrix) and z = A·y. B is then factored in place as UᵀU.
		TpTool2Dsyrk.tptoolDsyrk(a, b);
		TpToolDgemv.dgemv(a, y, z);
		TptoolDpotrf.dpotrf(b, 0);
		// Solving Uᵀw = z and then Ux = w leaves the parameters in z.
		DTRSV.DTRSV("U", "T", "N", b.length, b, z, 1);
		DTRSV.DTRSV("U", "N", "N", b.length, b, z, 1);
		// By hand: the means are 2.5 and 7, the slope is 7/5 = 1.4, and the intercept is 7 −
		// 2.5·1.4 = 3.5.
		assertArrayEquals(new double[] { 3.5, 1.4 }, z, 1e-12);
	}
}
