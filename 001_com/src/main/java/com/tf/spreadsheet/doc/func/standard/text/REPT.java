/*
 * Repeats text a given number of times. get() converts the text with the string converter and the
 * count with the double converter, truncated by intValue. rept() builds the result under two
 * limits: the product of length and count is checked against CELL_LIMIT_CHAR, and the copies
 * actually written are capped by FUNCTION_LIMIT_CHAR. Failures are returned as CVErr values.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class REPT extends Function {
    private static final int[] paramClasses = { 1, 1 };

    {
        missArgPolicy = 1;
        m_paramDefIndex = 24;
        m_paramTypeIndex = 13;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isPositionCalculatable() {
        return true;
    }

    protected final Object get(ABook book, Object[] args, int row, int col, int firstBook, int secondBook, int firstSheet, byte calcMode, boolean isExternal) {
        Object returnValue;
        try {
            StringParamConverter sConv = getStringParamConverter(book);
            DoubleParamConverter dConv = null;

            sConv.init(row, col, firstBook);
            String str = CVFuncUtility.confirmNormalText(sConv.getStringValue(args[0]));
            dConv = getDoubleParamConverter(book);
            dConv.init(row, col, firstBook);
            double dNum = dConv.getDoubleValue(args[1]);
            int iNum = intValue(dNum);

            returnValue = rept(str, iNum);
        } catch (FunctionException e) {
            returnValue = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            returnValue = new CVErr((byte) 2);
        }
        return returnValue;
    }

    /**
     * Upper bound on length times count; a larger product is rejected with error code 2 before
     * anything is built.
     */
    private static final int CELL_LIMIT_CHAR = 32767;
    /**
     * Cap on the characters written; only whole copies are appended, so the output can be shorter
     * than this.
     */
    private static final int FUNCTION_LIMIT_CHAR = 255;

    private static synchronized String rept(String str, int num) throws FunctionException {
        try {
            if (num < 0) {
                throw new FunctionException((byte) 2);
            }

            int size = str.length();
            if (size * num > CELL_LIMIT_CHAR) {
                throw new FunctionException((byte) 2);
            }

            String result_str;
            // Empty text returns empty for any non-negative count, which also keeps the division
            // by size below from dividing by zero.
            if (size == 0) {
                result_str = "";
            } else {
                // Number of whole copies that fit in FUNCTION_LIMIT_CHAR. "abc" with count 100
                // passes the 300 <= 32767 check, then min(255 / 3, 100) = 85 copies give 255
                // characters. A count of 0 gives an empty string.
                int repeated_num = Math.min(FUNCTION_LIMIT_CHAR / size, num);
                StringBuffer strBuffer = new StringBuffer(size * repeated_num);
                for (int i = 0; i < repeated_num; i++) {
                    strBuffer.append(str);
                }
                result_str = strBuffer.toString();
            }

            return result_str;
        } catch (FunctionException e) {
            throw e;
        }
    }
}
