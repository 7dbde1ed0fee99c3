/*
 * Counts the coupons payable between settlement and maturity, as a spreadsheet function. get
 * converts the arguments, using basis 0 when the basis is omitted or a MissArg, and calls the
 * static coupnum with the book's 1904-date flag. coupnum validates the input and estimates the
 * count from a 30-day-month interval. It then raises the count by stepping whole coupon periods
 * back from maturity until the date reached is on or before settlement. For that check, toDate
 * turns a serial into calendar fields, and couponKey turns those fields, shifted back some months,
 * into a comparable integer.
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

import java.util.Calendar;
import java.util.GregorianCalendar;

public class COUPNUM extends Function {
    private static final int[] paramClasses = { 3,
                                               3,
                                               3,
                                               3};

    private static final int[] realParamClasses = { 1,
                                                   1,
                                                   1,
                                                   1};

    public COUPNUM() {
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
            int basis = (params.length == 4 && !(params[3] instanceof MissArg)) ? intValue(Double.valueOf(converter.getDoubleValue( params[3]))) : 0;

            result = new Double(coupnum( book.getOptions().is1904Date(), settlement, maturity, frequency, basis));

        } catch (FunctionException ex) {
            result = new CVErr(ex.getErrorType());

        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

            result = new CVErr((byte) 2);
        }

        return result;
    }

    public static double coupnum(boolean is1904, double settlement, double maturity, int frequency, int basis) throws FunctionException {
        if (frequency != 1 && frequency != 2 && frequency != 4) {
            throw new FunctionException((byte) 5);
        }

        if (basis < 0 || basis > 4) {
            throw new FunctionException((byte) 5);
        }

        if (settlement >= maturity) {
            throw new FunctionException((byte) 5);
        }

        settlement = Math.floor(settlement);
        maturity = Math.floor(maturity);

        // Number of months in one coupon period (12 / frequency).
        int divisor;
        if (frequency == 1) {
            divisor = 12;
        } else if (frequency == 2) {
            divisor = 6;
        } else {
            divisor = 3;
        }

        // The interval is always counted with basis 0, in 30-day months.
        double interval = DateUtil.getInterval(is1904, settlement, maturity, 0);
        // The interval is divided by the period length in 30-day months. For example, an interval
        // of 540 with divisor 6 gives ceil(540 / 180) = 3.
        double count = Math.ceil(interval / ((double) divisor * 30));
        // 30-day months can leave the count short near month ends, so the coupon date that many
        // periods before maturity is checked against the settlement date.
        int[] mat = toDate(is1904, maturity);
        int setKey = couponKey(toDate(is1904, settlement), 0);
        // Each pass asks whether the coupon date lying count periods before maturity still falls
        // after settlement; if it does, one more coupon lies in range. The loop only ever raises
        // count.
        while (couponKey(mat, (int) count * divisor) > setKey) {
            count++;
        }
        return count;
    }

    /**
     * In the 1900 system, serials below 60 are counted from 31 Dec 1899 and larger ones from 30
     * Dec 1899, so 59 maps to 28 Feb 1900 and 61 maps to 1 Mar 1900. The 1904 system counts from 1
     * Jan 1904. The returned array holds year, zero-based month, day and that month's length.
     */
    private static int[] toDate(boolean is1904, double serial) {
        int days = (int) serial;
        Calendar cal = is1904 ? new GregorianCalendar(1904, Calendar.JANUARY, 1)
                : new GregorianCalendar(1899, Calendar.DECEMBER, days < 60 ? 31 : 30);
        cal.add(Calendar.DATE, days);
        return new int[] { cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE),
                cal.getActualMaximum(Calendar.DAY_OF_MONTH) };
    }

    private static int couponKey(int[] date, int monthsBack) {
        // m counts months from year 0, so subtracting monthsBack can cross a year boundary; for
        // example, 31 Aug 2025 minus 6 months gives February 2025.
        int m = date[0] * 12 + date[1] - monthsBack;
        int last = new GregorianCalendar(m / 12, m % 12, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        // A date on the last day of its month maps to the last day of the target month; otherwise
        // the day is clamped to that month's length, so 31 Aug 2025 becomes 28 Feb 2025. The key
        // year*10000 + zero-based month*100 + day orders the same way as the dates themselves.
        int day = date[2] == date[3] ? last : Math.min(date[2], last);
        return (m / 12) * 10000 + (m % 12) * 100 + day;
    }

}
