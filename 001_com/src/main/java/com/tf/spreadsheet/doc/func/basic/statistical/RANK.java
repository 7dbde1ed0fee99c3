package com.tf.spreadsheet.doc.func.basic.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.statistical.LARGE;
import com.tf.spreadsheet.doc.func.standard.statistical.SMALL;

/**
 * <pre>
 * [MS]
 * <b>Syntax</b> RANK( number, ref, order )
 * <b>Remarks</b> Number is the number whose rank you want to find. Ref is an array
 *         of, or a reference to, a list of numbers. Non-numeric values in ref
 *         are ignored. Order is a number specifying how to rank number. If order
 *         is 0 (zero) or omitted, Microsoft Excel ranks number as if ref were
 *         a list sorted in descending order. If order is any nonzero value, Excel
 *         ranks number as if ref were a list sorted in ascending order.
 * <b>Example</b> RANK( 3.5, A1:A5 )
 * </pre>
 */
public class RANK extends Function {

    public RANK() {
        this.missArgPolicy = 1;
        m_paramDefIndex = 95;
        m_paramTypeIndex = 7;
    }

    private static final int[] paramClasses = new int[] {1, 3, 1};
    public final int[] getParamClasses() {
        return paramClasses;
    }
    
    public final int getReturnClass() {
        return 1;
    }
    
    protected final Object get(ABook book, Object[] params, int sheetIndex,
            int row, int col, int argCount, int totalMissCount, byte dtype, boolean isArgTypeDup) {
        
        Object result;
        
        try {
            DoubleParamConverter converter = getDoubleParamConverter(book);
            converter.init(sheetIndex, row, col);
            double num = converter.getDoubleValue(params[0]);
            
            DoubleArrayParamConverter arrconverter = getDoubleArrayParamConverter(book);
            arrconverter.init(sheetIndex, params[1], 0 ,0);
            double[] nums = arrconverter.getDoubleValues();
            
            int order = 0;
            
            // Order is read only when a third argument is present; otherwise it stays 0, meaning
            // descending.
            if(params.length == 3) {
                converter.init(sheetIndex, row, col, 4, 0);
                order  = intValue(converter.getDoubleValue(params[2]));
            }
            result = new Double(rank(num, nums, order));
        } catch (FunctionException fn) {
            result = new CVErr(fn.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }
        return result;
    }
    
    private static synchronized double rank(double num, double[] nums, int order) throws FunctionException {
        double[] tmp;
        if(order == 0) {
            // Any nonzero order sorts ascending; only 0 sorts descending.
            tmp = LARGE.descendSort(nums, 0, nums.length - 1);
        } else {
            tmp = SMALL.ascendSort(nums, 0, nums.length - 1);
        }
        for(int i=0; i<tmp.length; i++) {
            // Ties take the first position, so in 5,3,3 descending the value 3 ranks 2. Exact
            // double equality is used.
            if(tmp[i] == num) return i+1;
        }
        // A number that does not occur in ref gives error code 6.
        throw new FunctionException((byte) 6);
    }
}
