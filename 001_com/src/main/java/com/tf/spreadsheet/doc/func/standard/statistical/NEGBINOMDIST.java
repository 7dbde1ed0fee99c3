/*
 * Evaluates the negative binomial probability. get converts three arguments to doubles, takes
 * integer forms of the first two through intValue, and checks their ranges. It then multiplies a
 * combination count from COMB.combin by p^r and (1 - p)^x. Range failures give error code 5 as a
 * CVErr; any other Throwable is logged and becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Implements Statistical Analysis
 * 
 */
public class NEGBINOMDIST extends Function {

    private static final int[] paramClasses = { 1, 1, 1 };

    /**
     * constructor
     */
    public NEGBINOMDIST() {
        this.missArgPolicy = 1;
        this.m_paramDefIndex = 10;
        this.m_paramTypeIndex = 1;
    }

    /**
     * {@inheritDoc}
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /**
     * {@inheritDoc}
     */
    public final int getReturnClass() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    protected final Object get(ABook book, Object[] params, int srcAreaIdx, int row, int col, int volatileType,
            int evalFlags, byte explicit, boolean virtual) {
        try {
            DoubleParamConverter doubleParamConverter = getDoubleParamConverter(book);
            doubleParamConverter.init(srcAreaIdx, row, col);

            double r1 = doubleParamConverter.getDoubleValue(params[0]);
            double r2 = doubleParamConverter.getDoubleValue(params[1]);
            int x = intValue(r1);
            int r = intValue(r2);

            double p = doubleParamConverter.getDoubleValue(params[2]);
            double resultVal;

            // The range tests use the raw doubles r1 and r2, while the formula below uses their
            // integer forms x and r.
            if (r1 < 0 || r2 < 1)
                throw new FunctionException((byte) 5);
            else if (p <= 0 || p >= 1)
                throw new FunctionException((byte) 5);
            // it fails in case parameters are invalid.
            else if (x + r - 1 < 0)
                throw new FunctionException((byte) 5);
            else {
                double temp1;
                double temp2;
                double result;
                // For x = 0 and r = 1, combin(0, 0) is 1, so the result is p^1 * (1 - p)^0 = p;
                // with p = 0.5 that is 0.5.
                temp1 = COMB.combin(r - 1, x + r - 1);
                temp2 = Math.pow(p, r);
                temp2 *= Math.pow((1 - p), x);
                resultVal = temp1 * temp2;

                result = resultVal;
                return new Double(result);
            }
        } catch (FunctionException e) {
            return new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            return new CVErr((byte) 2);
        }
    }
}
