/*
 * Spreadsheet YEARFRAC function: returns the fraction of a year between two serial dates under one
 * of five day-count bases, 0 to 4. get reads both dates and an optional basis that defaults to 0,
 * calls yearfrac with dates floored to whole days, and returns the absolute value of the result.
 * yearfrac is public and static and takes an isIntValue flag, so other callers can decide whether
 * to floor the dates; bases 0 and 4 delegate the day count to DAYS360.days360. An unknown basis,
 * or a date that cannot be turned into a calendar, raises error code 5.
 */
package com.tf.spreadsheet.doc.func.extended.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.date.DAYS360;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The YEARFRAC function<br>
 */
public class YEARFRAC extends FFunction
{
    private static final int []paramClasses = {3, 3, 3};
    /**
     * Class codes for the start date, the end date and the basis, in that order.
     */
    private static final int []realParamClasses = {1, 1, 1};

    public YEARFRAC()
    {
        super();
        this.m_paramDefIndex = 14;
        this.m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses()
    {
        return paramClasses;
    }

    public final int[] getRealParamClasses()
    {
        return realParamClasses;
    }

    public final int getReturnClass()
    {
        return 1;
    }

    protected final Object get(ABook book, Object[] params, int curCol, int curRow,
        int sheetIndex, int funcRangeCount, int paramIndex, byte referenceType,
        boolean arrayType)
    {
        Object result;

        try {
            DoubleParamConverter param = getExtendedDoubleParamConverter(book);
            // Both dates are read before the second init call, so the bounds and the user-defined
            // value set afterwards apply only to reading the basis.
            param.init(curCol, curRow, sheetIndex, 0, 0);


            double serialDate1 = param.getDoubleValue(params[0]);
            double serialDate2 = param.getDoubleValue(params[1]);

            int basis;
            param.init(curCol, curRow, sheetIndex, Integer.MIN_VALUE, 0);
            param.setUserDefinedValue(8, (byte)0);
            if(params.length == 3) {
                // Basis values outside 0 to 4 pass through unchanged here and are rejected by the
                // default case in yearfrac.
                basis = intValue(new Double(param.getDoubleValue(params[2])));
            } else {
                basis = 0;  // 0 is default
            }

            final boolean is1904 = book.getOptions().is1904Date();
            // Passing true floors both dates, so any time-of-day part is ignored for every basis.
            final double yearFraction = yearfrac(is1904, true, serialDate1, serialDate2, basis);
            // Math.abs makes the result independent of argument order; bases 2 and 3 return a
            // negative fraction from yearfrac when the end is earlier than the start.
            result = new Double(Math.abs(yearFraction));

        } catch (FunctionException e) {
            result = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }

        return result;
    }

    public static final double yearfrac(boolean is1904, boolean isIntValue,double serialDate1,double serialDate2,
        int basis) throws FunctionException
    {
        // serial number is converted to integer, if VALUE is integer type, means, "Treat value as Integer"
        if (isIntValue) {
            // Flooring turns, for example, 100.75 into 100 before any basis is applied.
            serialDate1 = Math.floor(serialDate1);
            serialDate2 = Math.floor(serialDate2);
        }
        double yearfrac;

        switch(basis) {
            case 0:
                // US (NASD) 30/360
                double days = DAYS360.days360(is1904, serialDate1, serialDate2, false);
                // The false flag selects the US method in days360; the 30/360 day count is then
                // divided by a fixed 360.
                yearfrac = days/360.0;
                break;
            case 1:
                // actual days
                try {
                    // swap
                    double temp;
                    if(serialDate1 > serialDate2) {
                        temp = serialDate2;
                        serialDate2 = serialDate1;
                        serialDate1 = temp;
                    }

                    // Either conversion may throw SerialNumberConversionException, which the catch
                    // below turns into error code 5.
                    int year1 = SerialNumberConverter.getCalendarFromSerialNum(is1904,serialDate1)
                                                        .get(Calendar.YEAR);
                    int year2 = SerialNumberConverter.getCalendarFromSerialNum(is1904,serialDate2)
                                                        .get(Calendar.YEAR);

                    double daysPerRange = 0.0;// no of days in the years from year1 to year2
                    // This calendar serves only for its isLeapYear check, which follows the
                    // Gregorian leap-year rule.
                    GregorianCalendar dateTemp = new GregorianCalendar();
                    // Example: a span from a day in a common year to a day in the following leap
                    // year sums 365 + 366 = 731, which averages to 365.5 days per year over 2
                    // years; a span within one year divides by just 365 or 366.
                    for(int i = year1; i <= year2; i++) {
                        // add the days of each year
                         if(dateTemp.isLeapYear(i)) {
                            daysPerRange += 366.0;
                         } else {
                            daysPerRange += 365.0;
                         }
                    }
                    // number of years from year1 to year2
                    int yearDiff = year2 - year1 + 1;
                    daysPerRange /= (double)yearDiff;
                    // The swap above makes this numerator non-negative, so basis 1 never returns a
                    // negative fraction.
                    yearfrac = (serialDate2 - serialDate1)/ daysPerRange;
                } catch (SerialNumberConversionException e) {
                    throw new FunctionException((byte) 5);
                }
                break;
            // Bases 2 and 3 keep the sign of the raw difference, which get then removes with
            // Math.abs.
            case 2:
                // actual days/360
                yearfrac = (serialDate2 - serialDate1)/360.0;
                break;
            case 3:
                // actual days/365
                yearfrac = (serialDate2 - serialDate1)/365.0;
                break;
            case 4:
                // European 30/360
                days = DAYS360.days360(is1904,serialDate1,serialDate2,true);
                yearfrac = days/360.0;
                break;
            // Any other basis, including a negative one, fails with error code 5.
            default:
                // error
                throw new FunctionException((byte) 5);
        }

        return yearfrac;
    }
}
