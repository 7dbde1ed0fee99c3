/*
 * Converts the first argument to text with the book's string converter and returns it in title
 * case through proper(); a FunctionException becomes a CVErr of its type, and any other Throwable
 * is logged and becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class PROPER extends Function {
    private static final int[] paramClasses = { 1 };

    {
        m_paramDefIndex = 11;
        m_paramTypeIndex = 12;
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

            sConv.init(row, col, firstBook);
            String str = CVFuncUtility.confirmNormalText(sConv.getStringValue(args[0]));

            returnValue = proper(str);
        } catch (FunctionException e) {
            returnValue = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            returnValue = new CVErr((byte) 2);
        }
        return returnValue;
    }

    private static synchronized String proper(String str) throws FunctionException {
        try {
            String result_str = "";

            // An empty string returns at once, which keeps result_chars[0] from indexing an empty
            // array.
            if (str.length() == 0) {
                result_str = "";
            } else {
                // Get chararray from lowercased string which is input string. And change the first character to
                // uppercase.
                char[] result_chars = str.toLowerCase().toCharArray();
                // The first character is upper-cased even when it is not a letter, which leaves
                // digits and punctuation unchanged.
                result_chars[0] = Character.toUpperCase(result_chars[0]);

                // Each letter that follows a non-letter is upper-cased, and digits count as
                // non-letters. After the whole string has been lower-cased, "hello WORLD-x2y"
                // becomes "Hello World-X2Y".
                for (int i = 0; i < result_chars.length - 1; i++) {
                    if (!Character.isLetter(result_chars[i]) && Character.isLetter(result_chars[i + 1])) {
                        result_chars[i + 1] = Character.toUpperCase(result_chars[i + 1]);
                    }
                }

                result_str = new String(result_chars);
            }

            return result_str;
        } catch (Exception e) {
            throw new FunctionException((byte) 2);
        }
    }
}
