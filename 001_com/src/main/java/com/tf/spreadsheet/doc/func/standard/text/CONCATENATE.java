/*
 * Computes the CONCATENATE text function over a variable list of arguments. get takes the
 * StringArrayParamConverter held by the book's formula manager and initializes it at the calling
 * sheet with row and column 0. It then gives the converter the raw argument array and reads back
 * an array of strings. Each string is normalized in place and joined in order by concatenate. More
 * than 30 strings give error type 2, and a failure while appending gives error type 5.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringArrayParamConverter;

public class CONCATENATE extends Function {

    private final static int[] paramClasses = {
        4
    };

    public CONCATENATE() {
        missArgPolicy = 1;
        missArg = ""; // use empty string
        super.m_paramDefIndex = 17;
        super.m_paramTypeIndex = 12;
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

    protected final Object get(ABook tbook, Object[] objs, int sheet, int row,
        int column, int bound_row, int bound_col, byte funcIndex,
        boolean isArrayFormula) {
        Object reData;
        try {
            StringArrayParamConverter c = tbook
                .getFormulaManager().getFuncParamConvertProvider()
                .m_stringArrayParamConverter;
            c.init(sheet, 0, 0);
            c.m_objs = objs;
            // The converter reads the arguments from m_objs, so the array must be assigned before
            // this call.
            String[] texts = c.getStringValues();

            for (int i = 0; i < texts.length; i++) {
                // The array returned by the converter is overwritten entry by entry with the
                // normalized text.
                texts[i] = CVFuncUtility.confirmNormalText(texts[i]);
            }
            String result = concatenate(texts);
            reData = result;
        } catch (FunctionException e) {
            reData = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            reData = new CVErr((byte) 2);
        }
        return reData;
    }

    synchronized private static String concatenate(String[] text)
        throws FunctionException {
        // The limit counts converted strings: 30 strings are joined, 31 return error type 2.
        if (text.length > 30)
            throw new FunctionException((byte) 2);

        StringBuffer result = new StringBuffer();

        try {
            for (int i = 0; i < text.length; i++) {
                result = result.append(text[i]);
            }
        } catch (Exception e) {
            throw new FunctionException((byte) 5);
        }

        return result.toString();
    }
}
