/*
 * Replaces a run of characters in text, counted from a 1-based start, with new text. get() reads
 * the text and the replacement through the string converter, reads the start and length through
 * the double converter, and truncates both with intValue. replace() then splices the result. Any
 * exception inside replace() becomes error code 2, and get() turns failures into CVErr values.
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

public class REPLACE extends Function {
    private static final int[] paramClasses = { 1, 1, 1, 1 };

    {
        missArgPolicy = 1;
        m_paramDefIndex = 23;
        m_paramTypeIndex = 16;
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
            DoubleParamConverter dConv = getDoubleParamConverter(book);

            sConv.init(row, col, firstBook);
            String str = CVFuncUtility.confirmNormalText(sConv.getStringValue(args[0]));
            dConv.init(row, col, firstBook);
            double dOrigin = dConv.getDoubleValue(args[1]);
            int iOrigin = intValue(dOrigin);
            double dNum = dConv.getDoubleValue(args[2]);
            int iNum = intValue(dNum);
            String replaceStr = CVFuncUtility.confirmNormalText(sConv.getStringValue(args[3]));

            returnValue = replace(str, iOrigin, iNum, replaceStr);
        } catch (FunctionException e) {
            returnValue = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            returnValue = new CVErr((byte) 2);
        }
        return returnValue;
    }

    private static String replace(String str, int origin, int num, String replaceStr) throws FunctionException {
        try {
            if (origin < 0 || num < 0) {
                throw new FunctionException((byte) 2);
            }

            String result_str;
            // A start past the end appends the replacement, so "abc" with start 5 gives "abc"
            // followed by the replacement text.
            if (str.length() < origin) {
                result_str = str + replaceStr;
            } else {
                // Index from 0, original number From 1 for Excel function
                origin -= 1;
                // With a start of 0, origin is now -1, so substring throws and the catch returns
                // error code 2.
                StringBuffer buffer = new StringBuffer();
                buffer.append(str.substring(0, origin));
                buffer.append(replaceStr);
                // The tail is kept only when the replaced run ends inside the string. "abcdef"
                // with start 3, count 2 and "XY" gives "ab" + "XY" + "ef", while a count reaching
                // past the end drops the whole tail.
                if (origin + num < str.length()) {
                    buffer.append(str.substring(origin + num));
                }
                result_str = buffer.toString();
            }

            return result_str;
        } catch (Exception e) {
            // Any runtime failure from the substring calls is reported as error code 2.
            throw new FunctionException((byte) 2);
        }
    }
}
