/*
 * Stand-in for JLAPACK's simplified org.netlib.blas.DTRSV (served by no registry):
 * solves op(A)*x = b for a triangular A, handed on to F2J's Dtrsv in arpack_combined_all.
 */
package org.netlib.blas;

public class DTRSV
{
	public static void DTRSV(String uplo, String trans, String diag, int n, double[][] a, double[] x, int incx)
	{
		Dtrsv.dtrsv(uplo, trans, diag, n, SimpleMatrixUtil.toColumnMajor(a), 0,
				SimpleMatrixUtil.leadingDimension(a), x, 0, incx);
	}
}
