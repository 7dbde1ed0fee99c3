/*
 * Computes modified duration by taking the Macaulay duration from DURATION.duration and dividing
 * it by 1 + yield/frequency. get reads the same six arguments as DURATION, with basis defaulting
 * to 0, and passes them on with the book's 1904 date option. All checks on coupon, yield,
 * frequency, basis and date order happen inside duration, whose FunctionException becomes a CVErr
 * of its type. Other Throwables are logged and give CVErr type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Modified Macaulay duration of a security.
 */
public class MDURATION extends Function {
    
    /** Parameter classes */
    private static final int[] paramClasses = new int[] { 3, 3, 3, 3, 3, 3 };
    /** Real parameter classes */
    private static final int[] realParamClasses = new int[] { 1, 1, 1, 1, 1, 1 };
    
    public MDURATION(){    
        m_paramDefIndex = 0x35;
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
            // settlement, maturity, coupon, yld, frequency, [basis]
            DoubleParamConverter converter = getExtendedDoubleParamConverter(aBook);
            converter.init(book_idx, row, col, 0, 0);
            
            double settlement = converter.getDoubleValue(args[0]);
            double maturity = converter.getDoubleValue(args[1]);
            double coupon = converter.getDoubleValue(args[2]);
            double yld = converter.getDoubleValue(args[3]);
            
            double dFrequency = converter.getDoubleValue(args[4]);
            int frequency = intValue(dFrequency);
            
            int basis = 0;
            // Basis is read only when a sixth argument is present and is not a MissArg.
            if (args.length == 6 && !(args[5] instanceof MissArg)) {
                double temp = converter.getDoubleValue(args[5]);
                basis = intValue(Double.valueOf(temp));
            }
            
            boolean bUse1904Sys = aBook.getOptions().is1904Date();
            // duration must run before the division below: it rejects any frequency other than 1,
            // 2 or 4, so the divisor never sees frequency 0.
            double duration = DURATION.duration(bUse1904Sys, settlement, maturity, coupon, yld, frequency, basis);
            
            // Example: a Macaulay duration of 5.99 with yield 0.08 and frequency 2 gives 5.99 /
            // 1.04, about 5.76.
            double result = duration / (1 + yld/(double)frequency);
            resultObj = new Double(result);
        } catch (FunctionException fe) {
            resultObj = new CVErr(fe.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            resultObj = new CVErr((byte) 2);
        }

        return resultObj;
    }
}
