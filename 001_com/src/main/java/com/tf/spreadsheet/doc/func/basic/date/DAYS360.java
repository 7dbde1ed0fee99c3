/*
 * Implements DAYS360, which counts the days between two serial dates on a calendar of twelve
 * 30-day months. get reads the start and end as numbers, plus an optional third logical operand
 * that selects the European rule; when that operand is absent or null, the American rule applies.
 * days360 turns both serials into Calendars, adjusts the day fields by the chosen rule, and then
 * combines the year, month and day differences. A failed serial conversion becomes error type 5,
 * and other errors in get are logged and become error type 2.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Basic date function class.
 */

public class DAYS360 extends FFunction {
    /** parameter class definition */
    private static final int[] paramClasses = { 1, 1, 1 };

    public DAYS360() {
        missArgPolicy = 1;
        m_paramDefIndex = 12;
        m_paramTypeIndex = 8;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    /** {@inheritDoc} */
    protected final Object get(ABook book, Object[] operandTokens, int iOperandBookNum, int iOperandSheetNum,
            int iOperandRow, int iOperandColumn, int iDestSheetNum, byte state, boolean guessType) {
        // get is1904Date from the book options
        boolean is1904Date = book.getOptions().is1904Date();

        Object result;
        try {
            DoubleParamConverter converter = getDoubleParamConverter(book);
            converter.init(iOperandBookNum, iOperandSheetNum, iOperandRow);

            // start_date
            double startDate = converter.getDoubleValue(operandTokens[0]);
            // end_date
            double endDate = converter.getDoubleValue(operandTokens[1]);

            boolean europeanMethod = false;

            if (operandTokens.length == 3) {
                LogicalParamConverter baseConverter = getLogicalParamConverter(book);
                baseConverter.init(iOperandBookNum, iOperandSheetNum, iOperandRow);
                if (operandTokens[2] != null) {
                    europeanMethod = baseConverter.getLogicalValue(operandTokens[2]);
                }
            }

            result = new Double(days360(is1904Date, startDate, endDate, europeanMethod));
        } catch (FunctionException iae) {
            result = new CVErr(iae.getErrorType());
        } catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
        }
        return result;
    }

    /**
     * compute the days360 for DAYS360 function
     * 
     * @param ...
     *            start date, end date,method
     * @return days
     * @throws FunctionException
     */
    public static double days360(boolean is1904Date, double startDate, double endDate, boolean europeanMethod)
            throws FunctionException {

        Calendar startCal;
        Calendar endCal;
        try {
            startCal = SerialNumberConverter.getCalendarFromSerialNum(is1904Date, startDate);
            endCal = SerialNumberConverter.getCalendarFromSerialNum(is1904Date, endDate);
        } catch (SerialNumberConversionException e) {
            throw new FunctionException((byte) 5);
        }

        int sYear = startCal.get(Calendar.YEAR);
        int sMon = startCal.get(Calendar.MONTH);
        sMon++; // Cause Calendar.getInstance()'s month() is 0~11.
        int sDay = startCal.get(Calendar.DAY_OF_MONTH);
        int eYear = endCal.get(Calendar.YEAR);
        int eMon = endCal.get(Calendar.MONTH);
        eMon++; // Cause Calendar.getInstance()'s month() is 0~11.
        int eDay = endCal.get(Calendar.DAY_OF_MONTH);
        // Leap status comes from the start year only, and it is used only to find the last day of
        // February in the start date. GregorianCalendar treats 1900 as a common year.
        boolean stat = new GregorianCalendar().isLeapYear(sYear);

        if (!europeanMethod) { // American Method (default method)

            if (sDay == 31) {
                sDay = 30;
            }

            // Under the American rule the last day of February counts as the 30th, so a start on
            // February 28 of a common year becomes day 30.
            if (sMon == 2) {
                if (stat) {
                    if (sDay == 29) {
                        sDay = 30;
                    }
                } else {
                    if (sDay == 28) {
                        sDay = 30;
                    }
                }
            }

            // An end on the 31st moves to the 1st of the next month when the start day is below
            // 30, and to the 30th otherwise. For example, a start on January 15 and an end on
            // March 31 give month 4, day 1, so the result is (4-1)*30 + 1 - 15 = 76.
            if (eDay == 31) {
                if (sDay < 30) {
                    eMon += 1;
                    eDay = 1;
                    // Moving past December puts the end on January 1 of the following year.
                    if (eMon == 13) {
                        eYear += 1;
                        eDay = 1;
                        eMon = 1;
                    }
                } else {
                    eDay = 30;
                }
            }
        } else { // European Method

            if (sDay == 31) {
                sDay = 30;
            }

            if (eDay == 31) {
                eDay = 30;
            }
        }

        // this is bad hard coding for Excel compatibility.
        if (eYear == 1900 && eMon < 3) {
            // Any date in January or February 1900, start or end, has its day lowered by one
            // before the difference is taken.
            eDay -= 1;
        }

        if (sYear == 1900 && sMon < 3) {
            sDay -= 1;
        }

        // Each year counts as 360 days and each month as 30, and the result is negative when the
        // end comes before the start. For example, a start on January 31 and an end on March 31
        // under the American rule both become day 30, giving 2*30 = 60.
        return (((eYear - sYear) * 12) * 30) + ((eMon - sMon) * 30) + eDay - sDay;
    }
}
