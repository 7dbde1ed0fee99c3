/*
 * Returns a random whole number between two bounds, both included. get converts the bottom and top
 * bounds to doubles, rejects reversed bounds, and scales Math.random over the whole-number span.
 * Both recalculation hooks return true, since each call draws a fresh value from Math.random.
 */
package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class RANDBETWEEN extends Function {

    public RANDBETWEEN() {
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

    public final boolean mustAlwaysRecalc() {
        return true;
    }

    public final boolean checkAlwaysRecalc() {
        return true;
    }

    protected final Object get(ABook book, Object[] values, int rowI, int colI, int sheetI, int pageI, int extShI, byte pstyle, boolean noCheckMergeCell) {
        Object valueAsObj = null;

        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(rowI, colI, sheetI, 0, 0);
            double bottom = converter.getDoubleValue(values[0]);
            double top = converter.getDoubleValue(values[1]);

            // Reversed bounds give error code 5, while equal bounds are allowed. For example,
            // bounds 2.5 and 5.2 round inward to 3 and 5, a span of 3, so the results are 3, 4 or
            // 5.
            if ((top - bottom) < 0) {
                throw new FunctionException((byte) 5);
            }
            // The result is floored over the span plus one, so each integer in the range gets
            // equal weight. For example, 1..3 gives 1 with probability 1/3. Bounds
            // are first rounded inward to whole numbers.
            double value0 = Math.floor(Math.ceil(bottom) + (Math.floor(top) - Math.ceil(bottom) + 1) * Math.random());
            // Infinite bounds make the span infinite or NaN, and that result is reported as error
            // code 5.
            if ((Double.isInfinite(value0) || Double.isNaN(value0))){
                throw new FunctionException((byte) 5);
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
