package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * <p>
 * LARGE(array,k)<br>
 * Returns the k-th largest value in a data set.<br>
 * </p>
 * 
 * LARGE(array,k)<br>
 * Array The array or range of data for which you want to determine the k-th
 * largest value.<br>
 * K The position (from the largest) in the array or cell range of the value to
 * return.<br>
 * If array is empty, LARGE returns the #NUM! error value.<br>
 * If k <= 0 or if k is greater than the number of data points, LARGE returns
 * the #NUM! error value.<br>
 * If n is the number of data points in a range, then LARGE(array,1) returns the
 * largest value, and LARGE(array,n) returns the smallest value.<br>
 * 
 * @see com.tf.spreadsheet.doc.func.Function
 * 
 */
public class LARGE extends Function {
    private static final int[] paramClasses =
            {3, 1};

    public LARGE() {
        missArgPolicy = 1;
        m_paramDefIndex = 0x2a; // decimal number 42
        m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final Object[][] getResultArraySpace(Object[] params) {
        return CVFormulaOperation.getResultArraySpaceOfValue(this, params);
    }

    protected final Object get(ABook book, Object[] args, int sheetIdx, int row,
            int col, int sheetSize, int expType, byte referenceType,
            boolean calculateDependency) {

        Object retVal = null;

        try {
            DoubleArrayParamConverter paramConverter = getDoubleArrayParamConverter(book);
            paramConverter.init(sheetIdx, args[0]);
            paramConverter.setExternalStringError(true);
            double[] values = paramConverter.getDoubleValues();

            DoubleParamConverter kConverter = getDoubleParamConverter(book);
            kConverter.init(sheetIdx, row, col);
            // k is converted to an int by intValue, so a fractional k is reduced to a whole
            // position before the range check.
            int k = intValue(kConverter.getDoubleValue(args[1]));

            // An empty array, a k of zero or less, or a k larger than the number of values all
            // give error 5, so sortedPoints[k - 1] below is always in range.
            if (k <= 0 || (values.length == 0) || (values.length < k)) {
                throw new FunctionException((byte) 5);
            }

            // The values array is sorted in place, largest first. Example: values 1, 5, 3 sort to
            // 5, 3, 1, and k = 2 returns 3.
            double[] sortedPoints = descendSort(values, 0, values.length - 1);

            double reval = sortedPoints[(k - 1)];

            retVal = new Double(reval);

        } catch (FunctionException fe) {
            retVal = new CVErr(fe.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            retVal = new CVErr((byte) 2);
        }

        return retVal;
    }

    /**
     * Quick sort method, sorting the range lo..hi (inclusive) of the array in
     * descending order in place.
     * 
     * @param array the values to sort
     * @param lo the first index of the range
     * @param hi the last index of the range
     * @return the same array, sorted
     */
    public static double[] descendSort(double[] array, int lo, int hi) {
        if (lo < hi) {
            // The unsigned shift avoids int overflow when lo + hi exceeds Integer.MAX_VALUE.
            int mid = (lo + hi) >>> 1;
            double pivot = array[mid];
            double t = array[mid];
            array[mid] = array[lo];
            // The pivot is parked at lo so the partition loop can scan lo + 1 to hi.
            array[lo] = t;

            int left = lo;
            // Every element greater than the pivot is moved to the block just after lo; left ends
            // as the index of the last such element. Equal values stay on the right side.
            for (int i = lo + 1; i <= hi; i++)
                if (array[i] > pivot)
                    if (++left != i) {
                        t = array[i];
                        array[i] = array[left];
                        array[left] = t;
                    }

            // Swapping the pivot into left puts the larger values before it and the rest after it,
            // which gives descending order.
            t = array[lo];
            array[lo] = array[left];
            array[left] = t;

            // Values equal to the pivot are gathered just after it so they are not sorted again;
            // eq ends as the index of the last such value.
            int eq = left;
            for (int i = left + 1; i <= hi; i++)
                if (array[i] == pivot) {
                    t = array[i];
                    array[i] = array[++eq];
                    array[eq] = t;
                }

            // Recursion depth can still grow with the array size in the worst case.
            descendSort(array, lo, left - 1);
            descendSort(array, eq + 1, hi);
        }

        return array;
    }

}
