/*
 * Computes the factorial of a number. get converts the argument to a double, takes it to an int
 * with intValue, and passes it to fact. fact does not multiply terms; it uses n! = exp(ln
 * Gamma(n+1)) from GAMMALN. Failures become a CVErr: a FunctionException keeps its code, and
 * anything else is logged as code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.statistical.GAMMALN;

public class FACT extends Function {
    private static final int paramClasses[] = {
        1
    };

    public FACT() {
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

            double d  = doubleConverter.getDoubleValue(args[0]);
            // fact takes an int, so the double argument has to go through intValue before the
            // factorial is taken.
            int    dI = this.intValue(d);
            double v  = fact(dI);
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
     * Public and static, so other functions can call it without a book; any FunctionException from
     * GAMMALN.gammaln reaches the caller.
     */
    public static final double fact(int n) throws FunctionException {
        try {
            // 팩토리얼 계산 : n! = Γ(n+1) = exp(lnΓ(n+1))
            double resultCode = GAMMALN.gammaln(n + 1);
            // Exponentiating the log-gamma value gives n!; for n = 5 that is exp(ln 120), about
            // 120. Because the value passes through a logarithm, the last digits can differ from
            // the exact integer.
            double v = Math.exp(resultCode);

            // Factorials grow past the double range quickly, and exp then returns infinity, which
            // is reported as error 5.
            if (Double.isInfinite(v) || Double.isNaN(v)) {
                throw new FunctionException((byte) 5);
            }
            return v;
        } catch (FunctionException e) {
            throw e;
        }
    }
}
