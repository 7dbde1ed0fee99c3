/*
 * Computes the sample variance of the arguments, the same quantity STDEV takes the square root of.
 * get gathers every argument into one IDerefVector through a DoubleArrayParamConverter with its
 * external-string-error and multi-sheet flags set, then calls the vector overload of var. The
 * array overload serves callers that hold plain doubles. Both overloads use (n*sumsq - sum^2) /
 * (n*(n-1)) and signal failures as FunctionException codes, which get turns into a CVErr.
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
 * <b>Syntax</b> VAR( number1, number2, . . . )
 * <b>Remarks</b> Number1, number2,... are 1 to 30 numeric arguments corresponding
 *         to a sample of a population.
 * <b>Example</b> VAR( 1345, 1301, 1368, 1322, 1310, 1370, 1318, 1350, 1303, 1299
 *         ; 1
 * </pre>
 */
public class VAR extends Function {

    public VAR() {
        this.missArgPolicy = 1;
        m_paramDefIndex = 98;
        m_paramTypeIndex = 1;
    }

    private static final int[] paramClasses = new int[] {6};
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
    
    protected final Object get(ABook book, Object[] params, int sheetIndex,
            int row, int col, int argCount, int totalMissCount, byte dtype, boolean isArgTypeDup) {
        
        Object result;
        
        try {
            DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
            // Initialised with the argument array itself; both flags are set before
            // getDoubleParamVector reads the arguments through this converter.
            converter.init(sheetIndex, params, 0, 0);
            converter.setExternalStringError(true);
            converter.setMultiSheetCalc(true);
            IDerefVector vector = CVFuncUtility.getDoubleParamVector(book, sheetIndex, params, converter);
            // Example: values 2, 4 and 6 give (3*56 - 144) / (3*2) = 4.
            Double value = new Double(var(vector));
            
            if (CVFormulaOperation.isArray(dtype)) {
                result = new Object[][] { { value } };
            } else {
                result = value;
            }
        } catch (FunctionException fn) {
            result = new CVErr(fn.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            // Unexpected failures are logged and become error code 2.
            result = new CVErr((byte) 2);
        }
        
        return result;
    }
    
    public final static synchronized double var(double[] nums) throws FunctionException {
        // vd = (nx.SUMx^2 - (SUMx)^2)
        // var = vd/(n.(n-1))
        
        double sum = SUM.sum(nums);
        double sq  = SUMSQ.sumsq(nums);
        // Fewer than two values make n*(n-1) zero, giving error code 1 before any division.
        if(nums.length * (nums.length - 1) == 0) {
            throw new FunctionException((byte) 1);
        }
        
        // The cast widens n to double first, so the denominator is multiplied in double
        // arithmetic.
        double var =  (nums.length * sq - sum * sum) / ((double) nums.length * (nums.length - 1));
        
        // A NaN or infinite variance, for example from overflowing squares, gives error code 5,
        // not the 1 used for too few values.
        if(Double.isInfinite(var) || Double.isNaN(var)) {
            throw new FunctionException((byte) 5);
        }
        
        return var;
    }
    
    public final static synchronized double var(IDerefVector nums) throws FunctionException {
        // vd = (nx.SUMx^2 - (SUMx)^2)
        // var = vd/(n.(n-1))
        
        double sum = SUM.sum(nums);
        double sq  = SUMSQ.sumsq(nums);
        // n is the vector's own count of values, not params.length.
        int count = nums.getCount();
        if((count-1) * count == 0) {
            throw new FunctionException((byte) 1);
        }
        
        double var =  (count * sq - sum * sum) / ((double) count * (count - 1));
        if(Double.isInfinite(var) || Double.isNaN(var)) {
            throw new FunctionException((byte) 5);
        }
        return var;
    }
}
