/*
 * Computes the greatest common divisor of every numeric value across all arguments. get configures
 * a DoubleArrayParamConverter and flattens the arguments into an IDerefVector through
 * CVFuncUtility. It then hands that vector to the private gcd(vector), which folds the public
 * two-argument gcd over each value. LCM also calls the two-argument gcd. A FunctionException
 * becomes a CVErr result.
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

public class GCD extends Function {

    public GCD() {
        super.m_paramDefIndex = 4;
        super.m_paramTypeIndex = 1;
    }

    private static final int[] paramClasses = { 6 };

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
            // These converter settings must be applied before the vector is built, because
            // getDoubleParamVector reads every argument through this converter.
            converter.init(rowI, 2, 0);
            converter.setExternalStringError(true);
            converter.setMissArgValueTo1(false);

            IDerefVector vector = CVFuncUtility.getDoubleParamVector(book, rowI, values, converter);
            valueAsObj = new Double(gcd(vector));
        } catch (FunctionException e) {
            valueAsObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            valueAsObj = new CVErr((byte) 2);
        }

        return valueAsObj;
    }

    /**
     * The first value read seeds prev, and each later value is replaced by gcd(prev, value).
     * Values that raise SkipException are neither folded nor counted. A negative value raises
     * error code 5, and so does a vector with no counted value. Example 12, 18, 8: the running
     * value goes 12, then gcd(12, 18) = 6, then gcd(6, 8) = 2. The final result is truncated to a
     * long.
     */
    private static long gcd(IDerefVector vector) throws FunctionException {
        long result = 0;
        try {
            IDerefVector.Iterator it = vector.iterator();

            double value = 0;
            double prev = 0;
            int num = 0;

            while(it.hasNext()) {
                try {
                    value = it.getDouble();
                    if (value < 0) {
                        throw new FunctionException((byte) 5);
                    }

                    if (num != 0) {
                        value = gcd(prev, value);
                    }
                    prev = value;
                    num++;
                } catch (SkipException e) {}
            }

            if (num == 0) {
                throw new FunctionException((byte) 5);
            }

            result = (long) value;
        } catch (FunctionException e) {
            throw e;
        } catch (Exception e) { }
        return result;
    } // end gcd()

    /**
     * Euclid's algorithm on doubles. The larger value is kept in x, and each remainder is
     * truncated to a whole number. Trace gcd(12, 18): swap to x = 18, y = 12, then x = 6; swap to
     * x = 12, y = 6, then x = 0; swap to x = 6, y = 0; y is below 1, so the result is 6.
     */
    public final static double gcd(double x, double y) {

        for (;;) {
            // keep the larger value in x
            if (!(x > y)) {
                double tmp = x;
                x = y;
                y = tmp;
            }

            // A remainder of 0 ends the loop here. Because remainders are truncated, any y below
            // 1, including a fractional input, also ends it and returns x.
            if (y < 1) {
                return x;
            }

            x %= y;
            x = (long) x;
        }
    }
}
