/*
 * Implements NOW, which takes no operands and returns the serial number of the current moment from
 * the system clock. get reads the book's 1904 setting and calls now. A FunctionException becomes a
 * CVErr of its type, and any other failure is logged and becomes error type 2. Because the value
 * depends on the clock and not on any cell, both recalc checks answer true.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Basic Date Function - Returns the serial number of the current date and
 * time.
 */
public class NOW extends FFunction {

    
    /** parameter class definition */
    private static final int[] paramClasses = new int[0];

    /**
     * Constructor
     */
    public NOW() {
        m_paramDefIndex = 3;
        setFormatIndex((byte) 22);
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
            result = new Double(now(is1904Date));
        } catch (FunctionException iae) {
            result = new CVErr(iae.getErrorType());
        } catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
        }
        return result;
    }

    /**
     * compute the date for NOW function
     * 
     * @param is1904Date
     *            whether the 1904 date system is used
     * @return date
     * @throws FunctionException
     */
    private static double now(boolean is1904Date) throws FunctionException {
        try {
            double serialNumber;

            // The Calendar uses the JVM default time zone and the system locale, so it holds local
            // wall-clock time. The whole Calendar, time of day included, goes to the converter.
            Calendar today = Calendar.getInstance(TimeZone.getDefault(), TFLocale.getSystemLocale());
            serialNumber = SerialNumberConverter.getSerialNumFromCalendar(is1904Date, today);

            return serialNumber;
        } catch (Exception e) {
            // A failure here is reported as error type 2, whereas TODAY reports its own conversion
            // failure as type 5.
            throw new FunctionException((byte) 2);
        }
    }
}
