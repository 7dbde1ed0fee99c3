/*
 * Computes the correlation coefficient of two ranges. get reads each argument into a numeric
 * vector through one converter and divides their covariance from cov by the product of the two
 * values STDEVP.stdevp writes into obj_var. A zero deviation maps to error code 1, and an infinite
 * or NaN ratio maps to error code 5. cov is public and can be called on its own. It calls
 * AVERAGE.average for the two means and the count, then walks both vectors together, dropping any
 * position where either side throws SkipException.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.AVERAGE;

public class CORREL extends Function {

    private static final int[] paramClasses = new int[] { 2, 2 };

    public CORREL() {

        super.missArgPolicy = 1;
        super.missArg = Function.MISS_ARG_AS_VALUE_ERR;

        super.m_paramDefIndex = 2;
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

    protected final Object get(ABook book, Object[] params, int sheetIndex, int rowIdx, int columnIdx, int rowIndex,
            int columnIndex, byte arrayMode, boolean isInternal) {

        Object obj = null;

        try {
            DoubleArrayParamConverter doubleArrayParamConverter = getDoubleArrayParamConverter(book);
            doubleArrayParamConverter.init(sheetIndex, 1073742852, 16777473);
            doubleArrayParamConverter.setExternalStringError(true);

            IDerefVector rDerefArr = CVFuncUtility.getDoubleParamVector(book, sheetIndex,
                    new Object[] { params[0] }, doubleArrayParamConverter, null);
            IDerefVector cDerefArr = CVFuncUtility.getDoubleParamVector(book, sheetIndex,
                    new Object[] { params[1] }, doubleArrayParamConverter, null);

            // cov runs before STDEVP.stdevp and leaves the real count set on both vectors.
            double result = cov(rDerefArr, cDerefArr);

            double[] obj_var = new double[2]; // StdDeviation
            STDEVP.stdevp(rDerefArr, cDerefArr, obj_var);

            // If either deviation is zero, the ratio would divide by zero, so error code 1 is
            // returned instead.
            if (obj_var[0] == 0D || obj_var[1] == 0D)
                throw new FunctionException((byte) 1);

            result = result / (obj_var[0] * obj_var[1]);

            if (Double.isInfinite(result) || Double.isNaN(result))
                throw new FunctionException((byte) 5);

            obj = new Double(result);
        } catch (FunctionException fe) {
            obj = new CVErr(fe.getErrorType());
        } catch (Throwable tt) {
            TFLog.trace(TFLog.Category.CALC, tt.getMessage(), tt);
            obj = new CVErr((byte) 2);
        }

        return obj;
    }

    public static synchronized double cov(IDerefVector vector_x, IDerefVector vector_y)
                                                                                       throws FunctionException {
        double avg_x, avg_y, cov, x, y;

        cov = 0;
        //compute average from the 2 sets. 
        double[] obj_var = new double[2];
        // The count returned here, not getCount, is the divisor below. It is taken before the
        // length check, and unequal lengths still end with error code 6.
        int count = AVERAGE.average(vector_x, vector_y, obj_var);

        if (vector_x.getCount() != vector_y.getCount())
            throw new FunctionException((byte) 6);

        avg_x = obj_var[0];
        avg_y = obj_var[1];

        IDerefVector.Iterator iterator_x = vector_x.iterator();
        IDerefVector.Iterator iterator_y = vector_y.iterator();

        while (iterator_x.hasNext()) {
            // Its result is ignored, and only iterator_x decides when the loop ends.
            iterator_y.hasNext();
            try {
                x = iterator_x.getDouble();
            } catch (SkipException se) {
                try {
                    // When x is skipped, y's value is still read so that the pair at this position
                    // is dropped together.
                    iterator_y.getDouble();
                } catch (SkipException se_) {
                }
                continue;
            }

            try {
                y = iterator_y.getDouble();
            } catch (SkipException se) {
                continue;
            }
            // Example: x {1, 2, 3} and y {2, 4, 6} have means 2 and 4, so the sum is (-1)(-2) + 0
            // + (1)(2) = 4, and the division below gives 4 / 3 = 1.333.
            cov += (x - avg_x) * (y - avg_y);
        }

        // Records count on both vectors, and get passes these same vectors to STDEVP.stdevp next.
        vector_x.setRealCount(count);
        vector_y.setRealCount(count);

        cov = cov / count;
        return cov;
    }
}
