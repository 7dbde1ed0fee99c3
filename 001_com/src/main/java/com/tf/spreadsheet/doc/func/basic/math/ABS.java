/*
 * Computes the absolute value of one spreadsheet argument. get converts the operand to a double
 * using the book's 1904 date setting, applies Math.abs and boxes the result as a Double. A
 * FunctionException becomes a CVErr of its error type, and any other Throwable is logged and
 * becomes CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ABS extends Function {
    private static final int[] paramClasses = {1};

    public ABS() {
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
            // No range check is needed here because every finite double has a finite absolute
            // value, so -3.5 gives 3.5.
            double result = Math.abs(value);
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
