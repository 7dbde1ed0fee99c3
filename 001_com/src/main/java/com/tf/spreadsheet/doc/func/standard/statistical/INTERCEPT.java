package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.AVERAGE;

/**
 * <p>
 * INTERCEPT(known_y's,known_x's)<br />
 * Arranges the calculation for the least squares line and returns the y-value
 * of the point where this line crosses the y-axis.
 * </p>
 * 
 * Known y's An array or cell range of numeric dependent data points.
 * Known x's The set of independent data points.
 * 
 * Equation: a = yBar - b * xBar
 * 
 * @see com.tf.spreadsheet.doc.func.Function
 * 
 */
public class INTERCEPT extends Function {
    private static final int[] paramClasses = {
        2, 2
    };

    public INTERCEPT() {
        missArgPolicy = 1;
        missArg = MISS_ARG_AS_VALUE_ERR;
        m_paramDefIndex = 9;
        m_paramTypeIndex = 17;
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

    protected final Object get(ABook book, Object[] args, int sheetIdx, int row,
            int col, int sheetSize, int expType, byte referenceType,
            boolean calculateDependency) {

        Object retVal = null;

        try {
            DoubleArrayParamConverter paramConverter = getDoubleArrayParamConverter(book);
            // vector dereference flags and error handling mode
            paramConverter.init(sheetIdx, 1073742852, 16777473);
            paramConverter.setExternalStringError(true);
            IDerefVector knownys = CVFuncUtility.getDoubleParamVector(book, sheetIdx,
                    new Object[]{args[0]}, paramConverter, null);
            IDerefVector knownxs = CVFuncUtility.getDoubleParamVector(book, sheetIdx,
                    new Object[]{args[1]}, paramConverter, null);

            retVal = new Double(intercept(knownys, knownxs));
        } catch (FunctionException e) {
            retVal = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            retVal = new CVErr((byte) 2);
        }

        return retVal;
    }

    /**
     * Arranges the calculation for the least squares line and returns the
     * y-value of the point where this line crosses the y-axis.
     * 
     * Equation: a = yBar - b * xBar Delete pairs in which any values are
     * missing.
     * 
     * @param knownYs
     *            An array or cell range of numeric dependent data points.
     * @param knownXs
     *            The set of independent data points.
     * 
     * @exception FunctionException
     *                It cause a error set may be thrown.
     */
    private static double intercept(IDerefVector knownYs, IDerefVector knownXs)
            throws FunctionException, SkipException {
        // Both vectors must hold the same number of cells, or the result is error 6, before any
        // averaging is done.
        if (knownXs.getCount() != knownYs.getCount()) {
            throw new FunctionException((byte) 6);
        }
        double[] averages = new double[2];

        // Fills averages[0] with the mean of the x values and averages[1] with the mean of the y
        // values; the loop below measures every deviation from these two means.
        AVERAGE.average(knownXs, knownYs, averages);

        IDerefVector.Iterator knownXIter = knownXs.iterator();
        IDerefVector.Iterator knownYIter = knownYs.iterator();
        double currentX = 0;
        double currentY = 0;

        double xDiff = 0;
        double mul = 0;
        double powX = 0;

        double a = 0;
        double b = 0;
        double sumOfXY = 0;
        double sumOfX = 0;

        double reval = 0;

        while (knownXIter.hasNext()) {
            // The y iterator is stepped in lockstep with the x iterator, so its return value is
            // not needed; pairing relies on both vectors having equal counts, checked above.
            knownYIter.hasNext();
            try {
                try {
                    currentX = knownXIter.getDouble();
                } catch (SkipException se) {

                    // When x is skipped, the matching y is still read so both iterators stay on
                    // the same pair; the whole pair is then left out.
                    try {
                        currentY = knownYIter.getDouble();
                    } catch (SkipException e1) {
                    }

                    continue;
                }

                currentY = knownYIter.getDouble();
            } catch (SkipException se) {
                // A skipped y also drops the pair. The x value read just before is discarded.
                continue;
            }

            // xBar
            // yBar
            xDiff = currentX - averages[0];
            // currentY now holds the y deviation from its mean, not the raw value.
            currentY = currentY - averages[1];

            mul = currentY * xDiff;
            sumOfXY += mul;

            powX = xDiff * xDiff;
            sumOfX += powX;
        }

        // b
        b = sumOfXY / sumOfX;

        // xBar
        reval = averages[0];
        // b * xbar
        reval = b * reval;

        // a = yBar
        a = averages[1];
        // a = yBar - b * xBar
        a = a - reval;

        // If every x equals its mean, sumOfX is 0 and the division gives NaN or Infinity, which
        // becomes error 1. Example: x 1,2,3 and y 2,4,6 give means 2 and 4, sumOfXY 4, sumOfX 2, b
        // 2 and a = 4 - 2 * 2 = 0.
        if (Double.isInfinite(a) || Double.isNaN(a)) {
            throw new FunctionException((byte) 1);
        }

        return a;
    }

}
