/*
 * Computes the interest rate of a fully invested security: the gain over the investment, scaled by
 * days per year over the days held. get reads settlement and maturity as ints, investment and
 * redemption as doubles, and an optional basis (default 0) through a converter bound to the
 * calling cell. It then asks DateUtil for the year length and the interval under that basis and
 * the book's 1904 setting. A FunctionException becomes a CVErr of its type; other Throwables are
 * logged and give CVErr type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.financial.DateUtil;

/**
 * Interest rate of a fully invested security.
 */
public class INTRATE extends Function {
    
    /** Parameter classes */
    private static final int[] paramClasses = new int[] { 3, 3, 3, 3, 3 };
    /** Real parameter classes */
    private static final int[] realParamClasses = new int[] { 1, 1, 1, 1, 1 };
    
    public INTRATE(){
        m_paramDefIndex = 0x1b;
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
            // settlement, maturity, investment, redemption, [basis]
            DoubleParamConverter converter = getExtendedDoubleParamConverter(aBook);
            converter.init(book_idx, row, col, 0, 0);

            // Dates pass through intValue, so they are whole day numbers by the time DateUtil sees
            // them; they are cast back to double for its calls.
            int settlement = intValue(converter.getDoubleValue(args[0]));
            int maturity = intValue(converter.getDoubleValue(args[1]));
            double investment = converter.getDoubleValue(args[2]);
            double redemption = converter.getDoubleValue(args[3]);
            int basis = 0;
            // Basis is read only for a fifth argument that is not a MissArg, so an omitted basis
            // stays 0.
            if (args.length == 5 && !(args[4] instanceof MissArg)){
                double basisDouble = converter.getDoubleValue(args[4]);
                basis = intValue(basisDouble);
            }
            
            boolean bUse1904Sys = aBook.getOptions().is1904Date();
            
            // A non-positive investment or redemption is error type 5; requiring a positive
            // investment also keeps the first divisor nonzero.
            if (investment <= 0 || redemption <= 0)
                throw new FunctionException((byte) 5);
            
            // Example: investment 1000000, redemption 1014420, 360 days per year and 90 days held
            // give 0.01442 * 4 = 0.05768.
            double result = ((redemption - investment)/investment) *
                (DateUtil.getDaysPerYear(bUse1904Sys, (double)settlement, (double)maturity, basis)/DateUtil.getInterval(bUse1904Sys, (double)settlement, (double)maturity, basis));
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
