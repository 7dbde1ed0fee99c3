/*
 * Turns a numeric argument into a one-character string. get converts the parameter to a double
 * using the book's 1904-date setting and truncates it with intValue. chara then looks up the
 * character through TFCharset.getExcelChar. A FunctionException is returned as a CVErr carrying
 * its error type, and any other throwable is logged and returned as error type 2.
 */
package com.tf.spreadsheet.doc.func.basic.text;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFCharset;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class CHAR extends Function
{
    private static final int[] paramClasses = {1};

    public CHAR() {
        m_paramDefIndex = 0;
        m_paramTypeIndex = 1;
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
    
    protected final Object get(ABook book, Object[] params, int sheetIndex, int pos,
               int charIndex, int mode, int tableIndex, byte currentArrayMode,
               boolean bArrayMember) {

        try {
            boolean is1904Date = book.getOptions().is1904Date();
            double value = ParamConverter.typeToDouble(book, is1904Date, false, params[0]);
            return chara(intValue(value));
        } catch (FunctionException fx) {
            return new CVErr(fx.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }

    private static synchronized String chara(int code) throws FunctionException
    {
        char ret = TFCharset.getExcelChar(code);
        // A U+FFFD result from the lookup raises error 2 unless the code is exactly 128, whose
        // result is returned even when it is U+FFFD.
        if(code != 128 && ret == '\uFFFD')
            throw new FunctionException((byte) 2);
        return String.valueOf(ret);
    }
}
