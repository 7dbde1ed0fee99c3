/*
 * Rounds a number to a given count of decimal places. get converts both operands using the book's
 * 1904 date setting and turns the place count into an int through intValue. It then calls the
 * public static round, which works in BigDecimal and converts back to double. A FunctionException
 * becomes a CVErr of its type, and any other Throwable is logged and becomes CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.math.BigDecimal;

public class ROUND extends Function {
    private static final int[] paramClasses = {1, 1};

    public ROUND() {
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
            double precision = ParamConverter.typeToDouble(bk, is1904, false, operands[1]);
            int nPrecision = intValue(precision);
            double result = round(value, nPrecision);
            retValue = new Double(result);
        } catch (FunctionException fe) {
            retValue = new CVErr(fe.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            retValue = new CVErr((byte) 2);
        }
        return retValue;
    }

    public static final double round(double value, int nPrecision) throws FunctionException {
        // Counts above 15 are clamped to 15. Negative counts pass through and round to the left of
        // the decimal point, so -2 turns 1234.5 into 1200.
        if (nPrecision > 15) {
            nPrecision = 15;
        }
        // Building the BigDecimal from Double.toString keeps the shortest decimal form. So 2.675
        // rounds half up to 2.68, instead of to 2.67 as its exact binary value would.
        BigDecimal oBigDecimal = new BigDecimal(Double.toString(value));
        // 4 = ROUND_HALF_UP
        BigDecimal round = oBigDecimal.setScale(nPrecision, 4);
        double result = round.doubleValue();
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        return result;
    }
}
