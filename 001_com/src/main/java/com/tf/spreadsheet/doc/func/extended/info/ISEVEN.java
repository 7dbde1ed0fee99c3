/*
 * Spreadsheet function that reports whether a number is even, returning a Boolean or a CVErr. get
 * converts its single argument to a double through the book's extended converter and passes it to
 * the static iseven helper. ISODD also calls that helper, so any change to how it truncates its
 * input affects both functions.
 */
package com.tf.spreadsheet.doc.func.extended.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ISEVEN extends Function {

    public ISEVEN() {
        super.m_paramDefIndex = 0;
        super.m_paramTypeIndex = 1;
    }

    private static final int[] paramClasses = { 3 };

    private static final int[] realParamClasses = { 1 };

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    /**
     * A FunctionException from conversion becomes a CVErr carrying that exception's error type.
     * Any other throwable is logged and mapped to error code 2, so callers always get a value back
     * instead of an exception.
     */
    protected final Object get(ABook book, Object[] values, int rowI, int colI, int sheetI, int pageI, int extShI, byte pstyle, boolean noCheckMergeCell) {
        Object valueAsObj = null;

        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(rowI, colI, sheetI, 0, 0);
            double value = converter.getDoubleValue(values[0]);
            valueAsObj = Boolean.valueOf(iseven(value));
        } catch (FunctionException e) {
            valueAsObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            valueAsObj = new CVErr((byte) 2);
        }

        return valueAsObj;
    }

    /**
     * Sign and fraction are dropped before the test. For example, -3.7 becomes 3.7 and then 3, and
     * 3 % 2 is 1, so the result is false. 2.9 becomes 2, so the result is true.
     */
    public static boolean iseven(double value) {
        value = Math.abs(value);
        value = (double) (int) value;

        return (value % 2 == 0) ? true : false;
    }
}
