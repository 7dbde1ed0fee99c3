/*
 * Computes the CLEAN text function. get reads the single argument as a string at the calling cell
 * and normalizes it with CVFuncUtility.confirmNormalText, then hands it to clean, which keeps only
 * characters whose code is above 31. A FunctionException raised on the way becomes a CVErr
 * carrying its own error type. Any other Throwable is logged under the CALC category and becomes
 * error type 2.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class CLEAN extends Function {

    private final static int[] paramClasses = { 1 };

    public CLEAN() {
        super.m_paramDefIndex = 11;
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
            StringParamConverter converter;
            converter = getStringParamConverter(tbook);
            // The converter is initialized with the calling cell's sheet, row and column before
            // getStringValue reads the argument.
            converter.init(sheet, row, column);
            String text = CVFuncUtility.confirmNormalText(converter.getStringValue(objs[0]));

            reData = this.clean(text);
        } catch (FunctionException e) {
            reData = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            reData = new CVErr((byte) 2);
        }
        return reData;
    }

    /**
     * Builds a new string in the original order, so "a\tb\n" yields "ab" and an empty input yields
     * an empty string.
     */
    synchronized private static String clean(String text) throws FunctionException {
        try {
            char[] oldchars = text.toCharArray();
            StringBuffer newchars = new StringBuffer();

            int textLength = text.length();

            // drop control characters
            int i = 0;
            while (i < textLength) {
                // The test compares the UTF-16 code unit, so only codes 0 through 31 are dropped;
                // 127 and every higher code unit are kept.
                if (oldchars[i] > 31)
                    newchars.append(oldchars[i]);
                i++;
            }
            return newchars.toString();
        } catch (Exception e) {
        }
        throw new FunctionException((byte) 2);
    }
}
