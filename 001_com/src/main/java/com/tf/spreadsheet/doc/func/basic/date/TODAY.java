/*
 * Implements TODAY, which takes no operands and returns the serial number of the current date
 * without a time of day. get reads the book's 1904 setting and calls today. A FunctionException
 * becomes a CVErr of its type, and anything else is logged and becomes error type 2. Like NOW, it
 * answers true to both recalc checks, since its value changes with the clock.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.Date;

/**
 * Basic Date Function - Returns the serial number of the current date.
 */
public class TODAY extends FFunction {

    /** parameter class definition */
    private static final int[] paramClasses = new int[0];

    /**
     * Constructor
     */
    public TODAY() {
        m_paramDefIndex = 3;
        setFormatIndex((byte) 14);
        m_paramTypeIndex = 0;
    }

    /** {@inheritDoc} */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /** {@inheritDoc} */
    public final int getReturnClass() {
        return 1;
    }

    /** {@inheritDoc} */    
    public final boolean isArrayOperator() {
        return true;
    }
    

    /** {@inheritDoc} */
    public final boolean isArrayOperand() {
        return false;
    }

    /** {@inheritDoc} */
    public final boolean mustAlwaysRecalc() {

        return true;

    }
    

    /** {@inheritDoc} */
    public final boolean checkAlwaysRecalc() {

        return true;

    }

    /** {@inheritDoc} */
    protected final Object get(ABook book, Object[] operandTokens, int iOperandBookNum, int iOperandSheetNum,
            int iOperandRow, int iOperandColumn, int iDestSheetNum, byte state, boolean guessType) {
        Object result;
        try {
            // get is1904Date from the book options
            boolean is1904Date = book.getOptions().is1904Date();

            result = new Double(today(is1904Date));
        } catch (FunctionException iae) {
            result = new CVErr(iae.getErrorType());
        } catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
        }
        return result;
    }

    /**
     * compute the date for today function
     * 
     * @param is1904Date
     *            whether the 1904 date system is used
     * @return date
     * @throws FunctionException
     */
    private synchronized static double today(boolean is1904Date) throws FunctionException {
        try {
            double todaySerialNumber;

            // today is synchronized on the TODAY class, so concurrent evaluations read the clock
            // one at a time.
            Date dateVal = new Date(System.currentTimeMillis());
            // The deprecated Date getters return the year minus 1900, a zero-based month, and the
            // day of the month in the default time zone, which is why 1900 and 1 are added. Only
            // these three fields are passed, so the hour and minute are dropped.
            todaySerialNumber = SerialNumberConverter.encodeDate(is1904Date, dateVal.getYear() + 1900, dateVal
                    .getMonth() + 1, dateVal.getDate());
            return todaySerialNumber;
        } catch (Exception e) {
            throw new FunctionException((byte) 5);
        }
    }

}
