/*
 * Implements WEEKDAY. get converts the serial number and an optional return type, checks both, and
 * then looks up the weekday in a table that has one row per return type. SerialNumberConverter
 * checks that the serial is valid under the book's 1904 setting and supplies the day-of-week index
 * used as the column. An invalid serial, or a return type outside 1 to 3, becomes error type 5,
 * and other failures are logged and become error type 2.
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
 * Basic date function class.
 */

public class WEEKDAY extends FFunction {
    /** parameter class definition */
    private static final int[] paramClasses = { 1, 1 };

    /**
     * Indexed by day of week (Sun-0:Mon-1:Tue-2:Wed-3:Thu-4:Fri-5:Sat-6), one row
     * per WEEKDAY return type.
     * 
     * <pre>
     * type 1 : Sunday = 1 through Saturday = 7
     * type 2 : Monday = 1 through Sunday = 7
     * type 3 : Monday = 0 through Sunday = 6
     * </pre>
     * 
     * */
    private static final int nDayOfWeekVector[][] = { { 1, 2, 3, 4, 5, 6, 7 }, { 7, 1, 2, 3, 4, 5, 6 },
            { 6, 0, 1, 2, 3, 4, 5 } };

    public WEEKDAY() {
        missArgPolicy = 1;
        m_paramDefIndex = 6;
        m_paramTypeIndex = 1;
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

        Object result;
        try {
            DoubleParamConverter converter = getDoubleParamConverter(book);
            converter.init(iOperandBookNum, iOperandSheetNum, iOperandRow);

            // serial_number
            double serialNumber = converter.getDoubleValue(operandTokens[0]);

            // return_type
            int returnType;
            // With a single operand the return type defaults to 1, which numbers the days from
            // Sunday = 1 to Saturday = 7.
            if (operandTokens.length > 1) {
                double numberParam = converter.getDoubleValue(operandTokens[1]);
                returnType = intValue(numberParam);
            } else {
                returnType = 1;
            }

            // get is1904Date from the book options
            boolean is1904Date = book.getOptions().is1904Date();
            // SerialNumber should be positive number.
            if (!SerialNumberConverter.isValidNumber(is1904Date, serialNumber)) {
                throw new FunctionException((byte) 5);
            }

            // 1 ~ 3
            if (returnType > 3 || returnType <= 0) {
                throw new FunctionException((byte) 5);
            }

            int iDayOfWeek;
            iDayOfWeek = SerialNumberConverter.getDayOfWeeks(is1904Date, serialNumber);
            // For example, return type 2 with day index 0 (Sunday) selects row 1, column 0, giving
            // 7. Return type 3 with index 1 gives 0.
            double retval = nDayOfWeekVector[returnType - 1][iDayOfWeek];
            result = new Double(retval);
        } catch (FunctionException iae) {
            result = new CVErr(iae.getErrorType());
        } catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
        }
        return result;
    }

}
