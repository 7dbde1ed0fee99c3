/*
 * Returns the character count of the text argument as a Double. The parameter is converted to a
 * string, normalized by CVFuncUtility.confirmNormalText, and then measured. A FunctionException
 * becomes a CVErr with its error type, and other throwables are logged and returned as error type
 * 2.
 */
package com.tf.spreadsheet.doc.func.basic.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class LEN extends Function
{
    private static final int[] paramClasses = { 1, };

    public LEN() {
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
    
    protected final Object get(ABook book, Object[] params,
            int sheetIndex, int pos, int charIndex, int mode, int tableIndex,
            byte currentArrayMode, boolean bArrayMember) {

        try {
            String text = ParamConverter.typeToString(params[0]);
            // The normalized text is what gets measured, not the raw parameter.
            text = CVFuncUtility.confirmNormalText(text);
            // String.length counts UTF-16 code units, so a character outside the Basic
            // Multilingual Plane adds 2; for example "ab" gives 2.0.
            return new Double(len(text));

        } catch (FunctionException fx) {
            return new CVErr(fx.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC,t.getMessage(),t);
            return new CVErr((byte) 2);
        }
    }

    private static synchronized int len(String text)
    {
        return text.length();
    }
}
