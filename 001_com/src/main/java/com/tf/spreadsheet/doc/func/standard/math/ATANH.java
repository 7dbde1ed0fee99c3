/*
 * Computes the inverse hyperbolic tangent of one numeric argument. get converts the argument to a
 * double and rejects values outside the open interval (−1, 1) with error code 5. Otherwise it
 * evaluates ½·log((1 + x)/(1 − x)), except that values very close to zero are returned unchanged.
 * A FunctionException becomes a CVErr carrying its code; any other Throwable is logged and
 * reported as error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ATANH extends Function {

    public ATANH() {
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
            value = ((Double)conv.getDoubleValue(value1)).doubleValue();

            // Both ends are excluded because at ±1 the quotient inside the logarithm becomes zero
            // or infinite.
            if ((value <= -1) || (value >= 1))
            	throw new FunctionException((byte) 5);
            else {
                // Since atanh(x) = x + x³/3 + …, returning x when |x| is below 1e-7 has a relative
                // error under about 3.4e-15. For example, 0.5 goes through the formula and gives
                // log(3)/2 ≈ 0.5493.
                if(Math.abs(value) < 0.0000001){
                    // very small values are returned unchanged
                }else{
                    // 1/2 * log( (1+x) / (1-x) )	
                    value = Math.log ((1 + value ) / ( 1 - value )) / 2;
                }
                ret = new Double(value);
            }	

        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
            
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }
}
