/*
 * Returns the integer part of a division. Both arguments are converted to doubles and passed to
 * quotient, which truncates toward zero by casting to long. A zero divisor becomes an error code
 * that get turns into a CVErr value, and unexpected throwables are logged as error code 2.
 */
package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class QUOTIENT extends Function {

    public QUOTIENT() {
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
            // Both arguments are read through the same converter instance, first values[0] and
            // then values[1].
            double value1 = converter.getDoubleValue(values[1]);
            valueAsObj = new Double(quotient(value0, value1));
        } catch (FunctionException e) {
            valueAsObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            valueAsObj = new CVErr((byte) 2);
        }

        return valueAsObj;
    }

    /**
     * Truncation is toward zero, not toward negative infinity. For example, 7 / 2 gives 3, and -7
     * / 2 = -3.5 gives -3.
     */
    private static synchronized double quotient(double x, double y) throws FunctionException {
        // The divisor is checked before dividing, and a zero divisor raises error code 1.
        if (y == 0.0) {
            throw new FunctionException((byte) 1);
        }
        double result = (long) (x / y);
        if ((Double.isNaN(result) || Double.isInfinite(result))) {
            throw new FunctionException((byte) 5);
        }
        return result;
    }
}
