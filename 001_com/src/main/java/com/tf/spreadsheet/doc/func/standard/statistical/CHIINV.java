/*
 * Computes an inverse from a probability and a degrees-of-freedom count. It reads both arguments
 * as numbers, checks their ranges and passes them to BETAINV.statisticInverse. Any
 * FunctionException becomes a CVErr carrying its code, and any other throwable is logged and
 * becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class CHIINV extends Function {

    private static final int[] paramClasses = new int[] { 1, 1 };

    public CHIINV() {

        super.missArgPolicy = 1;

        super.m_paramDefIndex = 1;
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
            // Set before either argument is read, since both reads go through the same converter.
            doubleParamConverter.setMissArgValueTo1(false);

            double x1 = doubleParamConverter.getDoubleValue(params[0]);

            double deg = doubleParamConverter.getDoubleValue(params[1]);

            // Accepted ranges are 0 < x1 <= 1 and 1 <= deg <= 10E9, that is 1e10, so x1 = 0 or deg
            // = 0.5 gives error code 5.
            if (x1 <= 0 || x1 > 1 || deg < 1D || deg > 10E9D) {
                throw new FunctionException((byte) 5);
            }

            // The degrees of freedom are halved before the call, so deg = 4 passes 2.0 as the
            // first argument.
            double result = BETAINV.statisticInverse(deg * 0.5, 0, 1, 0.5, x1, 2);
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
}
