/*
 * Spreadsheet function giving the days from the coupon date before settlement up to settlement.
 * get reads the four arguments through the extended DoubleParamConverter and hands them to
 * coupdaybs. coupdaybs checks them, finds the previous coupon date with COUPPCD.couppcd, and
 * counts the days to settlement with DateUtil.getInterval under the chosen basis. A
 * FunctionException becomes a CVErr of its error type, and any other Throwable is logged and
 * becomes error 2.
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
 * Spreadsheet function returning the number of days from the beginning of the coupon period to the
 * settlement date.
 */
public class COUPDAYBS extends Function {
    private static final int[] paramClasses = { 3,
                                               3,
                                               3,
                                               3};

    private static final int[] realParamClasses = { 1,
                                                   1,
                                                   1,
                                                   1};

    public COUPDAYBS() {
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
            // The converter is set to the calling cell before any argument is read.
            converter.init( bookIndex, row, col, 0, 0);


            double settlement = converter.getDoubleValue( params[0]);
            double maturity = converter.getDoubleValue( params[1]);
            int frequency = intValue(converter.getDoubleValue( params[2]));
            // Basis defaults to 0 when only three arguments are given or the fourth is omitted.
            int basis = (params.length == 4 && !(params[3] instanceof MissArg)) ? intValue(Double.valueOf(converter.getDoubleValue( params[3]))) : 0;

            result = new Double(coupdaybs( book.getOptions().is1904Date(), settlement, maturity, frequency, basis));

        } catch (FunctionException ex) {
            result = new CVErr(ex.getErrorType());

        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

            result = new CVErr((byte) 2);
        }

        return result;
    }

    public static double coupdaybs(boolean is1904, double settlement, double maturity, int frequency, int basis) throws FunctionException {
        // Only frequencies 1, 2 and 4 pass; any other value gives error 5.
        if (frequency != 1 && frequency != 2 && frequency != 4) {
            throw new FunctionException((byte) 5);
        }

        if (basis < 0 || basis > 4) {
            throw new FunctionException((byte) 5);
        }

        // Equal dates fail too, because settlement must be strictly before maturity.
        if (settlement >= maturity) {
            throw new FunctionException((byte) 5);
        }

        // Flooring drops any time of day, so 45000.6 becomes 45000. It runs after the order check,
        // which compares the raw values.
        settlement = Math.floor(settlement);
        maturity = Math.floor(maturity);

        // The day count uses the same basis and runs from the previous coupon date to settlement.
        double previousCoupon = COUPPCD.couppcd(is1904, settlement, maturity, frequency, basis);
        return DateUtil.getInterval(is1904, previousCoupon, settlement, basis);
    }
}
