/*
 * Computes the price of a security whose first coupon period differs from the regular schedule.
 * get reads nine cell arguments through the book's extended converter and passes them, with the
 * workbook's 1904-date flag, to oddfprice. oddfprice validates the inputs, floors the dates to
 * whole days, and compares the given first coupon with the next coupon date that COUPNCD derives
 * from settlement and maturity. Equal dates delegate to PRICE.price; an earlier first coupon takes
 * the branch labelled long, a later one the branch labelled short. A FunctionException becomes a
 * CVErr of its own type; any other throwable is logged and becomes error 2.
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

public class ODDFPRICE extends Function {
    /**
     * One entry per argument position, nine in all; get treats the ninth, basis, as optional.
     */
    private final static int[] paramClasses = {
        3, 
        3, 
        3, 
        3, 
        3, 
        3, 
        3, 
        3, 
        3,
    };
    
    private final static int[] realParamClasses = {
        1,
        1,
        1,
        1,
        1,
        1,
        1,
        1,
        1,
    };
    
    // // // Constructor
    public ODDFPRICE() {
        super.m_paramDefIndex  = 65;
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
    final protected Object get(ABook book, Object[] params, int sheetIndex,
            int colIndex, int rowIndex, int intersectColIndex, int intersectRowIndex, // for intersect
            byte op, boolean raw) {
        try {
            // init places the converter at this cell's sheet, column and row, and must run before
            // any getDoubleValue call.
            final DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(sheetIndex, colIndex, rowIndex, 0, 0);
            // Gets values
            double pSettlement     = converter.getDoubleValue(params[0]);
            double pMaturity       = converter.getDoubleValue(params[1]);
            double pIssue          = converter.getDoubleValue(params[2]);
            double pFirstCoupon    = converter.getDoubleValue(params[3]);
            double pRate           = converter.getDoubleValue(params[4]);
            double pYield          = converter.getDoubleValue(params[5]);
            double pRedemption     = converter.getDoubleValue(params[6]);
            // Frequency is turned into an int by intValue; it is later used as a divisor of both
            // rate and yield.
            int pFrequency         = intValue(converter.getDoubleValue(params[7]));
            // Basis falls back to 0 when only eight arguments arrive or when the ninth is a
            // MissArg placeholder.
            int pBasis             = (params.length == 9 && !(params[8] instanceof MissArg)) ?
                intValue(Double.valueOf(converter.getDoubleValue(params[8]))) : 0;

            double result = oddfprice(book.getOptions().is1904Date(), pSettlement, pMaturity, pIssue, pFirstCoupon,
                    pRate, pYield, pRedemption, pFrequency, pBasis);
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
    
    private static double oddfprice(boolean use1904, double settlement, double maturity,
            double issue, double first_coupon, double rate, double yld,
            double redemption, int frequency, int basis)
    throws FunctionException {
        // check the constrains for each parameter
        if ((rate < 0) || (yld < 0)) {
            throw new FunctionException((byte) 5);
        }

        if ((basis < 0) || (basis > 4)) {
            throw new FunctionException((byte) 5);
        }

        // The negated comparisons demand issue < settlement < first_coupon < maturity. Equal dates
        // fail this test, and so does a NaN, because every comparison with NaN is false; both
        // raise error 5.
        if (!(maturity > first_coupon) || !(first_coupon > settlement) ||
                !(settlement > issue)) {
            throw new FunctionException((byte) 5);
        }

        double calculated;
        double DFC;
        double dsc;
        double e;
        double A;
        double raised_yld_val;
        double pow_val;

        // only whole days are used
        settlement    = Math.floor(settlement);
        maturity      = Math.floor(maturity);
        issue         = Math.floor(issue);
        first_coupon  = Math.floor(first_coupon);
        
        // This is the regular next coupon date after settlement, on the schedule fixed by maturity
        // and frequency.
        double tmp_first_coupon = Math.floor(COUPNCD.coupncd(use1904, settlement, maturity, frequency, basis));

        // The equal case is priced as a regular bond, so PRICE.price's own checks apply here:
        // settlement above 135, positive redemption, and frequency 1, 2 or 4.
        if (first_coupon == tmp_first_coupon) {
            // If the first coupon is itself the next coupon date
            calculated = PRICE.price(use1904, settlement, maturity, rate, yld,
                    redemption, frequency, basis);
        } else if (first_coupon < tmp_first_coupon) {
            // If long first coupon calculation
            dsc = COUPDAYBS.coupdaybs(use1904, settlement, maturity, frequency, basis);
            // e is a basis-aware day count from settlement to first_coupon, whereas A on the next
            // line is a plain difference of serials.
            e   = DateUtil.getInterval(use1904, settlement, first_coupon, basis);
            A   = first_coupon -
            COUPPCD.couppcd(use1904, settlement, maturity, frequency, basis);
            DFC = COUPDAYS.coupdays(use1904, settlement, maturity, frequency, basis);
            double N = COUPNUM.coupnum(use1904, settlement, maturity, frequency, basis);

            // long first coupon
            double redemption_val = redemption /
            Math.pow((1.0 + (yld / frequency)), (N - 1.0 + (e / DFC)));

            // The first coupon is the regular coupon scaled by A/DFC and discounted e/DFC periods.
            double first_part_val = 100.0 * (A * rate) / (frequency * DFC) /
            Math.pow(((1.0 +  (yld / frequency)) ), (e / DFC));

            double sum_val = 0.0;
            // N is a double, and the loop adds no terms when N < 2. Coupon i is discounted (i − 1)
            // + e/DFC periods.
            for (int i = 2; i <= N; i++) {
                raised_yld_val = (1 + (yld / frequency));
                pow_val = Math.pow(raised_yld_val, ((i - 1) + (e / DFC)));
                sum_val += 100.0 * (rate / frequency) / pow_val;
            }
            // Accrued interest, one coupon times dsc/DFC, is subtracted last.
            calculated = redemption_val + first_part_val + sum_val -
            100.0 * (rate / frequency) * (dsc / DFC);
        } else {
            // short first coupon
            A   = DateUtil.getInterval(use1904, COUPPCD.couppcd(use1904, settlement,
                    maturity, frequency, basis), first_coupon, basis);
            DFC = COUPDAYS.coupdays(use1904, settlement, maturity,
                    frequency, basis);
            double DC = Math.ceil(A / DFC);

            e = DateUtil.getInterval(use1904, settlement, first_coupon, basis);
            // i_max counts coupons on the schedule running from first_coupon to maturity, not from
            // settlement.
            final double i_max = COUPNUM.coupnum(use1904, first_coupon, maturity, frequency, basis);
            // DCS is ceil(e/DFC), where e is the same settlement-to-first-coupon interval computed
            // above.
            double DCS = Math.ceil(
                    DateUtil.getInterval(use1904, settlement, first_coupon, basis) / DFC);
            
            // discounted redemption
            double redemption_val = redemption /
            Math.pow((1.0 + (yld    / frequency)),
                    (i_max + DCS +  (e / DFC)));
            double DSC;
            double sum_val = 0.0;
            // The first period adds DSC/DFC, with DSC measured from issue to the next coupon; each
            // further period adds a full 1.0. With DC = 2, DSC = 90 and DFC = 180 the sum is 1.5.
            for (int i = 1; i <= DC; i++) {
                if (i == 1) {
                    DSC = DateUtil.getInterval(use1904, issue,
                            COUPNCD.coupncd(use1904, settlement, maturity,
                                    frequency, basis), basis);
                    sum_val += (DSC /DFC);
                } else {
                    sum_val += 1.0;
                }
            }

            // The first coupon is the regular coupon times that period sum, discounted e/DFC + DCS
            // periods.
            double first_part_val = 100.0 * (rate / frequency) * sum_val /
            Math.pow((1.0 + (yld / frequency)), (e / DFC) + DCS);

            sum_val = 0.0;
            // Later coupons are discounted i − DCS + e/DFC periods, for i from 2 to i_max.
            for (int i = 2; i <= i_max; i++) {
                raised_yld_val = (1 + (yld / frequency));
                pow_val = Math.pow(raised_yld_val, (i - DCS + (e / DFC)));
                sum_val += (100.0 * rate / frequency) / pow_val;
            }

            // Accrued interest here is one coupon for each of the DC periods.
            calculated = first_part_val + redemption_val + sum_val -
                         100.0 * rate / frequency * DC;
        }

        return calculated;
    }
}
