/*
 * Computes Macaulay duration in years for a bond, using a redemption of 100. get reads settlement,
 * maturity, coupon, yield, frequency and an optional basis (default 0) through a converter bound
 * to the calling cell, then calls duration with the book's 1904 date option. MDURATION reuses
 * duration directly. duration validates its inputs, floors both dates and takes coupon-schedule
 * figures from COUPDAYSNC, COUPDAYS and COUPNUM before discounting each cash flow.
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
 * Macaulay duration of a security with periodic interest payments.
 */
public class DURATION extends Function {
    
    /** Parameter classes */
    private static final int[] paramClasses = new int[] { 3, 3, 3, 3, 3, 3 };
    /** Real parameter classes */
    private static final int[] realParamClasses = new int[] { 1, 1, 1, 1, 1, 1 };
    
    public DURATION(){    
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
            // Basis is read only when a sixth argument is present and is not a MissArg, so an
            // omitted basis stays 0.
            if (args.length == 6 && !(args[5] instanceof MissArg)) {
                double temp = converter.getDoubleValue(args[5]);
                basis = intValue(Double.valueOf(temp));
            }
            
            boolean bUse1904Sys = aBook.getOptions().is1904Date();
            
            double result = duration(bUse1904Sys, settlement, maturity, coupon, yld, frequency, basis);
            resultObj = new Double(result);
        } catch (FunctionException fe) {
            resultObj = new CVErr(fe.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            resultObj = new CVErr((byte) 2);
        }

        return resultObj;
    }
    
    /**
     * Public so MDURATION can share it. It throws error type 5 for a negative coupon or yield, a
     * frequency other than 1, 2 or 4, a basis outside 0 to 4, or a settlement that is not before
     * maturity.
     */
    public static double duration(boolean bUse1904Sys, double settlement, double maturity, double coupon, double yld, int frequency, int basis) throws FunctionException {
        // Validate parameters
        if (coupon < 0 || yld < 0)
            throw new FunctionException((byte) 5);
            
        if (frequency != 1 && frequency != 2 && frequency != 4)
            throw new FunctionException((byte) 5);
            
        if (basis < 0 || basis > 4)
            throw new FunctionException((byte) 5);
        
        if (settlement >= maturity)
            throw new FunctionException((byte) 5);

        settlement = Math.floor(settlement);
        maturity = Math.floor(maturity);

        // The actual formula 
        double coupdaysnc = COUPDAYSNC.coupdaysnc(bUse1904Sys, settlement, maturity, frequency, basis);
        double coupdays = COUPDAYS.coupdays(bUse1904Sys, settlement, maturity, frequency, basis);
        double coupnum = COUPNUM.coupnum(bUse1904Sys, settlement, maturity, frequency, basis);
        // The exponent coupnum - 1 + coupdaysnc/coupdays is the time, in coupon periods, from
        // settlement to the last payment. tw is that time multiplied by the redemption of 100
        // discounted over it.
        double tw = (coupnum - 1 + coupdaysnc/coupdays) * 100 / Math.pow(1 + yld / (double)frequency, coupnum - 1 + coupdaysnc/coupdays);
        double tz = 0.0;
        // tz sums over each coupon i from 1 to coupnum. Each term is the discounted coupon 100 *
        // coupon / frequency multiplied by its time i - 1 + coupdaysnc/coupdays, so every cash
        // flow is weighted by when it arrives.
        for (int i = 1; i <= coupnum; i++) {
            tz += 100 * coupon / ((double)frequency * Math.pow(1 + yld/(double)frequency, i - 1 + coupdaysnc/coupdays)) * (i - 1 + coupdaysnc/coupdays);
        }
        // ty and tx repeat the same discounted amounts without the time weights; their sum is the
        // price used as the denominator.
        double ty = 100 / Math.pow(1 + yld/(double)frequency, coupnum - 1 + coupdaysnc/coupdays);
        double tx = 0.0;
        for (int i = 1; i <= coupnum; i++)
            tx += 100 * coupon / ((double)frequency * Math.pow(1 + yld/(double)frequency, i - 1 + coupdaysnc/coupdays));
        // The weighted sum divided by the price is the duration in coupon periods, and dividing by
        // frequency turns it into years. Example: one remaining annual payment (coupnum 1,
        // coupdaysnc equal to coupdays) has time 1, so the ratio is 1 and the duration is 1 year.
        return(tz + tw) / (ty + tx)/(double)frequency;
    }
}
