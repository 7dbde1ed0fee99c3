/*
 * Rounds a number away from zero to the nearest even integer. get converts the single argument
 * through the book's converter and passes it to even. even works on the absolute value and
 * restores the sign at the end. Errors map to a CVErr as in the other functions: a
 * FunctionException keeps its code, and anything else is logged as code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class EVEN extends Function {
    private static final int paramClasses[] = {
        1
    };

    public EVEN() {
        super.m_paramDefIndex = 0;
        super.m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object args[], int cc, int rc, int sheetId, int endCC,
                         int endRC, byte align, boolean isCenterJust) {
        Object ret;

        try {
            DoubleParamConverter doubleConverter = getDoubleParamConverter(book);
            doubleConverter.init(cc, rc, sheetId);

            double d = doubleConverter.getDoubleValue(args[0]);

            double v = even(d);
            ret = new Double(v);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

    private static synchronized double even(double d) throws FunctionException {
        boolean bN = false;

        // The sign is recorded first, because the rounding below is done on the magnitude; that is
        // what makes negatives round away from zero.
        bN = (d < 0);           // save sign

        d = Math.abs(d);        // work with absolute value
        // Rounding the magnitude up sends 2.1 to 3 and -2.1 to 3 before the parity step.
        d = Math.ceil(d);

        // IEEEremainder(d, 2) is zero only for even integers, so odd values move up by one: 3
        // becomes 4, while 2 and 0 stay as they are.
        if (Math.IEEEremainder(d, 2) != 0) { // odd # -> inc by 1
            d += 1;
        }

        // Putting the sign back after rounding gives EVEN(-2.5) = -4 and EVEN(1.5) = 2.
        if (bN) {               // restore sign
            d = -d;
        }

        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new FunctionException((byte) 5);
        }
        return d;
    }
}
