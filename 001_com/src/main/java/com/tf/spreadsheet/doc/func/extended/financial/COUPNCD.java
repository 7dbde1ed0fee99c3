/*
 * Computes the first coupon date after settlement, as a spreadsheet function. get converts the
 * arguments, using basis 0 when the basis is omitted or a MissArg, and passes the book's 1904-date
 * flag to the static coupncd. coupncd starts from the previous coupon date given by
 * COUPPCD.couppcd, which also validates frequency, basis and the settlement/maturity order. It
 * then moves that date forward by one coupon period and aligns the day of month with the maturity
 * date. A FunctionException becomes a CVErr with its error type, and other throwables are logged
 * and become error type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.GregorianCalendar;

public class COUPNCD extends Function {
    private static final int[] paramClasses = { 3,
                                                3,
                                                3,
                                                3};

    private static final int[] realParamClasses = { 1,
                                                    1,
                                                    1,
                                                    1};

    public COUPNCD() {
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

            result = new Double(coupncd( book.getOptions().is1904Date(), settlement, maturity, frequency, basis));

        } catch (FunctionException ex) {
            result = new CVErr(ex.getErrorType());

        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

            result = new CVErr((byte) 2);
        }

        return result;
    }

    public static double coupncd(boolean is1904, double settlement, double maturity, int frequency, int basis) throws FunctionException {
        double couppcd = COUPPCD.couppcd(is1904, settlement, maturity, frequency, basis);

        try {
            // decodeDate returns an array whose entries 1, 2 and 3 are used here as year, month (1
            // to 12) and day. This is the same order in which encodeDate and getDaysInMonth take
            // them.
            int[] time1 = SerialNumberConverter.decodeDate(is1904, couppcd);
            int couppMonth = time1[2];
            // 12 / frequency is 12, 6 or 3 months, and it cannot divide by zero because couppcd
            // has already rejected every other frequency. The sum is at most 24, so one wrap into
            // the next year is enough; for example, November plus 3 gives month 2 of the following
            // year.
            couppMonth += 12 / frequency;

            if (couppMonth > 12) {
                time1[1] = time1[1] + 1;
                couppMonth -= 12;
            }

            time1[2] = couppMonth;

            int[] time2 = SerialNumberConverter.decodeDate(is1904, maturity);
            // The day of month is copied from maturity rather than kept from the previous coupon,
            // which couppcd may have clamped to a shorter month.
            time1[3] = time2[3];

            // Add this routine to consider strange cases which happen when couppMonth is February.
            // We need to get the last date (maturity) of the month of the original coupon date.
            GregorianCalendar rct = new GregorianCalendar();
            int oMaxD2 = COUPPCD.getDaysInMonth( rct, time2[1], time2[2]);
            int nMaxD1 = COUPPCD.getDaysInMonth( rct, time1[1], time1[2]);

            // The day of the month of which the date should be based in the couppncd.
            if (time2[3] == oMaxD2 || // the maturity date is the last day of the month.
                time1[3] > nMaxD1) { // the date doesn't exist in the month.
                time1[3] = nMaxD1;
            }

            return SerialNumberConverter.encodeDate(is1904, time1[1], time1[2], time1[3]);

        } catch (SerialNumberConversionException ex) {
            throw new FunctionException((byte) 5);
        }
    }
}
