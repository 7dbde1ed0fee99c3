/*
 * Implements the spreadsheet DATE function. get converts the three operands to integers and passes
 * them to the static date method. date folds the month into a year offset and a month from 1 to
 * 12, asks SerialNumberConverter for the serial of the first of that month under the book's 1904
 * setting, and then adds the day offset. A FunctionException becomes a CVErr of its type, and any
 * other failure is logged and becomes error type 2.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Basic Date Function - Returns the date (serial number) for the given year,
 * month and day.
 */
public class DATE extends FFunction {

    /** parameter class definition */
    private static final int[] paramClasses = { 1, 1, 1 };

    /**
     * Constructor
     */
    public DATE() {

        missArgPolicy = 1;
        m_paramDefIndex = 10;
        setFormatIndex((byte) 14);
        m_paramTypeIndex = 1;
    }

    /** {@inheritDoc} */
    public final int[] getParamClasses() {

        return paramClasses;
    }

    public final int getReturnClass() {

        return 1;
    }

    protected final Object get(ABook book, Object[] operandTokens, int iOperandBookNum, int iOperandSheetNum,
            int iOperandRow, int iOperandColumn, int iDestSheetNum, byte state, boolean guessType) {

        // get is1904Date from the book options
        boolean is1904Date = book.getOptions().is1904Date();

        Object result;
        try {
            DoubleParamConverter converter = getDoubleParamConverter(book);
            converter.init(iOperandBookNum, iOperandSheetNum, iOperandRow);

            // YEAR()
            double yearParam = converter.getDoubleValue(operandTokens[0]);
            int year = intValue(yearParam);

            // MONTH()
            double monthParam = converter.getDoubleValue(operandTokens[1]);
            int month = intValue(monthParam);

            // DAY()
            double dayParam = converter.getDoubleValue(operandTokens[2]);
            int day = intValue(dayParam);

            result = new Double(date(is1904Date, year, month, day));
        } catch (FunctionException iae) {
            result = new CVErr(iae.getErrorType());
        } catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
        }
        return result;
    }

    /**
     * compute the date for DATE function
     * 
     * @param ...
     *            year, month, date
     * @return date
     * @throws FunctionException
     */
    public static double date(boolean is1904Date, int year, int month, int day) throws FunctionException {

        if (year < 0 || year > 9999 || month > 32766 || month < -32768) {
            throw new FunctionException((byte) 5);
        }
        if (day > 32767 || day < -32768) {
            day = 32767;
        }

        // Years below 1900 are read as offsets from 1900, so year 108 becomes 2008 and year 0
        // becomes 1900.
        if (year < 1900) {
            year += 1900;
        }
        if (year > 9999) {
            throw new FunctionException((byte) 5);
        }

        int serialNum;

        try {
            int iYearAdd = 0;
            int iMon = 0;

            // A month from 1 to 11 stays in the given year, and month 14 gives a year offset of 1
            // and month 2.
            if (month >= 0) {
                iYearAdd = month / 12;
                iMon = month % 12;

                // A zero remainder borrows one year. Month 12 first gives offset 1 and remainder
                // 0, and then offset 0 and month 12. Month 0 gives December of the previous year.
                if (iMon == 0) {
                    iYearAdd--;
                    iMon = 12;
                }
            } else {
                // Division truncates toward zero, so month -1 gives offset 0 and remainder -1,
                // which the else branch below shifts to month 11 of the previous year. Month -12
                // ends as December two years back.
                iYearAdd = month / 12;
                iMon = month % 12;

                if (iMon == 0) {
                    iYearAdd--;
                    iMon = 12;
                } else {
                    iMon += 12;
                    iYearAdd--;
                }
            }

            year += iYearAdd;
            // The day is added as an offset from the first of the month, so day 0 gives the last
            // day of the previous month, and day 32 of a 31-day month gives the first of the next
            // month.
            serialNum = (int) SerialNumberConverter.getSerialNumFromNumbers(is1904Date, year, iMon, 1, 0, 0, 0, 0)
                    + (day - 1);

            if (serialNum < 0 || serialNum > 2958465.857869699) {
                throw new FunctionException((byte) 5);
            }
        } catch (Exception u) {
            // Any exception raised while converting is reported as error type 5.
            throw new FunctionException((byte) 5);
        }
        return serialNum;
    }
}
