package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.SUM;
import com.tf.spreadsheet.doc.func.standard.math.SUMSQ;

/**
 * VARP(value1, value2, ...)
 * 
 * Returns the variance of a population,
 * where the population is given as numeric arguments.
 */
public class VARP extends Function {
    
    private static final int[] paramClasses = new int[] {
        6     // [value1, value2, ...]
    };
    
    
    /**
     * Constructor
     */
    public VARP() {
        missArgPolicy   = 1;
        m_paramDefIndex = 98;
        m_paramTypeIndex = 1;
    }
    
    /**
     * Gets the paramater classes of Get.
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }
    
    
    /**
     * Gets the return class of Get.
     */
    public final int getReturnClass() {
        // This function can return one value. So, It is not array.
        return 1;
    }
    
    
    public final boolean isArrayOperator() {
        return true;
    }
    
    
    /**
     * Gets a flag whether this function takes array operands.
     */
    public final boolean isArrayOperand() {
        return false;
    }
    
    
    /**
     * Gets a value from given function data.
     * 
     * @param book    book
     * @param data    function parameters
     * @param len     arguments length
     * @param a1Col   A1 style column index
     * @param a1Row   A1 style row index
     * @param refCol   reference column index
     * @param refRow   reference row index
     * @param refBook  reference book index
     * @param isDefName whether a1Col and a1Row are defined name or not
     * 
     * @return  value   result value
     */
    protected final Object get(ABook book, Object[] data,
            int len, int a1Col, int a1Row, int refCol, int refRow, byte refBook, boolean isDefName) {
        Object result = null;
        try {
            
            // Get double vector parameter converter 
            DoubleArrayParamConverter dpc = getDoubleArrayParamConverter(book);
            dpc.init(len, 0, 0);
            dpc.setExternalStringError(true);
            dpc.setMultiSheetCalc(true);
            
            // Get double vector parameter from a argument list.
            IDerefVector vec = CVFuncUtility.getDoubleParamVector(book, len, data, dpc);
            
            // Calculate the vector
            double d = varp(vec);
            // The vector was built by the converter set up above, so text and other skipped values
            // are not part of the count.
            result = new Double(d);
            
        } catch (FunctionException fe) {
            // Calculation errors become a cell error value of the carried type; any other
            // throwable is logged and mapped to a fixed error code.
            result = new CVErr(fe.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }
        return result;
    }
    
    
    /**
     * Calculate the VARP function.
     * 
     * @param vec   double array which contains the data for calculation.
     */
    public static final synchronized double varp(double[] vec) throws FunctionException {
        double x = SUM.sum(vec);
        double xx = SUMSQ.sumsq(vec);
        
        // The sums above are taken before this check, so an empty array reaches it with both sums
        // computed; the check must stay ahead of the division, which would otherwise be 0/0.
        if (vec.length == 0) {
            throw new FunctionException((byte) 1);
        }
        
        // Population variance by the one-pass formula (n*sum(x^2) - sum(x)^2) / n^2; for 1, 2, 3:
        // (3*14 - 36)/9 = 6/9, about 0.667.
        double result = (vec.length*xx - x*x)/
        ((double) vec.length*vec.length);
        
        // An overflow in the squared sums shows up here as infinity or NaN and is reported as an
        // error code instead of a number.
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        
        return result;
    }
    
    
    /**
     * Calculate the VARP function.
     * 
     * @param vec   double vector which contains the data array for calculation.
     */
    public static final synchronized double varp(IDerefVector vec) throws FunctionException {
        // Same formula as the array overload, but the count comes from the vector, so only the
        // values the converter kept are counted.
        double x = SUM.sum(vec);
        double xx = SUMSQ.sumsq(vec);
        
        int count = vec.getCount();
        
        // An argument list with no numeric values yields count 0 and an error code instead of
        // dividing by zero.
        if (count == 0) {
            throw new FunctionException((byte) 1);
        }
        
        // For count = 2 with values 2 and 4: (2*20 - 36)/4 = 1.
        double result = (count*xx - x*x)/
        ((double) count*count);
        
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        
        return result;
    }
}
