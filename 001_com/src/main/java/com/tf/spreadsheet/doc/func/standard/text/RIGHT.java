/*
 * Returns the trailing characters of text. get() converts the first argument through the string
 * converter and, only for a two-argument call, reads a count through the double converter; the
 * count defaults to 1. right() then cuts the string. Failures are returned as CVErr values, with
 * unexpected Throwables logged and reported as error code 2.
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

public class RIGHT extends Function {
    private static final int[] paramClasses = { 1, 1 };

    {
        missArgPolicy = 1;
        m_paramDefIndex = 21;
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
            int num_chars = 1;
            if (args.length == 2) {
                dConv = getDoubleParamConverter(book);
                dConv.init(row, col, firstBook);
                num_chars = intValue(dConv.getDoubleValue(args[1]));
            }

            returnValue = right(str, num_chars);
        } catch (FunctionException e) {
            returnValue = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            returnValue = new CVErr((byte) 2);
        }
        return returnValue;
    }

    private static synchronized String right(String str, int num_chars) throws FunctionException {
        try {
            // The start index is length minus count, so "abcdef" with 2 starts at 4 and gives
            // "ef", and 0 gives an empty string; a count above the length returns the whole text.
            if (num_chars <= str.length()) {
                int index = str.length() - num_chars;
                return str.substring(index);
            } else {
                return str;
            }
        } catch (Exception e) {
            // A negative count makes the index exceed the length, so substring throws and this
            // catch yields error code 2.
            throw new FunctionException((byte) 2);
        }
    }
}
