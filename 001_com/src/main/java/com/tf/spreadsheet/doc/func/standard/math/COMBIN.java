/*
 * Computes the spreadsheet binomial coefficient, the number of ways to choose k items from n. get
 * turns both arguments into doubles through the book's converter, and combin checks them and
 * multiplies the result out step by step. A FunctionException raised on the way becomes a CVErr
 * carrying its error code. Any other Throwable is logged and turned into error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class COMBIN extends Function {
    private static final int paramClasses[] = {
        1, 1
    };

    public COMBIN() {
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

    public final boolean isArrayOperator() {
        return true;
    }

    /**
     * The converter is initialised with the calling cell's column, row and sheet before either
     * argument is read, so both conversions use that position.
     */
    protected final Object get(ABook book, Object args[], int cc, int rc, int sheetId, int endCC,
                         int endRC, byte align, boolean isCenterJust) {
        Object ret;

        try {
            DoubleParamConverter doubleConverter = getDoubleParamConverter(book);
            doubleConverter.init(cc, rc, sheetId);

            double n = doubleConverter.getDoubleValue(args[0]);
            double k = doubleConverter.getDoubleValue(args[1]);

            double v = combin(n, k);
            ret = new Double(v);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

    private static synchronized double combin(double dN, double dK) throws FunctionException {
        double iC = 1; // the result
        int N = 0;
        int K = 0;

        // Inputs outside the int range, negative inputs and n < k all yield error 5; k = 0 passes,
        // the loop below never runs, and the result is 1.
        if (   dN > (double)0x7FFFFFFF
            || dN < (double)0x80000000
            || dK > (double)0x7FFFFFFF
            || dK < (double)0x80000000
            || dN < 0
            || dK < 0
            || dN < dK) {
            throw new FunctionException((byte) 5);
        }

        // The casts truncate toward zero, so COMBIN(5.9, 2.7) is computed as C(5,2) = 10.
        N = (int) dN;
        K = (int) dK;

        // C(N,K) equals C(N,N-K), so the loop runs at most N/2 times; C(10,8) takes 2 passes
        // instead of 8.
        if (K > (N / 2)) { // 조합을 빨리 하기 위해...
            K = N - K;
        }

        for (int i = 1; i <= K; i++) {
            // After pass i the value is C(N,i), so every division leaves a whole number: C(5,2)
            // goes 1*5/1 = 5, then 5*4/2 = 10.
            iC = ((iC * (N - i + 1)) / i);
        }

        // A large N can push the product past the double range to infinity, which is reported as
        // error 5.
        if (Double.isInfinite(iC) || Double.isNaN(iC)) {
            throw new FunctionException((byte) 5);
        }
        return iC;
    }
}
