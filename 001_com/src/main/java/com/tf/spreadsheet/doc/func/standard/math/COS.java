/*
 * Computes the cosine of one numeric argument, which is taken in radians. get converts the
 * argument with the book's converter, initialised at the calling cell. It then passes the value to
 * cos. A FunctionException becomes a CVErr with its code, and any other failure is logged and
 * returned as error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class COS extends Function {
    private static final int paramClasses[] = {
        1
    };

    public COS() {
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
     * The converter's init must run before getDoubleValue, because the conversion is tied to this
     * cell and sheet.
     */
    protected final Object get(ABook book, Object args[], int cc, int rc, int sheetId, int endCC,
                         int endRC, byte align, boolean isCenterJust) {
        Object ret;

        try {
            DoubleParamConverter doubleConverter = getDoubleParamConverter(book);
            doubleConverter.init(cc, rc, sheetId);

            double d = doubleConverter.getDoubleValue(args[0]);

            double v = cos(d);

            ret = new Double(v);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

    private static synchronized double cos(double a) throws FunctionException {
        // For any finite input Math.cos stays within [-1, 1], so COS(0) gives 1 and COS(pi) gives
        // -1.
        double cos = Math.cos(a);

        if (Double.isInfinite(cos) || Double.isInfinite(cos)) {
            throw new FunctionException((byte) 5);
        }
        return cos;
    }
}
