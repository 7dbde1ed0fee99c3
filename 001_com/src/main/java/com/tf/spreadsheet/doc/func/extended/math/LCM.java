/*
 * Computes the least common multiple of every numeric value across all arguments. The constructor
 * sets missArg to MISS_ARG_AS_ONE. get configures a DoubleArrayParamConverter, flattens the
 * arguments into an IDerefVector, and lcm folds each value into a running result using GCD.gcd. A
 * FunctionException becomes a CVErr; other throwables are logged and become error code 2.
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

public class LCM extends Function {
    private static final int[] paramClasses = { 6 };

    public LCM() {
        missArg = MISS_ARG_AS_ONE;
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
            converter.init(rowI, 2, 2);
            converter.setStringError(true);

            IDerefVector vector = CVFuncUtility.getDoubleParamVector(book, rowI, values, converter);
            valueAsObj = new Double(lcm(vector));
        } catch (FunctionException e) {
            valueAsObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            valueAsObj = new CVErr((byte) 2);
        }

        return valueAsObj;
    }

    /**
     * Each value is truncated to a long before use, so 4.9 counts as 4. The running result becomes
     * prev * value / gcd(prev, value). For 4, 6, 10 it goes 4, then 24 / 2 = 12, then 120 /
     * gcd(12, 10) = 60. Skipped cells are not counted. A negative value raises error code 5, and a
     * vector with no counted value raises error code 2.
     */
    private static long lcm(IDerefVector vector) throws FunctionException, SkipException {
        try {
            IDerefVector.Iterator it = vector.iterator();

            long value = 0;
            long prev = 0;

            int num = 0;
            while(it.hasNext()) {
                try {
                    value = (long) it.getDouble();
                    if (value < 0) {
                        throw new FunctionException((byte) 5);
                    }

                    if (num != 0) {
                        // gcd(prev, 0) returns prev, so a zero value makes the running result 0,
                        // and it stays 0 for every later value.
                        value = (long) (prev * value / GCD.gcd(prev, value));
                    }
                    prev = value;
                    num++;
                } catch (SkipException e) {}
            }

            if (num == 0) {
                throw new FunctionException((byte) 2);
            }
            return value;
        } catch (FunctionException e) {
            throw e;
        }
    }
} // end LCM
