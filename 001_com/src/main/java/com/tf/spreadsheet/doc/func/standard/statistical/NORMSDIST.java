/*
 * Spreadsheet function of one argument that returns the cumulative normal probability for mean 0
 * and sigma 1 by calling NORMDIST.normdist with cumulative set to true.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class NORMSDIST extends Function {
        
    private static final int[] paramClasses = new int[]{1};
    
    public final int[] getParamClasses() {
        return paramClasses;
    }
    
    public final int getReturnClass() {
        return 1;
    }
    
    public NORMSDIST() {
        super.m_paramDefIndex = 25;
        super.m_paramTypeIndex = 1;
    }

	protected final Object get(ABook poBook, Object[] vals, int sheetIndex, int col, int row, int fIndex, int paramCount, byte calcRecalcMode, boolean isArrayOperator) {
        Object ret;
        try {
            DoubleParamConverter converter = getDoubleParamConverter(poBook);
            converter.init(sheetIndex, col, row);
            
            // The FunctionException's error type passes to the CVErr unchanged; other failures are
            // logged and give code 2.
            double z = converter.getDoubleValue(vals[0]);
            ret = new Double(NORMSDIST.normsdist(z));
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch(Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
    public static synchronized double normsdist(double z) throws FunctionException
    {
        // Example: z = 0 equals the mean, so normdist returns 0.5 directly; a z with magnitude
        // 2^31 or more is rejected there with code 5.
        double value = NORMDIST.normdist(z, 0, 1, true);
        // Applies the finite-value guard to what normdist returned, mapping infinity or NaN to
        // code 5.
        if( Double.isInfinite(value)||Double.isNaN(value)) {
            throw new FunctionException((byte) 5);
        }
        return value;
    }
}
