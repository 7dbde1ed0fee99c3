/*
 * Computes the covariance of two ranges, the sum of the products of paired deviations from each
 * mean divided by the count of pairs used. get reads both arguments through one converter and
 * calls covar. covar checks the lengths, takes the means and count from AVERAGE.average and walks
 * both vectors together, dropping any position where either side throws SkipException. A
 * FunctionException becomes a CVErr with its code, and other throwables are logged and give error
 * code 2.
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

public class COVAR extends com.tf.spreadsheet.doc.func.Function {

    private static final int[] paramClasses = new int[] { 2, 2 };

    public COVAR() {

        super.missArgPolicy = 1;
        super.missArg = Function.MISS_ARG_AS_VALUE_ERR;

        super.m_paramDefIndex = 9;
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
            doubleArrayParamConverter.init(sheetIndex, 1073742848, 16777473);
            doubleArrayParamConverter.setExternalStringError(true);

            IDerefVector rDerefArr = CVFuncUtility.getDoubleParamVector(book, sheetIndex,
                    new Object[] { params[0] }, doubleArrayParamConverter, null);
            IDerefVector cDerefArr = CVFuncUtility.getDoubleParamVector(book, sheetIndex,
                    new Object[] { params[1] }, doubleArrayParamConverter, null);

            double doubleResult = covar(rDerefArr, cDerefArr);
            obj = new Double(doubleResult);
        } catch (FunctionException fe) {
            obj = new CVErr(fe.getErrorType());
        } catch (Throwable tt) {
            TFLog.trace(TFLog.Category.CALC, tt.getMessage(), tt);
            obj = new CVErr((byte) 2);
        }

        return obj;
    }

    private static double covar(IDerefVector vector_x, IDerefVector vector_y) throws FunctionException {

        // Unequal lengths, such as three values against four, give error code 6 before any
        // averaging.
        if (vector_x.getCount() != vector_y.getCount())
            throw new FunctionException((byte) 6);

        double avg_x, avg_y, cov = 0, x, y;

        //compute average from the 2 sets
        double[] obj_var = new double[2];
        int count = 0;
        count = AVERAGE.average(vector_x, vector_y, obj_var);
        avg_x = obj_var[0];
        avg_y = obj_var[1];

        // Two empty vectors pass the length check and end here with error code 1.
        if (vector_x.getCount() == 0 || vector_y.getCount() == 0)
            throw new FunctionException((byte) 1);

        IDerefVector.Iterator it_x = vector_x.iterator();
        IDerefVector.Iterator it_y = vector_y.iterator();

        while (it_x.hasNext()) {
            // Its result is ignored, and only it_x decides when the loop ends.
            it_y.hasNext();
            try {
                x = it_x.getDouble();
            } catch (SkipException se) {
                try {
                    // Read and discarded so the y side also gives up this position, keeping the
                    // pairs aligned.
                    it_y.getDouble();
                } catch (SkipException se_) {
                }
                continue;
            }

            try {
                y = it_y.getDouble();
            } catch (SkipException se) {
                continue;
            }

            cov += (x - avg_x) * (y - avg_y);
        }
        // Checked on the raw sum, before the division by count.
        if (Double.isInfinite(cov) || Double.isNaN(cov))
            throw new FunctionException((byte) 5);
        // Example: x {1, 2, 3} and y {2, 4, 6} give a sum of 4 and 4 / 3 = 1.333, because the
        // divisor is count, not count - 1.
        return cov / count; // divide by count to get the average
    }
}
