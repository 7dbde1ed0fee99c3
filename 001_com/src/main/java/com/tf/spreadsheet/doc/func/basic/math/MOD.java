/*
 * Computes the remainder of dividing one number by another. get converts both operands using the
 * book's 1904 date setting and rejects a zero divisor. It then subtracts the divisor times the
 * processed quotient from the dividend. A FunctionException becomes a CVErr of its type, and any
 * other Throwable is logged and becomes CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.math.INT;

public class MOD extends Function {
    private static final int[] paramClasses = {1, 1};

    public MOD() {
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
            double dData2 = ParamConverter.typeToDouble(bk, is1904, false, operands[1]);
            // The divisor is checked before dividing, so zero yields error 1 rather than an
            // infinite or NaN quotient.
            if (dData2 == 0.0d) {
                throw new FunctionException((byte) 1);
            }
            // The quotient passes through INT.inta and then Math.floor before it is multiplied
            // back by the divisor and taken from the dividend.
            double dResult = value - (dData2 * Math.floor(INT.inta(value / dData2)));
            retValue = new Double(dResult);
        } catch (FunctionException fe) {
            retValue = new CVErr(fe.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            retValue = new CVErr((byte) 2);
        }
        return retValue;
    }
}
