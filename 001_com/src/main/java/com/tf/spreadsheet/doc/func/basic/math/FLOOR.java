/*
 * Rounds a number toward zero to a multiple of a second number. get converts both operands using
 * the book's 1904 date setting and rejects mismatched signs and a zero multiple. It then works on
 * absolute values and restores the sign at the end. A FunctionException becomes a CVErr of its
 * type, and any other Throwable is logged and becomes CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class FLOOR extends Function {
    private static final int[] paramClasses = {1, 1};

    public FLOOR() {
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
            double multiplicity = ParamConverter.typeToDouble(bk, is1904, false, operands[1]);
            boolean isMinus = value < 0.0d;
            // The two signs must match, and zero counts as non-negative, so FLOOR(-7, 2) and
            // FLOOR(0, -2) both give error 5.
            if (isMinus != multiplicity < 0.0d) {
                throw new FunctionException((byte) 5);
            }
            double result = 0.0d;
            // A zero multiple is allowed only with a zero value, which returns 0; FLOOR(5, 0)
            // passes the sign test and then gives error 1.
            if (multiplicity == 0.0d) {
                if (value != 0.0d) {
                    throw new FunctionException((byte) 1);
                }
            } else {
                double value2 = Math.abs(value);
                double multiplicity2 = Math.abs(multiplicity);
                double temp = value2 / multiplicity2;
                // A quotient just below a whole number by rounding error, as 0.3 / 0.1 gives,
                // counts as that whole number.
                temp += 4 * Math.ulp(temp);
                double floor = Math.floor(temp);
                if (!isMinus && temp - floor < 0.0d) {
                    floor += 1.0d;
                }
                // Example: FLOOR(-7.5, -2) divides 7.5 by 2 to get 3.75, floors that to 3 and
                // multiplies back to 6. It then negates to -6, so negative values move toward
                // zero.
                result = floor * multiplicity2;
                if (isMinus) {
                    result = -result;
                }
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
