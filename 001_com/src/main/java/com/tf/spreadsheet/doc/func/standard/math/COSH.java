/*
 * Computes the hyperbolic cosine of one numeric argument. get converts the argument through the
 * book's converter and hands it to cosh. A FunctionException becomes a CVErr with its code, and
 * other failures are logged as error 2. cosh is public and static, so other function classes can
 * call it directly without a book.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class COSH extends Function {
    private static final int paramClasses[] = {
        1
    };

    public COSH() {
        super.m_paramDefIndex = 0;
        super.m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isArrayOperator() {
        return true;
    }

    /**
     * Errors from cosh arrive as FunctionException and are returned as a CVErr value, not thrown
     * on to the caller.
     */
    protected final Object get(ABook book, Object args[], int cc, int rc, int sheetId, int endCC,
                         int endRC, byte align, boolean isCenterJust) {
        Object ret;

        try {
            DoubleParamConverter doubleConverter = getDoubleParamConverter(book);
            doubleConverter.init(cc, rc, sheetId);

            double d = doubleConverter.getDoubleValue(args[0]);
            double v = cosh(d);
            ret = new Double(v);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

    public static final double cosh(double a) throws FunctionException {
        // This is the definition (e^a + e^-a) / 2; for a = 0 it gives (1 + 1) / 2 = 1, and the
        // result is the same for a and -a.
        double v = (   Math.exp(a)
                     + Math.exp(-a)
                    ) / 2;

        // Math.exp overflows to infinity once |a| passes about 710, so such inputs end in error 5
        // and never return infinity.
        if (Double.isInfinite(v) || Double.isNaN(v)) {
            throw new FunctionException((byte) 5);
        }
        return v;
    }
}
