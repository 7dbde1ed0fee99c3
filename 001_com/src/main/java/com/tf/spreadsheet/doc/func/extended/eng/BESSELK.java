/*
 * Spreadsheet BESSELK function: reads x and an integer order n and returns K of order n at x.
 * Orders 0 and 1 come directly from Bessel.besselk0 and Bessel.besselk1; higher orders are built
 * from those two by an upward recurrence of n - 1 steps. A negative order, or a NaN or infinite
 * result, gives error code 5; any other Throwable is logged and returned as error code 2.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class BESSELK extends Function {

    private static final int[] paramClasses = {
            // X
            3,
            // N
            3
    };
    private static final int[] realParamClasses = {
            1, 1
    };

    /**
     * Constructor for BESSELK.
     */
    public BESSELK() {
        super();
        this.m_paramDefIndex = 1;
        this.m_paramTypeIndex = 1;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function
     */
    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function
     */
    public final int getReturnClass() {
        return 1;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function
     */
    protected final Object get(ABook book, Object[] params, int curCol, int curRow, int sheetIndex, int funcRangeCount,
        int paramIndex, byte referenceType, boolean arrayType) {
        Object result;

        try {
            // Get the parameter value
            final DoubleParamConverter param = getExtendedDoubleParamConverter(book);
            param.init(curCol, curRow, sheetIndex, 0, 0);

            double x = param.getDoubleValue(params[0]);
            int n = intValue(param.getDoubleValue(params[1]));

            // Negative orders are rejected before any Bessel evaluation.
            if (n < 0) {
                throw new FunctionException((byte) 5);
            }

            double dRet;

            switch (n) {
            case 0:
                dRet = Bessel.besselk0(x);
                break;
            case 1:
                dRet = Bessel.besselk1(x);
                break;
            default:
                // recurrence formula used to get other k(i);
                // k0(x)+2*1*k1(x)/x=k2(x); k1(x)+2*2*k2(x)/x=k3(x)
                final double twoOdx = 2 / x;
                // 2/x is evaluated in double arithmetic, so x = 0 produces infinity rather than an
                // exception.
                double k0 = Bessel.besselk0(x);
                double k1 = Bessel.besselk1(x);
                double k2 = 0;
                // The loop runs n - 1 times, and after step i, k1 holds order i + 1. Example for n
                // = 3: i = 1 gives K2 = K0 + (2/x)*1*K1, i = 2 gives K3 = K1 + (2/x)*2*K2, and
                // dRet is K3.
                for (int i = 1; i < n; i++) {
                    // k(next) = k(previous) + 2 * i * k(current) /x;
                    k2 = k0 + twoOdx * i * k1;
                    // The window shifts so that k0 and k1 hold the two most recent orders for the
                    // next step.
                    k0 = k1;
                    k1 = k2;
                }
                dRet = k2;
                break;
            }

            // This check covers the direct cases and the recurrence alike.
            if (Double.isNaN(dRet) || Double.isInfinite(dRet)) {
                throw new FunctionException((byte) 5);
            }

            result = new Double(dRet);

        } catch (FunctionException e) {

            result = new CVErr(e.getErrorType());

        } catch (Throwable e) {

            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }

        return result;
    }
}
