/*
 * Computes a chi-squared distribution value for x and a count of degrees of freedom. get converts
 * the second operand through longValue. chidist validates both values and evaluates BETAINV.gammq
 * at half the degrees of freedom and half of x. chidist is public and static, so it can be called
 * without an instance.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class CHIDIST extends Function {
    private static final int[] paramClasses = new int[] {
        1,
        1
    };
    
    public CHIDIST() {
        missArgPolicy = 1;
        super.m_paramDefIndex = 1;
        super.m_paramTypeIndex = 1;
    }
    
    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
     */
    @Override
    public final int[] getParamClasses() {
        return paramClasses;
    }

    @Override
    public final int getReturnClass() {
        return 1;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
     */
    @Override
    protected final Object get(ABook book, Object[] operands, int operandCount, int thisRow, int thisColumn, int destRow, 
            int destCol, byte calculationMethod, boolean isGetValueFromReferredCells) {

        Object result;
        try {
            DoubleParamConverter paramConvertor = getDoubleParamConverter(book);
            paramConvertor.init(operandCount, thisRow, thisColumn);
            paramConvertor.setMissArgValueTo1(false);

            double x = paramConvertor.getDoubleValue(operands[0]);
            long deg_freedom = longValue(paramConvertor.getDoubleValue(operands[1]));

            result = new Double(chidist(x, deg_freedom));

        } catch (FunctionException e) {
            result = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }

        return result;
    }

    public static double chidist(double x, long deg_freedom) throws FunctionException {
        double ans;
        
        // x must be non-negative, and the degrees of freedom must run from 1 up to, but not
        // including, 1e10.
        if (x < 0.0 || deg_freedom < 1 || deg_freedom >= (Math.pow(10.0, (double)10)) ) {
            throw new FunctionException((byte) 5);
        }

        // Example: x = 0 with 2 degrees of freedom calls gammq(1, 0); since 0 < 2 that is 1 −
        // gser(1, 0) = 1 − 0 = 1.
        ans = BETAINV.gammq(deg_freedom*0.5, x*0.5);

        // NaN or infinite results become error 5 rather than being returned.
        if (Double.isInfinite(ans) || Double.isNaN(ans)) {
            throw new FunctionException((byte) 5);
        }

        return ans;
    }
}
