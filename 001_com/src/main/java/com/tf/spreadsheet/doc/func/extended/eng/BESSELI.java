/*
 * Spreadsheet BESSELI function: reads x and an order n, converting n with intValue, and returns
 * Bessel.besselI(x, n) as a number. A NaN or infinite result becomes error code 5, any other
 * FunctionException keeps its own code, and every other Throwable is logged and returned as error
 * code 2.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class BESSELI extends Function {

    /**
     * One class code for each argument, X first and then N.
     */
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
     * Constructor for BESSELI.
     */
    public BESSELI() {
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
            // Both arguments are read through one converter, initialised for the calling cell
            // before either read.
            param.init(curCol, curRow, sheetIndex, 0, 0);

            double x = param.getDoubleValue(params[0]);
            // This class makes no range check on n before besselI is called.
            int n = intValue(param.getDoubleValue(params[1]));

            final double dRet = Bessel.besselI(x, n);

            // Non-finite values are reported as a spreadsheet error instead of being returned as a
            // number.
            if (Double.isNaN(dRet) || Double.isInfinite(dRet)) {
                throw new FunctionException((byte) 5);
            }

            result = new Double(dRet);

        } catch (FunctionException e) {

            result = new CVErr(e.getErrorType());

        } catch (Throwable e) {

            // Unexpected failures are logged under the CALC category and mapped to error code 2.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }

        return result;
    }

}
