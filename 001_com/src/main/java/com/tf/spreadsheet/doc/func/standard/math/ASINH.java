/*
 * Computes the inverse hyperbolic sine of one numeric argument. get converts the argument to a
 * double and rejects values below -10000000 or above 1E+154 with error code 5. It then evaluates
 * log(x + sqrt(x² + 1)) and wraps the result in a Double. A thrown FunctionException becomes a
 * CVErr with its code; any other Throwable is logged and mapped to error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ASINH extends Function {

    public ASINH() {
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
            double  value;
            DoubleParamConverter conv = getDoubleParamConverter(abook);

            conv.init(sheet, usingCellRow, usingCellcol);
            value = ((Double)conv.getDoubleValue(dereffedParams[0])).doubleValue();

            // The upper bound keeps x*x finite, since squaring 1E+154 gives 1E+308, just under the
            // largest double.
            if ((value < -10000000) || (value > 1E+154))
                throw new FunctionException((byte) 5);

            // log( x + sqrt(x^2 + 1) )
            value = Math.log(value + Math.sqrt(value*value + 1));

            // For example, x = 1 gives log(1 + 1.4142) ≈ 0.8814, and x = 0 gives 0.
            ret = new Double(value);

        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }
}
