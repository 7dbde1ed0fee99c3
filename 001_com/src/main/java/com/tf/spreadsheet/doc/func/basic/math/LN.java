/*
 * Takes the natural logarithm of one numeric argument. get converts the operand using the book's
 * 1904 date setting and passes it to the private ln helper. A FunctionException from ln becomes a
 * CVErr of its error type, and any other Throwable is logged and becomes CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class LN extends Function {
    private static final int[] paramClasses = {1};

    public LN() {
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
            double result = ln(value);
            retValue = new Double(result);
        } catch (FunctionException fe) {
            retValue = new CVErr(fe.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            retValue = new CVErr((byte) 2);
        }
        return retValue;
    }

    private static synchronized double ln(double value) throws FunctionException {
        // Zero and negative inputs are rejected with error 5 before Math.log runs; otherwise
        // Math.log would return negative infinity for 0 and NaN for -1.
        if (value <= 0.0d) {
            throw new FunctionException((byte) 5);
        }
        double result = Math.log(value);
        // For a positive finite input Math.log always gives a finite result, so this check can
        // only trigger on an infinite argument.
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        return result;
    }
}
