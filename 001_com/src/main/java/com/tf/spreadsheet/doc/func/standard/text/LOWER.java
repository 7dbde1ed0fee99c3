/*
 * Converts the first argument to text with the book's string converter and returns it lower-cased;
 * a FunctionException becomes a CVErr of its type, and any other Throwable is logged and becomes
 * error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class LOWER extends Function {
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

            returnValue = lower(str);
        } catch (FunctionException e) {
            returnValue = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            returnValue = new CVErr((byte) 2);
        }
        return returnValue;
    }

    /**
     * String.toLowerCase() with no argument follows the JVM default locale, so letters with
     * locale-specific case mappings can lower-case differently on machines with different default
     * locales.
     */
    private static synchronized String lower(String str) {
        return str.toLowerCase();
    }
}
