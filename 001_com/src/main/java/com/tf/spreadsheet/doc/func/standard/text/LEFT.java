/*
 * Implements a spreadsheet function that returns the leading characters of a text argument. get()
 * converts the first argument to text through the book's string converter, reads an optional count
 * through the double converter, and hands both to left(). Failures come back as CVErr values
 * instead of exceptions: a FunctionException keeps its own error type, and any other Throwable is
 * logged and becomes error code 2.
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

public class LEFT extends Function {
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

            // Only a two-argument call reads the count; otherwise num_chars stays 1, so a call
            // with just the text yields its first character.
            if (args.length == 2) {
            	dConv = getDoubleParamConverter(book);
                dConv.init(row, col, firstBook);
                num_chars = intValue(dConv.getDoubleValue(args[1]));
            }
            
            returnValue = left(str, num_chars);
        } catch (FunctionException e) {
            returnValue = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            returnValue = new CVErr((byte) 2);
        }
        return returnValue;
    }

    /**
     * A count at or above the length returns the whole string, so "abc" with 5 gives "abc"; with
     * 2, substring(0, 2) gives "ab", and 0 gives an empty string.
     */
    private static synchronized String left(String str, int num_chars) throws FunctionException {
        try {
            if (num_chars < 0) {
                throw new FunctionException((byte) 2);
            }

            if (num_chars <= str.length()) {
                return str.substring(0, num_chars);
            } else {
                return str;
            }
        } catch (FunctionException fe) {
            // The FunctionException is rethrown ahead of the broader catch so a negative count
            // keeps error code 2 instead of being turned into code 5.
            throw fe;
        } catch (Exception e) {
            throw new FunctionException((byte) 5);
        }
    }
}
