/*
 * Rounds a number to the nearest multiple of a second number. Both arguments are converted to
 * doubles. The ratio is rounded with Math.round and multiplied back by the multiple. A sign
 * mismatch between the arguments, or a non-finite product, becomes error code 5 and is returned as
 * a CVErr.
 */
package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class MROUND extends Function {

    public MROUND() {
        super.m_paramDefIndex = 1;
        super.m_paramTypeIndex = 1;
    }

    private static final int[] paramClasses = { 3, 3 };

    private static final int[] realParamClasses = { 1, 1 };

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object[] values, int rowI, int colI, int sheetI, int pageI, int extShI, byte pstyle, boolean noCheckMergeCell) {
        Object valueAsObj = null;

        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(rowI, colI, sheetI, 0, 0);
            double value0 = converter.getDoubleValue(values[0]);
            double value1 = converter.getDoubleValue(values[1]);

            // A zero multiple yields 0 whatever the first number is, and no ratio is formed, so no
            // division by zero occurs.
            if (value1 == 0.0) {
                value0 = 0.0;
            } else {
                // A negative ratio means the two arguments have opposite signs, which is reported
                // as error code 5. A zero first number with any nonzero multiple passes and gives
                // 0.
                double ratio = value0 / value1;
                if (ratio < 0) {
                    throw new FunctionException((byte) 5);
                }
                // Math.round rounds halves upward. MROUND(10, 3): the ratio is 3.33, rounding
                // gives 3, and the result is 9. MROUND(-7, -2): the ratio is 3.5, rounding gives
                // 4, and the result is -8.
                value0 = Math.round(ratio) * value1;

                // Guards against a product that overflowed or is undefined.
                if ((Double.isInfinite(value0) || Double.isNaN(value0))){
                    throw new FunctionException((byte) 5);
                }
            }
            valueAsObj = new Double(value0);
        } catch (FunctionException e) {
            valueAsObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            valueAsObj = new CVErr((byte) 2);
        }

        return valueAsObj;
    }
}
