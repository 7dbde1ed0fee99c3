/*
 * Computes the arc cosine of one numeric argument for the spreadsheet calculator. get converts the
 * dereferenced argument to a double through the workbook's DoubleParamConverter. It rejects
 * anything outside [-1, 1] with error code 5 and otherwise returns Math.acos as a Double in
 * radians. Failures are never thrown out of get: a FunctionException becomes a CVErr with its own
 * code, and any other Throwable is logged and reported as error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class ACOS extends Function {

    public ACOS() {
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
            
            // The converter is set up with the sheet and the calling cell's coordinates before any
            // argument is converted.
            conv.init(sheet, usingCellRow, usingCellcol);
            value = conv.getDoubleValue(value1);

            // Out-of-domain input comes back as an error value rather than being thrown, so 1.5
            // yields error code 5.
            if ((value < -1) || (value > 1))
                ret = new CVErr((byte) 5);
            else {
                // The result lies in [0, π]; 0.5 gives about 1.0472 (π/3).
                value = Math.acos(value);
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
