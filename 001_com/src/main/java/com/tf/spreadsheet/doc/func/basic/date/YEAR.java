/*
 * Implements YEAR. get converts its single operand with ParamConverter.typeToDouble under the
 * book's 1904 setting, and year asks SerialNumberConverter for the year of that serial. A
 * FunctionException becomes a CVErr of its type, and any other failure is logged and becomes error
 * type 2.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Basic date function class.
 */

public class YEAR extends FFunction {

    /** parameter class definition */
    private static final int[] paramClasses = { 1 };

    public YEAR() {
        m_paramDefIndex = 0;
        m_paramTypeIndex = 1;
    }

    /** {@inheritDoc} */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /** {@inheritDoc} */
    protected final Object get(ABook book, Object[] operandTokens, int iOperandBookNum, int iOperandSheetNum,
            int iOperandRow, int iOperandColumn, int iDestSheetNum, byte state, boolean guessType) {
        Object result;
        try {
            // get is1904Date from the book options
            boolean is1904Date = book.getOptions().is1904Date();

            // The same 1904 flag goes to both this conversion and the year lookup, so both use one
            // date base.
            double param = ParamConverter.typeToDouble(book, is1904Date, false, operandTokens[0]);
            result = new Double(year(is1904Date, param));
        } catch (FunctionException iae) {
            result = new CVErr(iae.getErrorType());
        } catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
        }
        return result;
    }

    /** {@inheritDoc} */
    public final int getReturnClass() {
        // Returns 1, the same return class as MONTH and the other date functions here.
        return 1;
    }

    /**
     * compute the year for YEAR function
     * 
     * @param ...
     *            double
     * @return year
     * @throws FunctionException
     */
    private synchronized static int year(boolean is1904Date, double param) throws FunctionException {
        try {

            // year is synchronized on the YEAR class, so calls run one at a time, and every
            // exception from getYear becomes error type 5.
            int year = SerialNumberConverter.getYear(is1904Date, param);

            return year;
        } catch (Exception e) {
            throw new FunctionException((byte) 5);
        }
    }
}
