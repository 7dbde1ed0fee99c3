package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * CEILING function: rounds a number up in magnitude to the next multiple of the significance.
 */
public class CEILING extends Function {

    public CEILING() {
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
            double number, significance;
            DoubleParamConverter conv = getDoubleParamConverter(abook);

            conv.init(sheet, usingCellRow, usingCellcol);
            number = ((Double)conv.getDoubleValue(dereffedParams[0])).doubleValue();
            significance = ((Double)conv.getDoubleValue(dereffedParams[1])).doubleValue();

            double y;
            
            // a zero significance gives zero regardless of the number
            if (significance == 0) {
                y = 0;
                
            // both numbers must have the same sign
            } else if (((number < 0) ^ (significance < 0))) {
                throw new FunctionException((byte) 5);
            } else {
                // The rounding is done on magnitudes and the sign restored at the end, so negative
                // numbers round away from zero: -2.5 with -1 gives -3.
                boolean isNegative = (number < 0);
                number = Math.abs(number);
                significance = Math.abs(significance);
                
                y = number / significance;
                double floored = Math.floor(y);
                // A fractional part of the quotient steps up to the next multiple; 2.5 with
                // significance 1 gives 3. A quotient within rounding error of a whole number, as
                // 2.1 / 0.7 gives, counts as exact and is kept.
                if (y - floored > 4 * Math.ulp(y)) y = floored + 1;
                else                 y = floored;
                y *= significance;
                y = isNegative ? -y : y;
            }

            ret = new Double(y);

        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }

}
