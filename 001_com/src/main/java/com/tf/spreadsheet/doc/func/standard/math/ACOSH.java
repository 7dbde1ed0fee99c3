/*
 * Computes the inverse hyperbolic cosine of one numeric argument. get converts the argument to a
 * double and requires it to lie between 1 and 1E+154. It then evaluates log(x + sqrt(x² − 1)) and
 * wraps the result in a Double. Out-of-range input and any other failure come back as CVErr values
 * instead of exceptions.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ACOSH extends Function {

    public ACOSH() {
        super.m_paramDefIndex = 0;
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
            1};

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

            // The upper bound keeps x*x at or below 1E+308, inside the double range, so the square
            // root stays finite. The lower bound keeps the radicand non-negative. For example, x =
            // 2 gives log(2 + 1.7321) ≈ 1.3170, and x = 1 gives 0.
            if ((value < 1) || (value > 1E+154)) 
                throw new FunctionException((byte) 5);

            // log( x + sqrt(x^2 - 1) )
            value = Math.log(value + Math.sqrt(value*value -1));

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
