/*
 * Takes the base-10 logarithm of one numeric argument. get converts the operand using the book's
 * 1904 date setting and passes it to the private log10 helper. A FunctionException from log10
 * becomes a CVErr of its error type, and any other Throwable is logged and becomes CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class LOG10 extends Function {
    private static final int[] paramClasses = {1};

    public LOG10() {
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
            double result = log10(value);
            retValue = new Double(result);
        } catch (FunctionException fe) {
            retValue = new CVErr(fe.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            retValue = new CVErr((byte) 2);
        }
        return retValue;
    }

    private static synchronized double log10(double value) throws FunctionException {
        // Zero and negative inputs give error 5, so Math.log10 is only reached with a positive
        // argument. Inputs between 0 and 1 are still valid and give negative results, such as
        // about -0.301 for 0.5.
        if (value <= 0.0d) {
            throw new FunctionException((byte) 5);
        }
        // The value is derived directly as the base-10 logarithm. For example, 1000 gives exactly 3.
        double result = Math.log10(value);
        // A positive finite argument always has a finite logarithm, so this check can only trigger
        // on an infinite argument.
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        return result;
    }
}
