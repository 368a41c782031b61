package com.ibm.tptool.bigmath.estimation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.netlib.blas.DTRSV;
import org.netlib.util.intW;

/**
 * The least-squares steps of EstimationFormula (normal equations, Cholesky, two triangular solves)
 * on a straight line through four points.
 */
public class LeastSquaresTest {

	@Test
	public void fitsALineThroughFourPoints() {
		// the settings of other instances do not reach the static steps
		new TpToolDgemv().setD(2.0);
		new TpTool2Dsyrk().setUplo("l");
		new TptoolDpotrf().setUplo("L");
		// one row per parameter (intercept, slope), one column per observation
		double[][] a = { { 1, 1, 1, 1 }, { 1, 2, 3, 4 } };
		double[] y = { 6, 5, 7, 10 };
		double[][] b = new double[2][2];
		double[] z = new double[2];
		TpTool2Dsyrk.tptoolDsyrk(a, b);
		TpToolDgemv.dgemv(a, y, z);
		intW info = new intW(0);
		TptoolDpotrf.dpotrf(b, info);
		assertEquals(0, info.val);
		TptoolDtrsv solver = new TptoolDtrsv();
		solver.setA(b);
		solver.setX(z);
		solver.setN(2);
		DTRSV.DTRSV("U", "T", "N", b.length, b, z, 1);
		solver.TptoolDtrsv();
		assertArrayEquals(new double[] { 3.5, 1.4 }, z, 1e-12);
	}

	@Test
	public void theFactorizationOfAMatrixThatIsNotPositiveDefiniteReportsTheFailedColumn() {
		double[][] b = { { 1, 2 }, { 2, 4 } };
		intW info = new intW(0);
		TptoolDpotrf.dpotrf(b, info);
		assertEquals(2, info.val);
	}
}
