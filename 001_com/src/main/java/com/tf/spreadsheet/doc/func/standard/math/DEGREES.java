/*
 * Converts an angle from radians to degrees. get reads one argument through the book's converter
 * and scales it in degrees. A FunctionException becomes a CVErr with its code, and any other
 * failure is logged and returned as error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class DEGREES extends Function {
    private static final int paramClasses[] = {
        1
    };

    public DEGREES() {
        super.m_paramDefIndex = 0;
        super.m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    /**
     * The argument is read after the converter is initialised at the calling cell, just as the
     * other single-argument functions here do it.
     */
    protected final Object get(ABook book, Object args[], int cc, int rc, int sheetId, int endCC,
                         int endRC, byte align, boolean isCenterJust) {
        Object ret;

        try {
            DoubleParamConverter doubleConverter = getDoubleParamConverter(book);
            doubleConverter.init(cc, rc, sheetId);

            double d = doubleConverter.getDoubleValue(args[0]);

            double v = degrees(d);
            ret = new Double(v);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

    private static synchronized double degrees(double d) throws FunctionException {
        // The constant is 180 divided by pi, so an input of pi gives 180 and pi/2 gives 90, up to
        // floating-point rounding.
        double dv = (57.2957795130823 * d); // 180 / pi

        // Only inputs near the top of the double range can overflow here; those, and NaN, give
        // error 5.
        if (Double.isInfinite(dv) || Double.isNaN(dv)) {
            throw new FunctionException((byte) 5);
        }
        return dv;
    }
}
