/*
 * Computes the effective annual rate (1 + nominal/n)^n - 1 from a nominal rate and a number of
 * compounding periods. get reads both values through a converter bound to the calling cell,
 * validates them and builds the result inline. A FunctionException becomes a CVErr with its type;
 * other Throwables are logged and give CVErr type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Effective annual interest rate from a nominal rate and the number of compounding periods.
 */
public class EFFECT extends Function {
    
    /** Parameter classes */
    private static final int[] paramClasses = new int[] { 3, 3 };
    /** Real parameter classes */
    private static final int[] realParamClasses = new int[] { 1, 1 };
    
    public EFFECT(){
        m_paramDefIndex = 1;
        m_paramTypeIndex = 1;
        formatChangePolicy = 1;
    }
    
    // @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
    public final int[] getParamClasses(){
        return paramClasses;
    }
    
    // @see com.tf.spreadsheet.doc.func.Function#getRealParamClasses()
    public final int[] getRealParamClasses(){
        return realParamClasses;
    }
    
    // @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
    public final int getReturnClass(){
        return 1;
    }
    
    // @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
    protected final Object get(ABook aBook, Object args[], int book_idx, int row, int col, int endRow, int endCol, byte path, boolean array) {
        Object resultObj;
        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(aBook);
            converter.init(book_idx, row, col, 0, 0);

            double nominalRate = converter.getDoubleValue(args[0]);
            double dNperiods = converter.getDoubleValue(args[1]);
            
            // A non-positive rate or fewer than one period raises error type 5. The check uses the
            // raw double, so 0.5 periods is rejected while 1.5 passes.
            if ((nominalRate <= 0) || (dNperiods < 1))
                throw new FunctionException((byte) 5);
                
            // The cast truncates toward zero, so 4.9 periods counts as 4, and both the divisor and
            // the exponent use this truncated count.
            int nperiods = (int)dNperiods;
            
            double t1 = nominalRate;
            double t2 = (double)nperiods;
            double t3 = t1/t2 + 1.0;
            double t4 = Math.floor(t2);
            // Example: nominal 0.0525 with 4 periods gives 1.013125^4 - 1, about 0.053543.
            double db = Math.pow(t3, t4) - 1.0;
            resultObj = new Double(db);
        } catch (FunctionException fe) {
            resultObj = new CVErr(fe.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            resultObj = new CVErr((byte) 2);
        }

        return resultObj;
    }
}
