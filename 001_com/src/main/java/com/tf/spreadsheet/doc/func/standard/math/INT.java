/*
 * Rounds a number down to the nearest integer. get converts the one argument through the book's
 * converter at the calling cell and hands it to inta. A FunctionException becomes a CVErr with its
 * code, and other throwables are logged and returned as error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class INT extends Function {
    private static final int paramClasses[] = {
        1
    };

    public INT() {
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
     * Any error from the conversion is caught here and returned as a CVErr value.
     */
    protected final Object get(ABook book, Object args[], int cc, int rc, int sheetId, int endCC,
                         int endRC, byte align, boolean isCenterJust) {
        Object ret;

        try {
            DoubleParamConverter doubleConverter = getDoubleParamConverter(book);
            doubleConverter.init(cc, rc, sheetId);

            double d = doubleConverter.getDoubleValue(args[0]);

            double v = inta(d);
            ret = new Double(v);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

    /**
     * Math.floor rounds toward negative infinity, not toward zero: 2.7 gives 2 but -2.3 gives -3,
     * unlike an int cast. No range check is made, so whatever Math.floor returns is passed
     * straight back.
     */
    public static synchronized double inta(double a) throws FunctionException {
        return Math.floor(a);
    }
}
