/*
 * Evaluates the inverse log-normal distribution. get converts the three arguments to doubles
 * through a DoubleParamConverter and passes them to loginv, which maps the probability through
 * NORMSINV.normsinv and exponentiates. A FunctionException becomes a CVErr with its error type;
 * any other Throwable is logged and returned as error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Implements LOGINV Function
 * 
 */
public class LOGINV extends Function {

    private static final int[] paramClasses = { 1, 1, 1 };

    /**
     * constructor
     */
    public LOGINV() {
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
            // The converter is initialised with the source area, row and column before any
            // argument is read.
            doubleParamConverter.init(srcAreaIdx, row, col);

            double r1 = doubleParamConverter.getDoubleValue(params[0]);
            double r2 = doubleParamConverter.getDoubleValue(params[1]);
            double r3 = doubleParamConverter.getDoubleValue(params[2]);

            return new Double(loginv(r1, r2, r3));
        } catch (FunctionException e) {
            return new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            return new CVErr((byte) 2);
        }
    }

    /**
     * it calculates inverse log-normal function
     * 
     * @param p double type
     * @param u,s double type
     * @return resultDouble double type
     * @exception FunctionException
     */
    private static double loginv(double p, double u, double s) throws FunctionException {
        // Probabilities outside the open interval (0, 1) and non-positive spreads are rejected
        // with error code 5 before normsinv is called.
        if (p <= 0 || p >= 1 || s <= 0)
            throw new FunctionException((byte) 5);
        else {
            double tempNormsinv;
            try {
                tempNormsinv = NORMSINV.normsinv(p);
            } catch (FunctionException e) {
                throw e;
            }
            // The result is exp(u + s * z) with z = normsinv(p). For p = 0.5, z is 0, so u = 1
            // gives exp(1), about 2.718, whatever s is. Overflow to infinity is reported as error
            // code 5.
            double temp = Math.exp(u + s * tempNormsinv);
            if (Double.isInfinite(temp) || Double.isNaN(temp)) {
                throw new FunctionException((byte) 5);
            }
            return temp;
        }
    }
}
