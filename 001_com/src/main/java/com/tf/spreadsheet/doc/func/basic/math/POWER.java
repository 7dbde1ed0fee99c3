/*
 * Raises a base to an exponent. get converts both operands using the book's 1904 date setting and
 * rules out 0 to the power 0. It then rejects any infinite or NaN result from Math.pow with error
 * 5. A FunctionException becomes a CVErr of its type, and any other Throwable is logged and
 * becomes CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class POWER extends Function {
    private static final int[] paramClasses = {1, 1};

    public POWER() {
        this.missArgPolicy = 1;
        this.m_paramDefIndex = 1;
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
            double pow = ParamConverter.typeToDouble(bk, is1904, false, operands[1]);
            // 0 to the power 0 gives error 5 here. 0 to any positive power falls through to
            // Math.pow and gives 0.
            if (value == 0.0d && pow == 0.0d) {
                throw new FunctionException((byte) 5);
            }
            double result = Math.pow(value, pow);
            // This check catches the other undefined cases: POWER(0, -1) is infinite and POWER(-8,
            // 0.5) is NaN, so both give error 5.
            if (Double.isInfinite(result) || Double.isNaN(result)) {
                throw new FunctionException((byte) 5);
            }
            retValue = new Double(result);
        } catch (FunctionException fe) {
            retValue = new CVErr(fe.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            retValue = new CVErr((byte) 2);
        }
        return retValue;
    }
}
