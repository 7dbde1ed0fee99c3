/*
 * Computes the multinomial coefficient, the factorial of the sum of the values divided by the
 * product of each value's factorial. get flattens all arguments into an IDerefVector using a
 * DoubleArrayParamConverter with string errors turned on. multinomial walks the vector once,
 * building the truncated sum and the product of factorials from FACT.fact together. Errors come
 * back as CVErr values.
 */
package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.math.FACT;

public class MULTINOMIAL extends Function {
    private static final int[] paramClasses = { 6 };

    public MULTINOMIAL() {
        super.m_paramDefIndex = 4;
        super.m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isArrayOperator() {
        return true;
    }

    public final boolean isArrayOperand() {
        return false;
    }

    protected final Object get(ABook book, Object[] values, int rowI, int colI, int sheetI, int pageI, int extShI, byte pstyle, boolean noCheckMergeCell) {
        Object valueAsObj = null;

        try {
            DoubleArrayParamConverter converter = getExtendedDoubleArrayParamConverter(book);
            converter.init(rowI, 2, 0);
            converter.setStringError(true);
            converter.setMissArgValueTo1(false);

            IDerefVector vector = CVFuncUtility.getDoubleParamVector(book, rowI, values, converter);
            valueAsObj = new Double(multinomial(vector));
        } catch (FunctionException e) {
            valueAsObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            valueAsObj = new CVErr((byte) 2);
        }

        return valueAsObj;
    }

    /**
     * Each value is truncated to an int before it feeds both the sum and its factorial, so 2.7
     * counts as 2. Example 2, 3, 4: the sum is 9, the denominator is 2! * 3! * 4! = 288, the
     * numerator 9! is 362880, and the result is 1260. Skipped cells add nothing. With no values,
     * the numerator is FACT.fact(0) over a denominator of 1.
     */
    private static synchronized double multinomial(IDerefVector vector) throws FunctionException {
        try {
            IDerefVector.Iterator it = vector.iterator();

            double sum = 0.0D;
            double denominator = 1.0D;
            while (it.hasNext()) {
                try {
                    double value = it.getDouble();
                    sum += (int) value;
                    denominator *= FACT.fact((int)value);
                } catch (SkipException e) {
                    continue;
                }
            }
            double numerator = FACT.fact((int) sum);
            // A zero product of factorials raises error code 1. This check runs only after the
            // numerator has been computed.
            if (denominator == 0) {
                throw new FunctionException((byte) 1);
            }
            double res = numerator / denominator;
            // An infinite or NaN ratio, for example infinity over infinity, is reported as error
            // code 5.
            if (Double.isInfinite(res) || Double.isNaN(res)) {
                throw new FunctionException((byte) 5);
            }
            return res;
        } catch (FunctionException e) {
            throw e;
        }
    }
}
