/*
 * Returns the number of days in the coupon period that contains the settlement date, as a
 * spreadsheet function. get converts the cell arguments to numbers, reads the book's 1904-date
 * flag and passes everything to the static coupdays. coupdays finds the surrounding coupon dates
 * through COUPNCD.coupncd and COUPPCD.couppcd. A FunctionException raised anywhere on that path
 * becomes a CVErr carrying its error type. Any other throwable is logged and becomes error type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class COUPDAYS extends Function {
    private static final int[] paramClasses = { 3,
                                               3,
                                               3,
                                               3};

    private static final int[] realParamClasses = { 1,
                                                   1,
                                                   1,
                                                   1};

    public COUPDAYS() {
        m_paramDefIndex = 0x003F;
        m_paramTypeIndex = 0x0001;
        formatChangePolicy = 1;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get( ABook book, Object[] params,
                               int bookIndex, int row, int col, int extBookIndex,
                               int extLinkIndex, byte refType, boolean isRpnToken) {
        Object result;

        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init( bookIndex, row, col, 0, 0);


            double settlement = converter.getDoubleValue( params[0]);
            double maturity = converter.getDoubleValue( params[1]);
            int frequency = intValue(converter.getDoubleValue( params[2]));
            // The basis argument is optional. When only three arguments are passed, or the fourth
            // is a MissArg, basis 0 is used.
            int basis = (params.length == 4 && !(params[3] instanceof MissArg)) ? intValue(Double.valueOf(converter.getDoubleValue( params[3]))) : 0;

            result = new Double(coupdays( book.getOptions().is1904Date(), settlement, maturity, frequency, basis));

        } catch (FunctionException ex) {
            result = new CVErr(ex.getErrorType());

        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

            result = new CVErr((byte) 2);
        }

        return result;
    }

    /**
     * Both coupon dates are computed before the switch, even though only basis 1 uses them.
     * Because of that, couppcd's checks on frequency, basis and settlement-before-maturity reject
     * bad input for every basis.
     */
    public static double coupdays(boolean is1904, double settlement, double maturity, int frequency, int basis) throws FunctionException {
        double nextCoupon = COUPNCD.coupncd(is1904, settlement, maturity, frequency, basis);
        double previousCoupon = COUPPCD.couppcd(is1904, settlement, maturity, frequency, basis);

        double ret;
        switch (basis) {
        case 1: // (actual/actual)
            ret = nextCoupon - previousCoupon;
            break;

        case 3: // (actual/365)
            ret = (365d / frequency);
            break;

        // Bases 0, 2 and 4 fall here. With frequency 2 this yields 360 / 2 = 180, while basis 3
        // above would give 365 / 2 = 182.5.
        default:
            ret = (360d / frequency);
        }

        return ret;
    }
}
