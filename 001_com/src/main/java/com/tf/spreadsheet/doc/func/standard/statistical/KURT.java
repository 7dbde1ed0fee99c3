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
import com.tf.spreadsheet.doc.func.basic.statistical.STDEV;

/**
 * <p>
 * KURT(number1,number2,...)<br>
 * Returns the kurtosis of a data set.<br>
 * </p>
 * 
 * KURT(number1,number2,...)<br>
 * Number1,number2,... are the arguments for which you want to calculate
 * kurtosis.<br>
 * 
 * Arguments that are text or logical values are not ignored. Cell references or
 * ranges containing numbers, text, or logical values are ignored. If you do not
 * want to include logical values and text representations of numbers in a
 * reference as part of the calculation, use the N function to convert them.
 * 
 * Note: You can use either a single array or a reference to an array instead of
 * separating the arguments with commas.
 * 
 * Kurtosis characterizes the relative peakedness or flatness of a distribution
 * compared with the normal distribution. Positive kurtosis indicates a
 * relatively peaked distribution. Negative kurtosis indicates a relatively flat
 * distribution.
 * 
 * Equation: (SUM(((x - meanX) / STDEV(range))^4) *
 * ((COUNT(range) * (COUNT(range) + 1)) / ((COUNT(range) -1) * (COUNT(range)
 * -2) * (COUNT(range) -3)))) - (3 * (COUNT(range) -1)^2 / ((COUNT(range) -2) *
 * (COUNT(range) -3)))
 * 
 * @see com.tf.spreadsheet.doc.func.Function
 * 
 */
public class KURT extends Function {
    private static final int[] paramClasses = {6};

    public KURT() {
        missArgPolicy = 1;
        m_paramDefIndex = 0x62; // decimal number 98
        m_paramTypeIndex = 1;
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
            // The converter is set so that missing arguments and string values are not turned into
            // 1.
            paramConverter.init(sheetIdx, 0, 0);
            paramConverter.setExternalStringError(true);
            paramConverter.setMissArgValueTo1(false);
            paramConverter.setStringValueTo1(false);
            IDerefVector dvec = CVFuncUtility.getDoubleParamVector(book, sheetIdx,
                    args, paramConverter);
            retVal = new Double(kurt(dvec));

        } catch (FunctionException fe) {
            retVal = new CVErr(fe.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            retVal = new CVErr((byte) 2);
        }

        return retVal;
    }

    /**
     * Returns the kurtosis of a data set.
     * <p>
     * </p>
     * The kurtosis characterizes the relative peakedness or flatness of a
     * distribution compared with the normal distribution.
     * <p>
     * </p>
     * Positive kurtosis indicates a relatively peaked distribution. Negative
     * kurtosis indicates a relatively flat distribution.
     * 
     * 
     * @FunctionException cause a error set may be thrown.
     * @param values
     *            The array of number.
     * @return return kurtosis.
     */
    private static double kurt(IDerefVector values) throws FunctionException {

        double average = AVERAGE.average(values);
        double stdev = STDEV.stdev(values);
        
        int count   = values.getCount();
        double reval = 0;
        
        // The formula divides by (count - 3), so fewer than four values gives error 1 rather than
        // a division by zero.
        if( count < 4 ) {
            throw new FunctionException((byte) 1);
        }
        
        // A zero standard deviation means all values are equal, and the division below would give
        // NaN; this is rejected as error 1 before the loop.
        if(stdev == 0) {
            throw new FunctionException((byte) 1);
        }
                

        double p = 0;
        // ((x - meanX)^4)
        double arg = 0;
        // SUM(((x - meanX) / STDEV(range))^4)
        IDerefVector.Iterator iter = values.iterator();

        // Values the iterator skips add nothing to the sum. count still comes from getCount, so it
        // may not equal the number of summed terms.
        while (iter.hasNext()) {
            try {
                arg = iter.getDouble();
                // x - meanX
                arg = arg - average;
                // (x - meanX) / stdev
                arg = arg / stdev;
                // (x - meanX) ^ 4
                p += Math.pow(arg, 4);
            } catch (SkipException e) {
                continue;
            }
        }

        // COUNT(values) =  count
        // relation 0 => (((count) * (count + 1)) / ((count -1) * (count -2) * (count -3)))
        reval = count * (count + 1.0);
        // Worked example for count 4: relation0 = 4 * 5 / (3 * 2 * 1), which is about 3.333.
        reval = reval / ((count - 1.0) * (count - 2.0) * (count - 3.0));

        // relation 1 => (3 * (COUNT(values) -1)^2 / ((COUNT(values) -2) *
        // (COUNT(values) -3)))
        // (count -1)^2
        double y = count - 1;
        // For count 4 this gives 3 * 9 = 27, and p2 gives 2 * 1 = 2, so relation1 is 13.5.
        double p1 = (y * y) * 3;
        double p2 = ((count - 2.0) * (count - 3.0));

        double relation1 = (p1 / p2);

        // p * relation0
        reval = (p * reval);

        // (p * relation0)- relation1
        reval = reval - relation1;

        // An overflowing or undefined result is reported as error 5.
        if (Double.isInfinite(reval) || Double.isNaN(reval)) {
            throw new FunctionException((byte) 5);
        }

        return reval;
    }
}
