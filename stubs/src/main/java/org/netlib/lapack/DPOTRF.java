/*
 * Stand-in for JLAPACK's simplified org.netlib.lapack.DPOTRF (served by no registry):
 * the Cholesky factorization of a symmetric positive definite A, handed on to F2J's Dpotrf
 * in arpack_combined_all.
 */
package org.netlib.lapack;

import org.netlib.blas.SimpleMatrixUtil;
import org.netlib.util.intW;

public class DPOTRF
{
	public static void DPOTRF(String uplo, int n, double[][] a, intW info)
	{
		double[] packed = SimpleMatrixUtil.toColumnMajor(a);
		Dpotrf.dpotrf(uplo, n, packed, 0, SimpleMatrixUtil.leadingDimension(a), info);
		SimpleMatrixUtil.fromColumnMajor(packed, a);
	}
}
