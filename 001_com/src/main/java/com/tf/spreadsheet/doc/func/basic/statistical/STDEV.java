/*
 * Computes the sample standard deviation of the arguments. get reads every argument through a
 * multi-sheet DoubleArrayParamConverter into one IDerefVector and hands it to the vector overload
 * of stdev. The array overload does the same math for callers that already hold plain doubles.
 * Both overloads take the sum and the sum of squares, apply sqrt((n*sumsq - sum^2) / (n*(n-1))),
 * and raise a FunctionException for fewer than two values or a non-finite result, which get turns
 * into a CVErr.
 */
package com.tf.spreadsheet.doc.func.basic.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.SUM;
import com.tf.spreadsheet.doc.func.standard.math.SUMSQ;

/**
 * <pre>
 * [MS]
 * <b>Syntax</b> STDEV( number1, number2, . . . )
 * <b>Remarks</b> Number1, number2,... are 1 to 30 number arguments corresponding
 *         to a sample from a population.
 * <b>Example</b> STDEV( 1345, 1301, 1368, 1322, 1310, 1370, 1318, 1350, 1303, 1299
 *         )
 * </pre>
 */
public class STDEV extends Function {

    public STDEV() {
        this.missArgPolicy = 1;
        m_paramDefIndex = 5;
        m_paramTypeIndex = 1;
    }

    private static final int[] paramClasses = new int[] {6};
    public final int[] getParamClasses() {
        return paramClasses;
    }
    
    public final int getReturnClass() {
        return 1;
    }
    
    public final boolean isArrayOperand() {
        return false;
    }
    
    public final boolean isArrayOperator() {
        return true;
    }
    
    protected final Object get(ABook book, Object[] params, int sheetIndex,
            int row, int col, int argCount, int totalMissCount, byte dtype, boolean isArgTypeDup) {
        
        Object result;
        
        try {
            DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
            converter.init(sheetIndex, 0, 0);
            // Set before the vector is built, because getDoubleParamVector reads the arguments
            // through this converter.
            converter.setMultiSheetCalc(true);
            IDerefVector vector = CVFuncUtility.getDoubleParamVector(book, sheetIndex, params, converter);
            // Example: values 2, 4 and 6 give n 3, sum 12 and sumsq 56, so (168 - 144) / 6 = 4 and
            // the result is 2.
            Double value = new Double(stdev(vector));
            
            if (CVFormulaOperation.isArray(dtype)) {
                result = new Object[][] { { value } };
            } else {
                result = value;
            }
        } catch (FunctionException fn) {
            result = new CVErr(fn.getErrorType());
        } catch (Throwable e) {
            // Unexpected failures are logged and reported as error code 2.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }
        
        return result;
    }
    
    public static synchronized double stdev(double[] nums) throws FunctionException {
        // vd = (nx.SUMx^2 - (SUMx)^2)
        // SD = sqr (vd/(n.(n-1))) 
        
        double sum = SUM.sum(nums);
        double sq  = SUMSQ.sumsq(nums);
        // Fewer than two values make the n*(n-1) denominator zero, so a single value or none gives
        // error code 1.
        if(nums.length * (nums.length - 1) == 0) {
            throw new FunctionException((byte) 1);
        }

        // Cancellation in n*sumsq - sum^2 can go slightly negative; that is a variance of 0.
        double stdev =  Math.sqrt(Math.max(0, (nums.length * sq - sum * sum) / ((double) nums.length * (nums.length - 1))));
        
        // Overflow gives error code 1.
        if(Double.isInfinite(stdev) || Double.isNaN(stdev)) {
            throw new FunctionException((byte) 1);
        } 
        
        return stdev;
    }
    
    /**
     * Same formula as the array overload, but n is the count the vector reports rather than an
     * array length.
     */
    public static synchronized double stdev(IDerefVector nums) throws FunctionException {
        // vd = (nx.SUMx^2 - (SUMx)^2)
        // SD = sqr (vd/(n.(n-1))) 
        
        double sum = SUM.sum(nums);
        double sq  = SUMSQ.sumsq(nums);
        int count = nums.getCount();
        if((count-1)* count == 0) {
            throw new FunctionException((byte) 1);
        }

        // count*(count-1) is computed in double arithmetic so very large counts do not overflow
        // before the division.
        double stdev =  Math.sqrt(Math.max(0, (count * sq - sum * sum) / ((double) count * (count - 1))));
        // A NaN or infinite result also gives error code 1, unlike VAR, which uses 5 for this
        // case.
        if(Double.isInfinite(stdev) || Double.isNaN(stdev)) {
            throw new FunctionException((byte) 1);
        } 
        
        return stdev;
    }
}
