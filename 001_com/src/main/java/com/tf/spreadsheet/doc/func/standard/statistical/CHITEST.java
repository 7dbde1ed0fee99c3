/*
 * Computes a chi-squared test probability from a table of actual values and a table of expected
 * values of the same shape. get turns each argument into a DerefArray, attaches one number
 * converter that follows the book's 1904 date setting to both arrays, and hands them to chitest.
 * chitest sums (actual - expected)^2 / expected over the cells, derives the degrees of freedom
 * from the shape and passes both to CHIDIST.chidist. Failures inside become CVErr values. An
 * argument that is neither a number nor an array returns its own error value, or error code 2, at
 * once.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class CHITEST extends Function {

    private static final int[] paramClasses = new int[] { 2, 2 };

    public CHITEST() {

        super.m_paramDefIndex = 101;
        super.m_paramTypeIndex = 17;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isArrayOperator() {
        return true;
    }

    public final boolean isArrayOperand() {
        return false;
    }

    protected final Object get(final ABook book, Object[] params, int sheetIndex, int rowIdx, int columnIdx, int rowIndex,
            int columnIndex, byte arrayMode, boolean isInternal) {

        Object obj = null;
        try {
            DerefArray actArr = null;
            DerefArray expArr = null;

            // A single Number is wrapped as a one-cell array, and chitest later rejects a one-cell
            // table with error code 6.
            if (params[0] instanceof Number)
                actArr = new DerefArray(params[0]);
            else if (params[0] instanceof DerefArray)
                actArr = (DerefArray) params[0];
            else if (params[0] instanceof Object[][])
                actArr = new DerefArray((Object[][]) params[0]);
            else {
                return (params[0] instanceof IErr) ? new CVErr(((IErr) params[0]).getValue())
                        : new CVErr((byte) 2);
            }

            if (params[1] instanceof Number)
                expArr = new DerefArray(params[1]);
            else if (params[1] instanceof DerefArray)
                expArr = (DerefArray) params[1];
            else if (params[1] instanceof Object[][])
                expArr = new DerefArray((Object[][]) params[1]);
            else {
                return (params[1] instanceof IErr) ? new CVErr(((IErr) params[1]).getValue())
                        : new CVErr((byte) 2);
            }

            final boolean is1904 = book.getOptions().is1904Date();

            // Captures book and the 1904 flag read above, and both arrays get this same instance.
            NumberConverter nc = new NumberConverter() {
                public final double convert(Object obj) throws FunctionException {
                    return ParamConverter.typeToDouble(book, is1904, true, obj);
                }
            };

            actArr.numberConverter = nc;
            expArr.numberConverter = nc;

            obj = new Double(chitest(actArr, expArr));
        } catch (FunctionException fe) {
            obj = new CVErr(fe.getErrorType());
        } catch (Throwable tt) {
            TFLog.trace(TFLog.Category.CALC, tt.getMessage(), tt);
            obj = new CVErr((byte) 2);
        }

        return obj;
    }

    private double chitest(DerefArray actArr, DerefArray expArr) throws FunctionException {

        double xr;
        int df;
        int i, j;

        int rows = actArr.getFirstCount();
        int cols = actArr.getSecondCount();

        // Both tables need equal row and column counts, so a 2x3 table against a 3x2 table gives
        // error code 6.
        if (rows != expArr.getFirstCount() || cols != expArr.getSecondCount()) {
            throw new FunctionException((byte) 6);
        }
        if (rows == 1 && cols == 1)
            throw new FunctionException((byte) 6);

        rows = actArr.getFirstCount();
        cols = actArr.getSecondCount();

        boolean isSame = false;
        if ((actArr.getFirstCount() == expArr.getFirstCount())
                && (actArr.getSecondCount() == expArr.getSecondCount())) {
            isSame = true;
            // Exits at the first differing cell. A FunctionException from getDouble here is not
            // caught and ends the calculation with its code, unlike in the summing loop below.
            outerloop: for (i = 0; i < rows; i++) {
                for (j = 0; j < cols; j++) {
                    if (actArr.getDouble(i, j) != expArr.getDouble(i, j)) {
                        isSame = false;
                        break outerloop;
                    }
                }
            }
        }

        // When every cell matches, the sum would be 0, and 1 is returned without calling
        // CHIDIST.chidist.
        if (isSame) {
            df = 1;
            return df;
        } else {
            xr = 0;
            double expval, actval;
            int nan_cnt = 0;

            for (i = 0; i < rows; i++) {
                for (j = 0; j < cols; j++) {
                    // Preset to 1 so that, with actval also set to 1 in the catch, a failed read
                    // adds (1 - 1)^2 / 1 = 0.
                    expval = 1;
                    try {
                        actval = actArr.getDouble(i, j);
                        expval = expArr.getDouble(i, j);
                    } catch (FunctionException fe) {
                        // an unreadable pair contributes nothing to the sum
                        actval = 1;
                    }

                    // NaN cells are counted and left out of the sum. If every cell is NaN, error
                    // code 1 follows the loop.
                    if (Double.isNaN(actval) || Double.isNaN(expval)) {
                        nan_cnt++;
                        continue;
                    }

                    // A zero expected value would divide by zero, so it ends the calculation with
                    // error code 1 even if later cells are fine.
                    if (expval == 0)
                        throw new FunctionException((byte) 1);
                    // Example: actual {10, 20} against expected {15, 15} adds 25/15 twice, giving
                    // xr = 3.333.
                    xr += Math.pow((actval - expval), 2) / expval;
                }
            }
            if (rows * cols == nan_cnt)
                throw new FunctionException((byte) 1);

            // The degrees of freedom come from the shape: 2x3 gives 1*2 = 2, 1x4 gives 3 and 5x1
            // gives 4.
            if (rows > 1 && cols > 1) {
                df = (rows - 1) * (cols - 1);
            } else if (rows == 1 && cols > 1) {
                df = cols - 1;
            } else {
                df = rows - 1;
            }
            double result = CHIDIST.chidist(xr, df);
            if (Double.isInfinite(result) || Double.isNaN(result))
                throw new FunctionException((byte) 5);
            return result;
        }

    }
}
