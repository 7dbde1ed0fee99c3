/*
 * Spreadsheet BESSELY function: reads x and an integer order n and returns Y of order n at x.
 * Orders 0 and 1 come directly from Bessel.bessely0 and Bessel.bessely1; higher orders are built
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

/**
 * The BESSELY function.<br>
 */
public class BESSELY extends Function {

    private static final int[] paramClasses = {
            // X
            3,
            // N
            3
    };
    private static final int[] realParamClasses = {
            1, 1
    };

    public BESSELY() {
        super();
        this.m_paramDefIndex = 1;
        this.m_paramTypeIndex = 1;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function#getRealParamClasses()
     */
    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
     */
    public final int getReturnClass() {
        return 1;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function#get(ABook, Object[], int, int, int,
     *      int, int, byte, boolean)
     */
    protected final Object get(ABook book, Object[] params, int curCol, int curRow, int sheetIndex, int funcRangeCount,
        int paramIndex, byte referenceType, boolean arrayType) {
        Object result;

        try {
            final DoubleParamConverter param = getExtendedDoubleParamConverter(book);
            param.init(curCol, curRow, sheetIndex, 0, 0);
            final double x = param.getDoubleValue(params[0]);
            final int n = intValue(param.getDoubleValue(params[1]));

            double dRet;

            // Negative orders are rejected before any Bessel evaluation.
            if (n < 0) {
                throw new FunctionException((byte) 5);
            }

            switch (n) {
            case 0:
                dRet = Bessel.bessely0(x);
                break;
            case 1:
                dRet = Bessel.bessely1(x);
                break;
            default:
                // recurrence formula used to get y(2); y(next)=n*2*y(current)/x-
                // y(pre)
                final double twoOdx = 2 / x;
                // 2/x is evaluated in double arithmetic, so x = 0 produces infinity rather than an
                // exception.
                double y0 = Bessel.bessely0(x);
                double y1 = Bessel.bessely1(x);
                double y2 = 0;
                // The loop runs n - 1 times, and after step i, y1 holds order i + 1. Example for n
                // = 3: i = 1 gives Y2 = (2/x)*1*Y1 - Y0, i = 2 gives Y3 = (2/x)*2*Y2 - Y1, and
                // dRet is Y3.
                for (int i = 1; i < n; i++) {
                    y2 = i * twoOdx * y1 - y0;
                    // The window shifts so that y0 and y1 hold the two most recent orders for the
                    // next step.
                    y0 = y1;
                    y1 = y2;
                }
                dRet = y2;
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
