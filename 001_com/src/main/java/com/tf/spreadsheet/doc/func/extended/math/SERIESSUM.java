/*
 * Sums a power series whose coefficients come from the fourth argument. get converts x, the first
 * power n and the step m to doubles with a DoubleParamConverter. It flattens the coefficient
 * argument alone into an IDerefVector with a DoubleArrayParamConverter. seriessum then adds each
 * coefficient times x raised to a growing power. Failures come back as CVErr values, and
 * unexpected throwables are logged as error code 2.
 */
package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the sum of a power series based on the formula:
 * SERIESSUM(x,n,m,coefficients) = coefficients[0]*x^n + coefficients[1]*x^(n+m) + ... + coefficients[i]*x^(n+(i*m))
 */
public class SERIESSUM extends Function {

    public SERIESSUM() {
        super.m_paramDefIndex = 81;
        super.m_paramTypeIndex = 1;
    }

    private static final int[] paramClasses = { 3, 3, 3,
                                                3 };

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object[] values, int rowI, int colI, int sheetI, int pageI, int extShI, byte pstyle, boolean noCheckMergeCell) {
        Object    valueAsObj = null;

        try {
            // x
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(rowI, colI, sheetI, 0, 0);
            double x = converter.getDoubleValue(values[0]);
            double n = converter.getDoubleValue(values[1]); // 1st power
            double m = converter.getDoubleValue(values[2]); // step

            // array{a1, a2,....an}
            DoubleArrayParamConverter arrayConverter = getExtendedDoubleArrayParamConverter(book);
            arrayConverter.init(rowI, 0, 0);
            arrayConverter.setMissArgValueTo1(false);
            // The coefficient argument is wrapped in its own one-element array so that only
            // values[3] is flattened; the first three arguments are read as scalars.
            IDerefVector vector = CVFuncUtility.getDoubleParamVector(book, rowI, new Object[] { values[3] }, arrayConverter);

            valueAsObj = new Double(seriessum(x, n, m, vector));
        } catch (FunctionException e) {
            valueAsObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            valueAsObj = new CVErr((byte) 2);
        }

        return valueAsObj;
    }

    /**
     * The i-th counted coefficient uses the power n + i * m. i advances only on coefficients
     * actually read, so skipped cells do not shift later powers. Example with x = 2, n = 1, m = 2
     * and coefficients 1, 3: 1 * 2^1 + 3 * 2^3 = 2 + 24 = 26.
     */
    private static synchronized double seriessum(double x, double n, double m, IDerefVector vector) throws FunctionException {
        double sum = 0.0;

        // A zero x with a non-positive first power is rejected up front as error code 5, before
        // any coefficient is read.
        if ((x == 0.0) && (n <= 0)) {
            throw new FunctionException((byte) 5);
        }

        IDerefVector.Iterator it = vector.iterator();
        int i = 0;

        while (it.hasNext()) {
            try {
                sum = sum + it.getDouble() * Math.pow(x, i * m + n);
                i++;
            } catch (SkipException e) {
                continue; // Pass the empty cell
            }
        }

        // Both a series with no counted coefficient and a sum that overflowed or became NaN give
        // error code 5.
        if (i == 0) {
            throw new FunctionException((byte) 5);
        } else if ((Double.isInfinite(sum) || Double.isNaN(sum))) {
            throw new FunctionException((byte) 5);
        }

        return sum;
    }
}
