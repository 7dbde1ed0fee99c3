/*
 * Computes a logarithm of the first argument in a chosen base, with base 10 when only one argument
 * is given. get reads the arguments through the book's converter and checks that both are positive
 * and the base is not 1. Base 10 goes through Math.log10, and any other base uses the ratio of
 * natural logs. Errors come back as a CVErr.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class LOG extends Function {
    private static final int paramClasses[] = {
        1,
        1
    };

    public LOG() {
        super.missArgPolicy = 1;
        super.m_paramDefIndex = 6;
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

            // The value whose logarithm is wanted comes first; the base, if present, is args[1].
            double d1 = doubleConverter.getDoubleValue(args[0]);
            double d2;

            // The argument count tells whether a base was supplied, so LOG(100) and LOG(100, 10)
            // take the same path.
            if (args.length == 2) {
                d2 = doubleConverter.getDoubleValue(args[1]);
            } else {
                d2 = 10; // This is default value
            }

            // 1. check if two argument is bigger than 0
            if (d1 <= 0 || d2 <= 0) {
                // A zero or negative value or base has no real logarithm, so it is reported as
                // error 5.
                throw new FunctionException((byte) 5);
            }

            // 2. Inf
            if (d2 == 1) {
                // ln(1) is 0, so a base of 1 would divide by zero below; it is reported as error
                // code 1, not 5.
                throw new FunctionException((byte) 1);
            }

            // 3. real calculating; base 10 is taken directly, so a power of ten such as 1000 gives exactly 3
            double d = d2 == 10 ? Math.log10(d1) : (   Math.log(d1)
                         / Math.log(d2)
                        );
            // For any base other than 10 the ratio ln(d1)/ln(d2) is used; LOG(8, 2) is ln 8 / ln 2
            // = 3, give or take rounding.
            ret = new Double(d);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
}
