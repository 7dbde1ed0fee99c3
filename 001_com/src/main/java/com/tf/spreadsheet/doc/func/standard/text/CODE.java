/*
 * Computes the CODE text function. get reads the first argument as a string at the calling cell
 * and rejects a null or empty result with error type 2. Otherwise it normalizes the text, and code
 * maps its first character through TFCharset.getExcelCode; the number comes back as a Double.
 * Errors are mapped as in the other text functions: a FunctionException keeps its type, and other
 * Throwables are logged and become error type 2.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFCharset;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class CODE extends Function {

    private final static int[] paramClasses = { 1 };

    public CODE() {
        missArgPolicy = 1;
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
            StringParamConverter converter = getStringParamConverter(tbook);
            converter.init(sheet, row, column);
            String text = converter.getStringValue(objs[0]);

            // Empty input is caught here, before it reaches substring(0, 1) in code.
            if ((text == null) || text.length() == 0) {
                reData = new CVErr((byte) 2);
            } else {
                text = CVFuncUtility.confirmNormalText(text);
                double result = this.code(text);
                reData = new Double(result);
            }
        } catch (FunctionException e) {
            reData = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            reData = new CVErr((byte) 2);
        }
        return reData;
    }

    /**
     * Only the first UTF-16 code unit is looked up, so "Abc" and "A" give the same result. When
     * getExcelCode returns -1, the result is 0 rather than an error.
     */
    synchronized private static int code(String text) throws FunctionException {
        int code = TFCharset.getExcelCode(text.substring(0, 1));

        return code == -1 ? 0 : code;
    }
}
