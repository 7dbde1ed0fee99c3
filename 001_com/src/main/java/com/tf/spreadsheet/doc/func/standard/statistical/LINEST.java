/*
 * Fits a least-squares line to known y values and one or more x series and returns the
 * coefficients as an array, optionally followed by four more rows of regression statistics. get
 * reads the arguments, attaches one number converter shared by both arrays, and builds an x array
 * through Statistics when none is given. linest has prepareXys split the data into x vectors
 * followed by the y vector, asks Statistics.formula22 for the coefficients and lays them out in
 * reversed x order with the constant last. appendStatistics reuses that row to compute fitted
 * values, sums of squares, degrees of freedom and standard errors from the inverse of the design
 * matrix's cross-product.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.DerefVector;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.lang.reflect.Array;

/**
 * <p>
 * LINEST(known_y's, known_x's, const, stats)<br>
 * <br>
 * Uses the "least squares" method to calculate a straight line that best fits
 * your data, and returns an array that describes the line. <br>
 * </p>
 * 
 * @see com.tf.spreadsheet.doc.func.Function
 * 
 */
public class LINEST extends Function {
    private static final int[] paramClasses = {
        3, 3,
        3, 3
    };

    private static final int[] realParamClasses = {
        2, 2, 1,
        1
    };

    public LINEST() {
        missArgPolicy = 1;
        m_paramDefIndex = 0x45;
        m_paramTypeIndex = 31;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    public final int getReturnClass() {
        return 2;
    }

    protected final Object get(ABook book, Object[] params, int sheetIdx, int row,
            int col, int sheetSize, int expType, byte referenceType,
            boolean calculateDependency) {
        Object retVal = null;

        try {
            DerefArray knownYs = Statistics.getDerefArray(book,
                    sheetIdx, params[0]);
            DerefArray knownXs = null;

            // The constant term defaults to on and the statistics rows to off; the nested length
            // checks below keep these defaults when trailing arguments are not supplied at all.
            boolean constant = true;

            boolean stats = false;

            if (params.length > 1) {
                // A null or MissArg second argument leaves knownXs null, so the substitute x array
                // is built further down.
                if (params[1] != null && (params[1] instanceof MissArg == false)) {
                    knownXs = Statistics.getDerefArray(book,
                            sheetIdx, params[1]);
                }

                if (params.length > 2) {
                    // An explicit MissArg keeps const true, the same as an absent argument; any
                    // other value is dereferenced and coerced to a boolean.
                    if (params[2] instanceof MissArg) {
                        constant = true;
                    } else {
                        constant = ((ParamConverter.typeToBoolean(false,
                                CVFormulaOperation.dereference(
                                        100, book, sheetIdx,
                                        (byte) 64, params[2], 0,
                                        0))));
                    }

                    // stats is only read when a fourth argument exists; a MissArg there keeps it
                    // false.
                    if (params.length > 3) {
                        if (params[3] instanceof MissArg) {
                            stats = false;
                        } else {
                            stats = ((ParamConverter.typeToBoolean(false,
                                    CVFormulaOperation.dereference(
                                            100, book,
                                            sheetIdx, (byte) 64,
                                            params[3], 0, 0))));
                        }
                    }
                }
            }

            // Both arrays convert cells through this converter: an error value in any cell aborts
            // with that error's code, which get turns into a CVErr, while other values go through
            // typeToDouble with the book's 1904 date setting read on each call.
            knownYs.numberConverter = new NumberConverter() {
                public final double convert(Object obj)
                        throws FunctionException {
                    boolean is1904 = book.getOptions().is1904Date();
                    if (obj instanceof IErr) {
                        throw new FunctionException(((IErr) obj).getValue());
                    }
                    return ParamConverter.typeToDouble(book, is1904, false, false, obj);
                }
            };

            // Without known x's, an x array is created whose size Statistics derives from knownYs,
            // so a y-only call still has one x series to fit.
            if (knownXs == null) {
                knownXs = Statistics.makeSerialVectorDerefArray(Statistics
                        .getSerialVectorSize(knownYs));
            }

            // This runs after the y converter is set above, so both arrays share it and convert
            // cells the same way.
            knownXs.numberConverter = knownYs.numberConverter;

            retVal = linest(knownYs, knownXs, constant, stats);

        } catch (FunctionException fe) {
            retVal = new CVErr(fe.getErrorType());
        }
        return retVal;
    }

    /**
     * Makes a column vector holding the values 1 to size.
     * 
     * @param size the number of rows
     * @return the column vector
     */
    public static Double[][] createColumnVector(int size) {

        // Array.newInstance with dimensions {size, 1} makes size rows of one column; idx starts at
        // 1, so row 0 holds 1.0 and the last row holds size. A size of 0 gives an empty array.
        Double[][] reval = (Double[][]) Array.newInstance(Double.class, new int[]{size,
            1});

        for (int idx = 1; idx <= size; idx++) {
            reval[idx - 1][0] = new Double(idx);
        }

        return reval;
    }

    /**
     * Computes the result array of the LINEST formula.
     * 
     * @throws FunctionException
     */
    public static Object[][] linest(DerefArray knownYs, DerefArray knownXs,
            boolean constant, boolean stats) throws FunctionException {
        Object[][] reval;

        // xys holds every x vector first and the y vector last, so width below is the number of x
        // series plus one, which is also the coefficient count including the constant.
        DerefVector[] xys = prepareXys(knownYs, knownXs);

        Object[][] nullResult = new Object[1][1];

        try {

            // A null result is reported as error code 3 and an empty one as code 0; either ends
            // the call through the FunctionException rethrown below.
            double[] finalResult = Statistics.formula22(xys, constant);
            if (finalResult == null) {
                throw new FunctionException((byte) 3);
            }
            if (finalResult.length == 0) {
                throw new FunctionException((byte) 0);
            }
            int width = xys.length;
            if (!stats) {
                double[][] resultDoubleValueArray = new double[1][width];

                reval = new Object[1][width];

                // Cell 0 is set here and then overwritten by the loop when there is at least one x
                // series; the loop writes coefficients in reverse, e.g. with two x series (width
                // 3) cell 0 takes finalResult[1] and cell 1 takes finalResult[0].
                resultDoubleValueArray[0][0] = finalResult[0];

                for (int idx = 0; idx < width - 1; idx++) {
                    resultDoubleValueArray[0][idx] = finalResult[width - 2 - idx];
                }

                // The last column holds the constant: the last entry of finalResult when it is
                // fitted, 0 otherwise.
                if (!constant) {
                    resultDoubleValueArray[0][resultDoubleValueArray[0].length - 1] = 0d;
                } else {
                    resultDoubleValueArray[0][resultDoubleValueArray[0].length - 1] = finalResult[finalResult.length - 1];
                }

                for (int row = 0; row < resultDoubleValueArray.length; row++) {
                    for (int col = 0; col < resultDoubleValueArray[0].length; col++) {

                        reval[row][col] = new Double(resultDoubleValueArray[row][col]);

                    }
                }

            } else {
                // With stats the result has five rows; only row 0 is filled here, in the same way
                // as above, and appendStatistics fills the rest.
                double[][] reval_d = new double[5][width];

                reval_d[0][0] = finalResult[0];

                for (int idx = 0; idx < width - 1; idx++) {
                    reval_d[0][idx] = finalResult[width - 2 - idx];
                }

                if (!constant) {
                    reval_d[0][reval_d[0].length - 1] = 0d;
                } else {
                    reval_d[0][reval_d[0].length - 1] = finalResult[finalResult.length - 1];
                }
                reval = appendStatistics(reval_d, xys, constant);
            }
        } catch (FunctionException fe) {
            throw fe;
        } catch (Exception e) {
            // Any other exception is printed to standard error and yields a 1x1 array whose single
            // cell is null.
            e.printStackTrace();
            reval = nullResult;
        }

        return reval;
    }

    /**
     * Splits the inputs into x vectors plus a trailing y vector by the shape of knownYs as given
     * by getFirstCount and getSecondCount. A single y value takes one vector per index along
     * whichever count of knownXs is 1; a y array with first count 1 takes one vector per first
     * index of knownXs, one with second count 1 takes one per second index, and a full
     * two-dimensional y must match knownXs in both counts. Other shapes throw code 3.
     */
    public static DerefVector[] prepareXys(DerefArray knownYs, DerefArray knownXs)
             throws FunctionException {
        DerefVector[] xys;

        if (knownYs.getFirstCount() == 1 && (knownYs.getSecondCount() == 1)) {

            if (knownXs.getFirstCount() == 1) {

                xys = new DerefVector[knownXs.getSecondCount() + 1];

                for (int idx = knownXs.getSecondCount() - 1; idx >= 0; idx--) {
                    xys[idx] = knownXs.getVector(idx, false);
                }

            } else if (knownXs.getSecondCount() == 1) {

                xys = new DerefVector[knownXs.getFirstCount() + 1];

                for (int idx = knownXs.getFirstCount() - 1; idx >= 0; idx--) {
                    xys[idx] = knownXs.getVector(idx, true);
                }

            } else {
                throw new FunctionException((byte) 3);
            }

            // The y vector always sits in the last slot, which is why each array is sized one
            // larger than the number of x vectors.
            xys[xys.length - 1] = knownYs.getVector(true);

        } else if (knownYs.getFirstCount() == 1) {

            // A y array longer than one must match knownXs along the same count; y with counts 1
            // and 5 against x with counts 3 and 4 throws code 3.
            if (knownYs.getSecondCount() > 1 && knownYs.getSecondCount() != knownXs
                    .getSecondCount()) {
                throw new FunctionException((byte) 3);
            }

            xys = new DerefVector[knownXs.getFirstCount() + 1];

            for (int idx = 0; idx < knownXs.getFirstCount(); idx++) {
                xys[idx] = knownXs.getVector(idx, true);
            }
            xys[xys.length - 1] = knownYs.getVector(true);

        } else if (knownYs.getSecondCount() == 1) {

            if (knownYs.getFirstCount() > 1 && knownYs.getFirstCount() != knownXs
                    .getFirstCount()) {
                throw new FunctionException((byte) 3);
            }

            xys = new DerefVector[knownXs.getSecondCount() + 1];

            for (int idx = 0; idx < knownXs.getSecondCount(); idx++) {
                xys[idx] = knownXs.getVector(idx, false);
            }

            xys[xys.length - 1] = knownYs.getVector(false);

        } else if (!(knownYs.getFirstCount() == knownXs.getFirstCount() && knownYs
                .getSecondCount() == knownXs.getSecondCount())) {
            throw new FunctionException((byte) 3);
        } else {

            // Both arrays have the same counts here and each is read as one vector, giving exactly
            // one x series.
            xys = new DerefVector[] { knownXs.getVector(true), knownYs.getVector(true) };

        }
        return xys;
    }

    /**
     * Builds the LINEST result array with the additional regression
     * statistics.
     * 
     * @param reval_d the coefficients in the first row
     * @param xys the x vectors followed by the y vector
     * @param constant whether the constant is calculated
     * @return the result array
     * @throws FunctionException
     * @throws SkipException
     */
    private static Object[][] appendStatistics(double[][] reval_d, IDerefVector[] xys,
            boolean constant) throws FunctionException, SkipException {
        Object[][] reval = new Object[reval_d.length][reval_d[0].length];
        // array formulas that return statistical information

        IDerefVector y = xys[xys.length - 1];
        // n starts as the number of y values and is later reduced to the residual degrees of
        // freedom.
        int y_count = y.getCount();

        double n = y_count;

        double[] y_hat = new double[y_count];

        double sum = 0;
        // Each fitted value multiplies x series col by the coefficient stored at width-2-col,
        // matching the reversed layout from linest, and adds the constant from the last column.
        for (int idx = 0; idx < y_count; idx++) {
            sum = 0;
            for (int col = 0; col < reval_d[0].length - 1; col++) {
                sum += xys[col].getDouble(idx) * reval_d[0][reval_d[0].length - 2 - col];
            }

            y_hat[idx] = sum + reval_d[0][reval_d[0].length - 1];
        }

        // The mean divides Statistics.sum of y by the full count, before n is reduced.
        double aver_hat = Statistics.sum(y) / n;

        double sumOfSquaredError = 0;
        double sumOfSquaredDiff = 0;
        double squaredError = 0;
        double squaredDiff = 0;
        IDerefVector.Iterator iter = y.iterator();
        int yIdx = 0;
        // One pass gives the residual sum of squares and the total sum of squares about the mean;
        // yIdx pairs each iterated value with its fitted value.
        while (iter.hasNext()) {
            double element = iter.getDouble();

            squaredError = element - y_hat[yIdx];
            squaredError = Math.pow(squaredError, 2);
            sumOfSquaredError = sumOfSquaredError + squaredError;

            squaredDiff = element - aver_hat;
            squaredDiff = Math.pow(squaredDiff, 2);
            sumOfSquaredDiff = sumOfSquaredDiff + squaredDiff;

            ++yIdx;
        }

        // The regression sum of squares is the total minus the residual sum.
        sum = sumOfSquaredDiff - sumOfSquaredError;

        double SS_reg = sum;
        double SS_resid = sumOfSquaredError;

        // Degrees of freedom are n minus the number of x series, minus one more when the constant
        // is fitted; 10 points and 2 x series (width 3) give 7 with the constant and 8 without.
        if (constant) {
            n = n - reval_d[0].length;
        } else {
            n = n - reval_d[0].length + 1;
        }

        double divide = n;

        // firstTrial is the residual mean square and secondTrial its square root, the standard
        // error of the y estimate; F is SS_reg divided by firstTrial, and r squared is SS_reg over
        // the total sum of squares.
        double p = SS_resid / divide;
        double firstTrial = p;
        double secondTrial = Math.sqrt(firstTrial);
        p = SS_reg / firstTrial;
        double f = p;
        p = SS_reg / sumOfSquaredDiff;
        double rsq = p;
        // b is the design matrix, y-count rows by width columns: column 0 is all ones for the
        // constant and column k holds x series k-1.
        double[][] b = new double[xys[0].getCount()][xys.length];

        for (int idx = 0; idx < b.length; idx++) {
            for (int col = 0; col < b[0].length; col++) {
                if (col == 0) {
                    b[idx][col] = 1;
                } else {
                    b[idx][col] = xys[col - 1].getDouble(idx);
                }
            }
        }

        // c is b transposed times b, a width-by-width symmetric matrix.
        double[][] c = new double[b[0].length][b[0].length];

        for (int col1 = 0; col1 < c.length; col1++) {
            for (int col2 = 0; col2 < c.length; col2++) {
                for (int row = 0; row < b.length; row++) {
                    c[col1][col2] += b[row][col1] * b[row][col2];
                }
            }
        }

        double[][] imat_f = new double[c.length][c.length + 1];

        double[][] imat = new double[c.length][c.length];

        double[] invCol;
        // The inverse of c is found one column at a time: for each index the augmented matrix of c
        // and a unit column is rebuilt from c and solved by gaussScaledPivoting, and the solution
        // becomes row invColIdx of imat, so imat holds the inverse's columns as rows.
        for (int invColIdx = 0; invColIdx < imat_f.length; invColIdx++) {
            for (int invRow = 0; invRow < imat_f.length; invRow++) {
                for (int col = 0; col < imat_f[0].length; col++) {
                    if (col < imat_f.length) {
                        imat_f[invRow][col] = c[invRow][col];
                    } else {
                        if (invColIdx == invRow) {
                            imat_f[invRow][col] = 1;
                        } else {
                            imat_f[invRow][col] = 0;
                        }
                    }
                }
            }
            invCol = Statistics.gaussScaledPivoting(imat_f);
            imat[invColIdx] = invCol;
        }

        // Transposing puts the inverse back in normal orientation.
        double[][] invt = new double[imat[0].length][imat.length];

        for (int invtRow = 0; invtRow < invt.length; invtRow++) {
            for (int invtCol = 0; invtCol < invt[0].length; invtCol++) {
                invt[invtRow][invtCol] = imat[invtCol][invtRow];
            }
        }

        // Standard errors are the square root of each diagonal entry times the residual mean
        // square; diagonal 0 belongs to the constant column of b and lands in the last column of
        // row 1, and diagonal col, for x series col-1, lands at width-1-col, under that series's
        // coefficient in row 0.
        for (int col = 0; col < reval_d[0].length; col++) {

            reval[1][reval[0].length - 1 - col] = new Double(CVBaseUtility.convertTrivialValue(Math.sqrt((invt[col][col] * firstTrial))));
        }

        for (int col1 = 0; col1 < reval_d[0].length; col1++) {
            reval[0][col1] = new Double(reval_d[0][col1]);
        }

        // Rows 2 to 4 use only columns 0 and 1: r squared and the standard error of y, then F and
        // the degrees of freedom, then the regression and residual sums of squares.
        reval[4][1] = new Double(SS_resid);
        reval[4][0] = new Double(SS_reg);

        reval[3][1] = new Double(divide);
        reval[3][0] = new Double(f);

        reval[2][1] = new Double(secondTrial);
        reval[2][0] = new Double(rsq);

        // Cells left empty, which are columns 2 and up of rows 2 to 4 when there are two or more x
        // series, become NaN. The infinity and NaN tests read reval_d, whose rows 1 to 4 are still
        // all zero, so only row 0 coefficients can be replaced by them.
        for (int row = 0; row < reval.length; row++) {
            for (int col = 0; col < reval[0].length; col++) {
                if (reval[row][col] == null) {
                    reval[row][col] = new Double(Double.NaN);
                } else if (new Double(reval_d[row][col]).isInfinite()) {
                    reval[row][col] = new Double(Double.NaN);
                } else if (new Double(reval_d[row][col]).isNaN()) {
                    reval[row][col] = new Double(Double.NaN);
                }
            }
        }

        return reval;
    }
}
