/*
 * Prices a security that pays regular periodic coupons. get converts seven arguments and defaults
 * basis to 0 when the seventh is absent or a MissArg. It then calls the static price, which
 * ODDFPRICE also calls directly when its first coupon falls on the regular next coupon date. price
 * checks its inputs, floors both dates, takes period measures from COUPDAYSNC, COUPDAYS, COUPNUM
 * and COUPDAYBS, and returns the discounted redemption plus the discounted coupons minus accrued
 * interest. A FunctionException becomes a CVErr of its type; any other throwable is logged and
 * yields error 2.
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
 * This class implements the "PRICE" function. 
 * 
 */
public class PRICE extends Function {
    // // // Parameter class
    /** parameter classes */
    private final static int[] paramClasses =  {
        3,
        3,
        3,
        3,
        3,
        3,
        3,
    };
    
    /** real parameter classes */
    private final static int[] realParamClasses = {
        1,
        1,
        1,
        1,
        1,
        1,
        1,
    };
    
    // // // Constructor
    public PRICE() {
        super.m_paramDefIndex  = 59;
        super.m_paramTypeIndex = 1;
        formatChangePolicy = 1;
    }
    
    // // // Override parameter types
    /** @override */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /** @override */
    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    /** @override */
    public final int getReturnClass() {
        return 1;
    }
    
    // // // Implement the operation
    /** @override */
    protected final Object get(ABook book, Object[] params, int sheetIndex,
            int colIndex, int rowIndex, int intersectColIndex, int intersectRowIndex, // for intersect
            byte op, boolean raw) {
        try {
            // The converter is positioned at the calling cell before any argument is read.
            final DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(sheetIndex, colIndex, rowIndex, 0, 0);
            // Gets values
            double pSettlement     = converter.getDoubleValue(params[0]);
            double pMaturity       = converter.getDoubleValue(params[1]);
            double pRate           = converter.getDoubleValue(params[2]);
            double pYield          = converter.getDoubleValue(params[3]);
            double pRedemption     = converter.getDoubleValue(params[4]);
            int pFrequency         = intValue(converter.getDoubleValue(params[5]));
            int pBasis             = (params.length == 7 && !(params[6] instanceof MissArg)) ?
                intValue(Double.valueOf(converter.getDoubleValue(params[6]))) : 0;
            
            double result = price(book.getOptions().is1904Date(), pSettlement, pMaturity, pRate,
                    pYield, pRedemption, pFrequency, pBasis);
            return (new Double(result));
        } catch (FunctionException excpt) {
            return new CVErr(excpt.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }
    
    ////////////////////////////////////////////////////
    // Related to Financial functions

    public static double price(boolean use1904, double settlement, double maturity, double rate,
            double yld, double redemption, int frequency, int basis)
    throws FunctionException{
        // Serials at or below 135 are rejected before any other check runs.
        if (settlement <= 135.0) {
            throw new FunctionException((byte) 5);
        }
        if ((yld < 0) || (rate < 0) || (redemption <= 0)) {
            throw new FunctionException((byte) 5);
        }
        // Only 1, 2 and 4 pass, so frequency is never zero when used as a divisor below; a
        // frequency of 3 raises error 5.
        if ((frequency != 1 && frequency != 2) && (frequency != 4)) {
            throw new FunctionException((byte) 5);
        }
        if ((basis < 0) || (basis > 4)) {
            throw new FunctionException((byte) 5);
        }

        // Only the two dates are floored, and only after validation; the COUP* helpers receive the
        // whole-day values.
        settlement = Math.floor(settlement);
        maturity   = Math.floor(maturity);
        double DSC = COUPDAYSNC.coupdaysnc(use1904, settlement, maturity, frequency, basis);
        double E   = COUPDAYS.coupdays(use1904, settlement, maturity, frequency, basis);
        double N   = COUPNUM.coupnum(use1904, settlement, maturity, frequency, basis);
        double A   = COUPDAYBS.coupdaybs(use1904, settlement, maturity, frequency, basis);
        double d1   = 0.0;

        // discounted redemption
        d1 = redemption / Math.pow((1.0 + yld / frequency), (N - 1.0 + DSC / E));

        // discounted coupons
        double d2 = 0.0;
        // Coupon i is discounted i − 1 + DSC/E periods. With N = 3 and DSC/E = 0.25 the exponents
        // are 0.25, 1.25 and 2.25, so the last coupon shares the redemption's exponent.
        for (int i = 1; i <= N; i++) {
            d2 += (100.0 * rate / frequency) /
            Math.pow((1.0 + (yld / frequency)), (i - 1 + (DSC / E)));
        }

        // accrued interest
        double d3 = A / E * (100.0 * (rate / frequency));

        return (d1 + d2 - d3);
    }
}
