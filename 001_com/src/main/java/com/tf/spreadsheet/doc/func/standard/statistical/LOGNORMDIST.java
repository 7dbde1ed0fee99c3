/*
 * Evaluates the cumulative log-normal distribution. get converts three arguments to doubles, and
 * lognormdist standardises ln x with mean u and spread s, then reads the result from
 * NORMSDIST.normsdist. Invalid ranges and non-finite results raise error code 5, which get turns
 * into a CVErr; other Throwables are logged and give error code 2. lognormdist is static
 * synchronized, so concurrent calls share one class lock.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Implements LOGNORMDIST Function
 * 
 */
public class LOGNORMDIST extends Function {

    private static final int[] paramClasses = { 1, 1, 1 };

    /**
     * constructor
     */
    public LOGNORMDIST() {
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
            double r3 = doubleParamConverter.getDoubleValue(params[2]);

            return new Double(lognormdist(r1, r2, r3));
        } catch (FunctionException e) {
            return new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            return new CVErr((byte) 2);
        }
    }

    /**
     * it calculates lognormal distribution function
     * 
     * @param u,s,x double type
     * @return resultDouble double type
     * @exception FunctionException
     */
    private static synchronized double lognormdist(double x, double u, double s) throws FunctionException {
        double resultDouble;
        double d;
        // x must be positive for the logarithm, and s must be positive for the division below.
        if (x <= 0 || s <= 0) {
            throw new FunctionException((byte) 5);
        }
        // The mean must stay strictly within 2^31 times s in either direction; for s = 1 that
        // bound is about plus or minus 2147483648.
        double u1 = Math.pow(2, 31) * s;
        double u2 = -1.0 * (Math.pow(2, 31) * s);

        if (u >= u1 || u <= u2) {
            throw new FunctionException((byte) 5);
        }
        double formulaResult1 = Math.log(x);

        double formulaResult2;
        try {
            // For x = 1 and u = 0, ln x is 0, the z-score is 0 and normsdist gives 0.5.
            formulaResult2 = NORMSDIST.normsdist((formulaResult1 - u) / s);
        } catch (FunctionException e) {
            throw e;
        }
        d = formulaResult2;
        // Probabilities below 1e-9 are reported as exactly 0.
        if (d < 1.0e-9) {
            d = 0;
        }
        resultDouble = d;
        if (Double.isInfinite(resultDouble) || Double.isNaN(resultDouble))

        {
            throw new FunctionException((byte) 5);
        } else {
            return resultDouble;
        }
    }
}
