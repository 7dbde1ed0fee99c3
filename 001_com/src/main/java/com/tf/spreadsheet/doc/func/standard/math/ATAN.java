/*
 * Computes the arc tangent of one numeric argument. get primes the workbook's DoubleParamConverter
 * with the calling cell, converts the argument, and hands it to the atan helper. That helper calls
 * Math.atan and throws error code 2 for a non-finite result. Each FunctionException becomes a
 * CVErr with its code, and any other Throwable is logged and reported as error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ATAN extends Function {

    public ATAN() {
        super.m_paramDefIndex = 0;
        super.m_paramTypeIndex = 1;
    }
    
    /**
     * get the parameter classes.
     * @return array of all the parameter type supported by this function.
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }
    private static final int[] paramClasses = {
            1};
            
    /**
     * Get the return type of this function.
     * @return The return type.
     */
    public final int getReturnClass() {
        return 1;
    }
    
    /**
     * retrieve the result.
     * @return object
     */
    protected final Object get(ABook abook, Object[] dereffedParams, int sheet, 
            int usingCellRow, int usingCellcol, int nthArg, int rによ参照数, byte rによる参照のVarType, boolean これはredimFriendlyな参照なのか)
    {
        Object ret = null;
        
        try {
            double value;
            Object value1 = dereffedParams[0];
            DoubleParamConverter conv = getDoubleParamConverter(abook);

            conv.init(sheet, usingCellRow, usingCellcol);
            value = conv.getDoubleValue(value1);
            
            // There is no domain check, so any number is accepted; 1 gives about 0.7854 (π/4).
            ret = new Double(atan(value));

        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
            
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }
    
    /**
     * The method is synchronized on the class, so concurrent calculations pass through it one at a
     * time. Math.atan maps every finite or infinite input into [-π/2, π/2], so only a NaN input
     * reaches the throw.
     */
    private static synchronized double atan (double value) throws FunctionException {
    	double ret = Math.atan(value);
    	
		if (Double.isNaN(ret) || Double.isInfinite(ret)) {
			throw new FunctionException((byte) 2);
		}
		
		return ret;
    }
    
}
