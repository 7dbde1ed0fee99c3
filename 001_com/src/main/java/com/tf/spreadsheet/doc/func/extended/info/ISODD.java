/*
 * Spreadsheet function that reports whether a number is odd. It converts its one argument to a
 * double and negates ISEVEN.iseven, so it drops sign and fraction the same way that helper does.
 * Conversion failures come back as CVErr values instead of exceptions.
 */
package com.tf.spreadsheet.doc.func.extended.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ISODD extends Function {

    public ISODD() {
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
     * For example, 5.5 truncates to 5, iseven returns false, and the result is true; -2 gives
     * false.
     */
    protected final Object get(ABook book, Object[] values, int rowI, int colI, int sheetI, int pageI, int extShI, byte pstyle, boolean noCheckMergeCell) {
        Object valueAsObj = null;

        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(rowI, colI, sheetI, 0, 0);
            double value = converter.getDoubleValue(values[0]);
            valueAsObj = Boolean.valueOf(! ISEVEN.iseven(value));
        } catch (FunctionException e) {
            // Errors surface the same way as in ISEVEN: the converter's error type, or error code
            // 2 after logging an unexpected throwable.
            valueAsObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            valueAsObj = new CVErr((byte) 2);
        }

        return valueAsObj;
    }
}
