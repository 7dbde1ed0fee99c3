/*
 * Raises e to the power of one numeric argument. get converts the operand using the book's 1904
 * date setting and passes it to the private exp helper. That helper turns an infinite or NaN
 * result into a FunctionException with code 5, which get maps to a CVErr. Any other Throwable is
 * logged and becomes CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class EXP extends Function {
    private static final int[] paramClasses = {1};

    public EXP() {
        this.m_paramDefIndex = 0;
        this.m_paramTypeIndex = 1;
    }

    @Override
    public final int[] getParamClasses() {
        return paramClasses;
    }

    @Override
    public final int getReturnClass() {
        return 1;
    }

    @Override
    protected final Object get(ABook bk, Object[] operands, int sheetIndex, int startRow, int startCol, int currentRow, int currentCol, byte currentEnv, boolean isArray) {
        Object retValue;
        try {
            boolean is1904 = bk.getOptions().is1904Date();
            double value = ParamConverter.typeToDouble(bk, is1904, false, operands[0]);
            double result = exp(value);
            retValue = new Double(result);
        } catch (FunctionException fe) {
            retValue = new CVErr(fe.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            retValue = new CVErr((byte) 2);
        }
        return retValue;
    }

    private static synchronized double exp(double value) throws FunctionException {
        double result = Math.exp(value);
        // This check catches overflow: exp(710) is infinite and becomes error 5. A large negative
        // input such as -1000 underflows to 0.0, which is returned as is.
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        return result;
    }
}
