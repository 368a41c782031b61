/*
 * Stand-in for JLAPACK's simplified org.netlib.blas.DSYRK (served by no registry):
 * C := alpha*A*A' + beta*C (or alpha*A'*A + beta*C), handed on to F2J's Dsyrk in arpack_combined_all.
 */
package org.netlib.blas;

public class DSYRK
{
	public static void DSYRK(String uplo, String trans, int n, int k, double alpha, double[][] a, double beta,
			double[][] c)
	{
		double[] packedC = SimpleMatrixUtil.toColumnMajor(c);
		Dsyrk.dsyrk(uplo, trans, n, k, alpha, SimpleMatrixUtil.toColumnMajor(a), 0,
				SimpleMatrixUtil.leadingDimension(a), beta, packedC, 0, SimpleMatrixUtil.leadingDimension(c));
		SimpleMatrixUtil.fromColumnMajor(packedC, c);
	}
}
