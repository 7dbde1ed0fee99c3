/*
 * Computes the angle of the point (x, y), with the first argument as x and the second as y, giving
 * radians in (−π, π]. get converts both arguments with one DoubleParamConverter, handles x = 0 on
 * its own, and otherwise corrects atan(y / x) into the right quadrant. Errors come back as CVErr
 * values. Both arguments zero gives error code 1; a non-finite result or an unexpected Throwable
 * gives error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ATAN2 extends Function {

    public ATAN2() {
        missArgPolicy = 1;
        super.m_paramDefIndex = 1;
        super.m_paramTypeIndex = 1;
    }

    /**
    * get the parameter classes.
    * @return array of all the parameter type supported by this function.
    **/
    public final int[] getParamClasses() {
        return paramClasses;
    }
    private static final int[] paramClasses = {
            1,
            1,
    };
    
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
            double result;
            double value1, value2;
            DoubleParamConverter conv = getDoubleParamConverter(abook);

            conv.init(sheet, usingCellRow, usingCellcol);
            value1 = ((Double)conv.getDoubleValue(dereffedParams[0])).doubleValue();
            value2 = ((Double)conv.getDoubleValue(dereffedParams[1])).doubleValue();

            // On the vertical axis the angle is ±π/2, chosen by the sign of y, because y / x
            // cannot be formed.
            if (value1 == 0) {
                // 0/0 is not allowed
                if (value2 == 0) {
                    throw new FunctionException((byte) 1);
                }

                if (value2 < 0){
                    result = -Math.PI / 2;
                }else{
                    result = Math.PI/2;
                }
            }
            else {
                result = Math.atan(value2 / value1);

                // On its own, atan covers only the right half-plane. For negative x, π is added
                // when y ≥ 0 and subtracted when y < 0. For example, x = −1, y = 1 gives −π/4 + π
                // ≈ 2.3562, and x = −1, y = 0 gives π.
                if (value1 < 0) {
                    if (value2 < 0){
                        result -= Math.PI;
                    }else{
                        result += Math.PI;
                    }
                }
            
                if(Double.isNaN(result) || Double.isInfinite(result)){
                    throw new FunctionException((byte) 2);
                }
            }


            ret = new Double(result);

        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }

}
