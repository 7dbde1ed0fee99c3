/*
 * Computes a confidence-interval half-width from alpha, a standard deviation and a sample size. It
 * takes the magnitude of an inverse at alpha / 2 from BETAINV.statisticInverse and scales it by
 * the standard deviation over the square root of the whole-number size. Range errors give error
 * code 5, and other throwables are logged and give error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class CONFIDENCE extends Function {

    private static final int[] paramClasses = new int[] { 1, 1,
            1 };

    public CONFIDENCE() {

        super.missArgPolicy = 1;

        super.m_paramDefIndex = 10;
        super.m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object[] params, int sheetIndex, int rowIdx, int columnIdx, int rowIndex,
            int columnIndex, byte arrayMode, boolean isInternal) {

        Object obj = null;
        try {
            DoubleParamConverter doubleParamConverter = getDoubleParamConverter(book);
            doubleParamConverter.init(sheetIndex, rowIdx, columnIdx);

            double alpha = doubleParamConverter.getDoubleValue(params[0]);
            double stdDev = doubleParamConverter.getDoubleValue(params[1]);
            double size = doubleParamConverter.getDoubleValue(params[2]);

            // Accepted ranges are 0 < alpha < 1, stdDev > 0 and size >= 1. A size of 0.5 would
            // floor to 0 and divide by zero, which this check prevents.
            if (alpha <= 0d || alpha >= 1d || stdDev <= 0d || size < 1d) {
                throw new FunctionException((byte) 5);
            }

            // result = |inverse(alpha / 2)| * (sigma / sqrt(n))
            double inverse = BETAINV.statisticInverse(0, 1, 1, 1, alpha * 0.5, 3);

            // the result has to be positive
            inverse = Math.abs(inverse);
            // size is truncated to a whole number before the square root, so 2.6 is
            // treated as 2.
            inverse = inverse * (stdDev / Math.sqrt(Math.floor(size)));

            // Example: if the inverse is -1.96, then stdDev 2.5 and size 50 give 1.96 * 2.5 /
            // sqrt(50) ≈ 0.693.
            obj = new Double(inverse);
        } catch (FunctionException fe) {
            obj = new CVErr(fe.getErrorType());
        } catch (Throwable tt) {
            TFLog.trace(TFLog.Category.CALC, tt.getMessage(), tt);
            obj = new CVErr((byte) 2);
        }

        return obj;
    }
}
