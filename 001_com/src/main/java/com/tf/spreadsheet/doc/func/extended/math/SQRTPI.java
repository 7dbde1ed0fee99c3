/*
 * Returns the square root of pi times a number. The single argument is converted to a double, and
 * sqrtpi computes Math.sqrt(Math.PI * value) and rejects any non-finite outcome. get maps errors
 * to CVErr values, logging unexpected throwables as error code 2.
 */
package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class SQRTPI extends Function {

    public SQRTPI() {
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

    protected final Object get(ABook book, Object[] values, int rowI, int colI, int sheetI, int pageI, int extShI, byte pstyle, boolean noCheckMergeCell) {
        Object valueAsObj = null;

        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(rowI, colI, sheetI, 0, 0);
            double value = converter.getDoubleValue(values[0]);

            valueAsObj = new Double(sqrtpi(value));
        } catch (FunctionException e) {
            valueAsObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            valueAsObj = new CVErr((byte) 2);
        }

        return valueAsObj;
    }

    /**
     * A negative input makes the product negative, so Math.sqrt returns NaN and error code 5 is
     * raised. An infinite input also gives error code 5. Example: 1 gives sqrt(pi), about 1.7725,
     * and 4 gives about 3.5449.
     */
    private static synchronized double sqrtpi(double value) throws FunctionException {
        value = Math.sqrt(Math.PI * value);
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new FunctionException((byte) 5);
        }
        return value;
    }
}
