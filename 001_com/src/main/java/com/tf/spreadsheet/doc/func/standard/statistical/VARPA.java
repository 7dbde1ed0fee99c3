package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * VARPA(value1, value2, ...)
 * 
 * Returns the variance of a population( Boolean and Text are considered ),
 * where the population is given as numeric arguments.
 */
public class VARPA extends Function {
    
    private static final int[] paramClasses = new int[] {
        6     // [value1, value2, ...]
    };
    
    
    /**
     * Constructor
     */
    public VARPA() {
        missArgPolicy   = 1;
        m_paramDefIndex = 5;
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
            // Conversion flags: booleans and text are counted as values
            dpc.init(len, data, 0, 16777736);
            // Slot 1 of the converter is given a user-defined value of 0, so the kind of argument
            // mapped to that slot enters the population as zero and still adds to the count.
            dpc.setUserDefinedValue(1, (byte) 0);
            dpc.setMultiSheetCalc(true);
            
            // Get double vector parameter from a argument list.
            IDerefVector vec = CVFuncUtility.getDoubleParamVector(book, len, data, dpc);
            
            // Calculate the vector
            double d = VARP.varp(vec);
            result = new Double(d);
            
        } catch (FunctionException fe) {
            result = new CVErr(fe.getErrorType());
        } catch (Throwable e) {
            // Unexpected failures are logged with their stack trace before they are turned into an
            // error value, so the cell never sees a raw exception.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }
        return result;
    }
    
}
