/*
 * Computes the inverse of a square matrix and returns it as a double[][]. get normalises args[0]
 * into a DerefArray and attaches a book-aware number converter, as MDETERM does. minverse copies
 * the values through MatrixUtil and inverts the copy in place by Gauss-Jordan elimination with
 * full pivoting. It then undoes the column swaps that the pivoting introduced. A non-square input
 * gives error 2 and a singular matrix gives error 5.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.MatrixUtil;

public class MINVERSE extends Function {
    private static final int paramClasses[] = {
        2
    };

    public MINVERSE() {
        super.m_paramDefIndex = 50;
        super.m_paramTypeIndex = 17;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 2;
    }

    public final boolean isArrayOperator() {
        return true;
    }

    public final boolean isArrayOperand() {
        return false;
    }

    protected final Object get(ABook book, Object args[], int cc, int rc, int sheetId, int endCC,
                         int endRC, byte align, boolean isCenterJust) {
        Object ret;

        try {
            DerefArray argAry;

            if (args[0] instanceof Number) { // one number
                argAry = new DerefArray(args[0]);
            } else if (args[0] instanceof DerefArray) {
                argAry = (DerefArray) args[0];
            } else if (args[0] instanceof Object[][]) { // Object[][]
                argAry = new DerefArray((Object[][]) args[0]);
            } else if (args[0] instanceof IErr) {
                return new CVErr(((IErr) args[0]).getValue());
            } else {
                return new CVErr((byte) 2);
            }
            final ABook book_ = book;
            final boolean is1904Date = book.getOptions().is1904Date();

            argAry.numberConverter = new NumberConverter() {
                public final double convert(final Object obj) throws FunctionException {
                    return ParamConverter.typeToDouble(book_, is1904Date, true, obj);
                }
            };

            // The double[][] from minverse is returned as it is, with no wrapping, which is why
            // getReturnClass differs from the single-value functions.
            ret = minverse(argAry);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

    // matrix inverse by Gauss-Jordan elimination with full pivoting
    private static synchronized double[][] minverse(DerefArray argAry)
            throws FunctionException {
        // Each ipiv[k] counts how often column k has been the pivot column. indxr[i] and indxc[i]
        // record the pivot row and column chosen on pass i.
        int n, m;
        int[] ipiv;
        int[] indxr;
        int[] indxc;
        double[][] a;

        // The first and second counts give the matrix's two dimensions; the algorithm below needs
        // them equal.
        n = argAry.getFirstCount(); // dimension of a is nxn
        m = argAry.getSecondCount();

        if (n != m) { // a must be a square matrix
            throw new FunctionException((byte) 2);
        }

        int irow, icol;
        irow = icol = 0;

        ipiv = new int[n];
        indxr = new int[n];
        indxc = new int[n];

        // The elimination overwrites a, so it works on a copy and the source array is left
        // unchanged.
        a = MatrixUtil.copyMatrix(argAry);

        // Each of the n passes fixes one pivot, so after the loop every column has served as a
        // pivot exactly once.
        for (int i = 0; i < n; i++) {
            double big = 0.0;

            // The pivot is the largest magnitude among rows and columns not yet used. Because of
            // >=, a later tie wins: for [[2,0],[0,4]] the first pivot is at (1,1).
            for (int j = 0; j < n; j++) { // find max
                if (ipiv[j] != 1) {
                    for (int k = 0; k < n; k++) {
                        if (ipiv[k] == 0) {
                            if (Math.abs(a[j][k]) >= big) {
                                big = Math.abs(a[j][k]);
                                irow = j;
                                icol = k;
                            }
                        } else if (ipiv[k] > 1) {
                            // A column that has been chosen twice means the pivot search failed,
                            // which happens only for a singular matrix.
                            throw new FunctionException((byte) 5);
                        }
                    }
                }
            }

            // Marking the column here stops it from being picked again on a later pass.
            ipiv[icol] += 1;
            // gauss Jordan elimination.

            if (irow != icol) {
                // The rows are swapped so the pivot sits on the diagonal at (icol, icol); this
                // only moves rows, and columns are fixed at the end.
                for (int j = 0; j < n; j++) {
                    double dum = a[irow][j];
                    a[irow][j] = a[icol][j];
                    a[icol][j] = dum;
                }
            }

            // The pass's row and column are saved so the final loop can undo the swap in reverse
            // order.
            indxr[i] = irow;
            indxc[i] = icol;

            // A pivot near zero means the matrix is singular or nearly so, and dividing by it
            // would blow up.
            if (MatrixUtil.isCloseToZero(a[icol][icol])) { // singular
                throw new FunctionException((byte) 5);
            }
            // Setting the diagonal to 1 before scaling the row stores pivinv in that cell, so the
            // inverse builds up in place and no identity matrix is needed. For [[2,0],[0,4]] row 1
            // becomes [0, 0.25].
            double pivinv = 1.0f / a[icol][icol];
            a[icol][icol] = 1.0f;

            for (int j = 0; j < n; j++) {
                a[icol][j] *= pivinv;
            }

            // Each other row subtracts dum times the pivot row. Zeroing a[j][icol] first leaves
            // -dum*pivinv there, which is that row's entry in the growing inverse.
            for (int j = 0; j < n; j++) {
                if (j != icol) {
                    double dum = a[j][icol];
                    a[j][icol] = 0;

                    for (int k = 0; k < n; k++) {
                        a[j][k] -= a[icol][k] * dum;
                    }
                }
            }
        }

        // Row swaps in the input become column swaps in the inverse, so the recorded swaps are
        // undone last-to-first, swapping columns. For [[2,0],[0,4]] nothing moves and the result
        // is [[0.5,0],[0,0.25]].
        for (int i = n; --i >= 0;) {
            if (indxr[i] != indxc[i]) {
                for (int k = 0; k < n; k++) {
                    double dum = a[k][indxr[i]];
                    a[k][indxr[i]] = a[k][indxc[i]];
                    a[k][indxc[i]] = dum;
                }
            }
        }

        return a;
    }
}
