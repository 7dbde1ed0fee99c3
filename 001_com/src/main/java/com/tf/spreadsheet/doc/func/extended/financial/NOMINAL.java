/*
 * Inverts the effective-rate formula: nominal = ((1 + effect)^(1/n) - 1) * n. It extends
 * FFunction, yet get follows the same steps as the other functions here. Both arguments are read
 * through a DoubleParamConverter bound to the calling cell. A FunctionException maps to a CVErr of
 * its type, and other Throwables are logged and map to CVErr type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Nominal annual interest rate from an effective rate and the number of compounding periods.
 */
public class NOMINAL extends FFunction {
    
    /** Parameter classes */
    private static final int[] paramClasses = new int[] { 3, 3 };
    /** Real parameter classes */
    private static final int[] realParamClasses = new int[] { 1, 1 };
    
    public NOMINAL(){
        m_paramDefIndex = 1;
        m_paramTypeIndex = 1;
        formatChangePolicy = 1;
    }
    
    // @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
    public final int[] getParamClasses(){ return paramClasses; }
    // @see com.tf.spreadsheet.doc.func.Function#getRealParamClasses()
    public final int[] getRealParamClasses(){ return realParamClasses; }
    // @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
    public final int getReturnClass(){ return 1; }
    
    // @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
    protected final Object get(ABook aBook, Object args[], int book_idx, int row, int col, int endRow, int endCol, byte path, boolean array) {
        Object resultObj;
        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(aBook);
            converter.init(book_idx, row, col, 0, 0);

            double dEffectRate = converter.getDoubleValue(args[0]);
            double dCompPeriods = converter.getDoubleValue(args[1]);
            
            double nominal;
            // The period threshold is tested before validation, so a period count at or above it
            // returns 0 even when the effect rate is not positive.
            if (dCompPeriods >= 9.2233720368547758E+018) { // extreme period counts give zero
                nominal = 0.0D;
            } else if (dEffectRate <= 0 || dCompPeriods < 1) {
                throw new FunctionException((byte) 5);
            } else {
                
                // The period count is used as a double without truncation. Example: effect
                // 0.053543 with 4 periods gives (1.053543^0.25 - 1) * 4, about 0.0525.
                nominal = (java.lang.Math.pow(dEffectRate + 1.0D, 1.0D / dCompPeriods) - 1.0D) * dCompPeriods;
                
                // Results at or below 1e-16 are set to exactly 0, so tiny values from pow come
                // back as zero rather than as a small residue.
                if (nominal <= 1.0E-016){
                    nominal = 0;
                }
            }
            
            resultObj = new Double(nominal);
        } catch (FunctionException fe) {
            resultObj = new CVErr(fe.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            resultObj = new CVErr((byte) 2);
        }

        return resultObj;
    }
}
