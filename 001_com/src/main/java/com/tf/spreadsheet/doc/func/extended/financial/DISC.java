/*
 * Computes a security's discount rate: the gap between redemption and price, divided by redemption
 * times the year fraction from settlement to maturity. The engine calls get with the evaluated
 * arguments. A DoubleParamConverter bound to the calling cell turns each argument into a double,
 * the optional basis defaults to 0, and the book's 1904 date option is passed on to
 * YEARFRAC.yearfrac. A FunctionException becomes a CVErr with its error type; any other Throwable
 * is logged and becomes CVErr type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.extended.date.YEARFRAC;

/**
 * Discount rate of a security.
 */
public class DISC extends Function{
    
    /** Parameter classes */
    private static final int[] paramClasses = new int[] { 3, 3, 3, 3, 3 };
    /** Real parameter classes */
    private static final int[] realParamClasses = new int[] { 1, 1, 1, 1, 1 };
    
    public DISC(){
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
    protected final Object get(ABook book, Object args[], int book_idx, int row, int col, int endRow, int endCol,
            byte path, boolean array) {
        Object resultObj;
        try {
            // settlement, maturity, pr, redemption, [basis]
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            // The converter is bound to the calling cell's book index, row and column before any
            // argument is read through it.
            converter.init(book_idx, row, col, 0, 0);

            double settlement = converter.getDoubleValue(args[0]);
            double maturity = converter.getDoubleValue(args[1]);
            double pr = converter.getDoubleValue(args[2]);
            double redemption = converter.getDoubleValue(args[3]);
            
            int basis = 0;
            // Basis is read only when a fifth argument exists and is not a MissArg placeholder, so
            // an omitted or empty basis stays 0.
            if (args.length == 5 && !(args[4] instanceof MissArg)){
                double basisDouble = converter.getDoubleValue(args[4]);
                basis = intValue(basisDouble);
            }
            
            boolean bUse1904Sys = book.getOptions().is1904Date();
            
            // A non-positive price or redemption raises error type 5 before any date work, which
            // also keeps redemption from being zero in the divisor below.
            if (pr <= 0 || redemption <= 0)
                throw new FunctionException((byte) 5);
            
            // Flooring drops any time-of-day part of the serial dates, so 40000.75 becomes day
            // 40000.
            settlement = Math.floor(settlement);
            maturity = Math.floor(maturity);
            
            // Example: pr 97.975, redemption 100 and a year fraction of 0.5 give (100 - 97.975) /
            // (0.5 * 100) = 0.0405.
            double result = (redemption - pr)/(YEARFRAC.yearfrac(bUse1904Sys, true, settlement, maturity, basis) * redemption);
            resultObj = new Double(result);
        } catch (FunctionException fe) {
            resultObj = new CVErr(fe.getErrorType());
        } catch (Throwable t) {
            // Unexpected failures are logged under the CALC category and reported as error type 2
            // instead of propagating. These include an args array shorter than four or an
            // exception from yearfrac.
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            resultObj = new CVErr((byte) 2);
        }

        return resultObj;
    }
}
