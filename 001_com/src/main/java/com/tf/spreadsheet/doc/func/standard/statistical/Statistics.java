/*
 * Static numeric helpers for the statistical functions, with no state kept between calls. Some
 * normalize formula arguments into DerefArray matrices, report their shape or size, or convert
 * cell objects to doubles. For regression, formula22 fills an augmented normal-equation matrix
 * with sums and sums of products of the input vectors. It then hands the matrix to
 * gaussScaledPivoting, which solves it in place.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.DataType;
import com.tf.spreadsheet.doc.func.FunctionException;

final public class Statistics {

    /**
     * Returns metrix-data, or <code>null</code> if a row contains unusable values.
     */
    public static double[][] metrixDataCheck(Object[][] objDataArray) {
        // Sizing reads the first row, so at least one row is required; each row slot is then
        // replaced by its converted row.
        double[][] dDataArray = new double[objDataArray.length][objDataArray[0].length];
        for (int i = 0; i < objDataArray.length; i++) {
            dDataArray[i] = DataType.availDataCheckForStatistics(objDataArray[i]);
            // A null conversion, or one whose length differs from its input row, nulls the whole
            // result and stops the scan, so later rows are never converted.
            if (dDataArray[i] == null || dDataArray[i].length != objDataArray[i].length) {
                dDataArray = null;
                break;
            }
        }

        return dDataArray;
    }

    /**
     * Returns the kind of matrix the input DerefArray is.
     * 
     * @param derefArray an instance of <code>DerefArray</code>.
     * @return 0 for a single column, 1 for a single row, 3 for a non-square matrix
     *         and 2 otherwise.
     */
    public static int isKindOfMetrix(DerefArray derefArray) {
        // Stays 2 for square shapes, 1x1 included, since one column with one row matches neither
        // branch below; 3x1 gives 0, 1x4 gives 1, 2x3 gives 3.
        int result = 2;
        int colNum = derefArray.getSecondCount();
        int rowNum = derefArray.getFirstCount();
        if (colNum == 1) {
            if (rowNum != 1) {
                result = 0;
            }
        } else if (rowNum == 1) {
            result = 1;

        } else if (colNum != rowNum) {
            result = 3;
        }
        return result;
    }

    /**
     * Builds the normal equations of a least-squares regression and solves them
     * with Gaussian elimination.
     */
    public static double[] formula22(IDerefVector[] inputUniqueStruct, boolean multiplicityOption)
            throws FunctionException {

        // The last vector always supplies the right-hand column; with the flag set, the
        // second-to-last column belongs to an extra unknown whose coefficients are the count and
        // the plain sums.
        int columnIndex = 0;
        int length = inputUniqueStruct.length;
        if (!multiplicityOption) {
            length -= 1;
        }
        double[][] result = new double[length][length + 1];

        // Row 0 is that extra unknown's equation; for inputs x, y it is [sum x, count, sum y], the
        // count coming from the first vector.
        if (multiplicityOption) {
            columnIndex = 0;
            for (int i = 0; i < result[0].length; i++) {
                if (i == result[0].length - 2) {
                    result[0][i] = inputUniqueStruct[0].getCount();
                } else {
                    result[0][i] = Statistics.sum(inputUniqueStruct[columnIndex]);
                    columnIndex++;
                }
            }
            columnIndex = 0;
        }

        // With the flag, row i uses vector i-1: for x, y, row 1 is [sum x*x, sum x, sum x*y],
        // solving to {slope, intercept}; without it the single row [sum x*x, sum x*y] gives slope
        // = sum x*y / sum x*x.
        for (int i = (multiplicityOption ? 1 : 0); i < result.length; i++) {
            columnIndex = 0;
            for (int j = 0; j < result[0].length; j++) {
                if (j == result[0].length - 2 && multiplicityOption) {
                    // Copied from row 0 because the matrix is symmetric: row i gets the sum of
                    // vector i-1.
                    result[i][j] = result[0][i - 1];
                } else {
                    if (multiplicityOption) {
                        result[i][j] = Statistics.sum(Statistics.product(inputUniqueStruct[i - 1],
                                inputUniqueStruct[columnIndex]));
                    } else {
                        result[i][j] = Statistics.sum(Statistics.product(inputUniqueStruct[i],
                                inputUniqueStruct[columnIndex]));
                    }
                    columnIndex++;
                }
            }
        }
        return (Statistics.gaussScaledPivoting(result));
    }

    /**
     * Solves the augmented system by forward elimination and back substitution.
     */
    public static double[] gaussScaledPivoting(double[][] inputArray) {
        // Expects s rows of s+1 columns, the last being the right-hand side, and overwrites the
        // caller's array.
        int s = inputArray.length;
        for (int i = 0; i < s - 1; i++) {
            for (int j = i + 1; j < s; j++) {
                // mul and div are read before the k loop because its first pass, k = i, zeroes
                // inputArray[j][i]; a zero pivot gives infinite or NaN values, as double division
                // does not throw.
                double mul = inputArray[j][i];
                double div = inputArray[i][i];
                for (int k = i; k < s + 1; k++) {
                    double data = inputArray[i][k];
                    inputArray[j][k] = inputArray[j][k] - ((mul * data) / div);
                }
            }
        }

        double result[] = new double[s];
        // Back substitution: reduced rows [2, 1, 5] and [0, 3, 6] give result[1] = 6 / 3 = 2, then
        // result[0] = (5 - 1*2) / 2 = 1.5.
        for (int i = s - 1; i >= 0; i--) {
            double mul = 0.0f;
            for (int j = s - 1; j > i; j--) {
                mul += result[j] * inputArray[i][j];
            }
            result[i] = ((inputArray[i][s] - mul)) / (inputArray[i][i]);
        }
        return result;
    }

    /**
     * Transposes a Array into Array[][]. The internal data type is Object.
     * @param inputArray
     * @return an transposed array
     */
    public static Object[][] arrayToColumnMetrix(Object[] inputArray) {
        // {a, b, c} becomes three one-cell rows sharing the same element references; an empty
        // input gives no rows.
        Object[][] result = new Object[inputArray.length][1];
        for (int i = 0; i < inputArray.length; i++) {
            result[i][0] = inputArray[i];
        }
        return result;
    }

    public static double sum(double[] inputValues) {
        double value = 0.0d;
        for (int i = 0; i < inputValues.length; i++) {
            value += inputValues[i];
        }
        return value;
    }

    /**
     * The loop runs once per element of x, calling y's hasNext before each read as for x; a
     * SkipException from either aborts with code 2.
     */
    private static double[] product(IDerefVector x, IDerefVector y) throws FunctionException {
        double[] newvector = new double[x.getCount()];
        
        IDerefVector.Iterator itx = x.iterator();
        IDerefVector.Iterator ity = y.iterator();
        int idx = 0;
        try {
            while (itx.hasNext()) {
                ity.hasNext();
                newvector[idx++] = itx.getDouble() * ity.getDouble();
            }
        } catch(SkipException ex) {
            throw new FunctionException((byte) 2);
        }

        return newvector;
    }

    /**
     * An empty vector gives 0; a skipped cell aborts the sum with code 2 rather than being left
     * out.
     */
    static double sum(IDerefVector x) throws FunctionException {
        double val = 0;
        IDerefVector.Iterator it = x.iterator();
        
        try {
            while (it.hasNext()) {
                val += it.getDouble();
            }
        } catch(SkipException ex) {
            throw new FunctionException((byte) 2);
        }
        
        return val;
    }

    /**
     * Returns a copy of the array with the natural logarithm of every element;
     * the second argument is not used.
     */
    static DerefArray convertExpLog(DerefArray x, int exp) throws FunctionException {

        int rowNum = x.getFirstCount();
        int colNum = x.getSecondCount();

        Object[][] resultArray = new Object[rowNum][colNum];
        for (int r = 0; r < rowNum; r++) {
            for (int c = 0; c < colNum; c++) {
                // Math.log gives NaN for negatives and negative infinity for zero, and both pass
                // into the copy without an error.
                resultArray[r][c] = new Double(Math.log(x.getDouble(r, c)));
            }
        }

        DerefArray newDerefArray = new DerefArray(resultArray);
        newDerefArray.numberConverter = x.numberConverter;
        newDerefArray.stringConverter = x.stringConverter;
        newDerefArray.logicalConverter = x.logicalConverter;

        return newDerefArray;

    }

    /**
     * A DerefArray is returned as is, an Object[][] is wrapped, and a CVRange is dereferenced
     * against the book at row r and then checked the same way; an IErr range gives code 3, and any
     * other type gives code 2.
     */
    public static DerefArray getDerefArray(ABook book, int r, Object objArr) throws FunctionException {
        DerefArray da = null;

        if (objArr instanceof DerefArray) {
            da = (DerefArray) objArr;
        } else if (objArr instanceof Object[][]) {
            da = new DerefArray((Object[][]) objArr);
        } else if (objArr instanceof CVRange) {
            CVRange inputRange = (CVRange) objArr;
            if (objArr instanceof IErr) {
                throw new FunctionException((byte) 3);
            }
            objArr = CVFormulaOperation.dereference(book, r, inputRange);
            if (objArr instanceof DerefArray) {
                da = (DerefArray) objArr;
            } else if (objArr instanceof Object[][]) {
                da = new DerefArray((Object[][]) objArr);
            } else {
                throw new FunctionException((byte) 2);
            }
        } else {
            throw new FunctionException((byte) 2);
        }

        return da;
    }

    public static int getSerialVectorSize(DerefArray derefArray) {
        // 1x5 gives 5, 4x1 gives 4, and 3x2 gives all 6 cells.
        int val = 0;
        if (derefArray.getFirstCount() == 1) {
            val = derefArray.getSecondCount();
        } else if (derefArray.getSecondCount() == 1) {
            val = derefArray.getFirstCount();
        } else {
            val = derefArray.getFirstCount() * derefArray.getSecondCount();
        }

        return val;
    }

    /**
     * Returns a single-row array holding 1, 2, ..., length.
     */
    public static DerefArray makeSerialVectorDerefArray(int length) {
        Double[] valArray = new Double[length];

        for (int i = 0; i < length; i++) {
            valArray[i] = i + 1.0d;
        }

        Object[][] objArray = new Object[][] { valArray };
        return new DerefArray(objArray);
    }

}
