/*
 * Computes the EXACT text function. get reads both arguments as strings at the calling cell,
 * normalizes each with CVFuncUtility.confirmNormalText and returns a Boolean from a case-sensitive
 * comparison. A missing argument takes the empty string. A FunctionException keeps its type; other
 * Throwables are logged and become error type 2.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class EXACT extends Function {

    private final static int[] paramClasses = { 1, 1 };

    public EXACT() {
        missArgPolicy = 1;
        missArg = ""; // use empty string
        super.m_paramDefIndex = 18;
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
            String text1 = CVFuncUtility.confirmNormalText(converter.getStringValue(objs[0]));
            String text2 = CVFuncUtility.confirmNormalText(converter.getStringValue(objs[1]));

            // String.equals compares every code unit, so "Abc" against "abc" is FALSE and two
            // empty strings are TRUE.
            Boolean result = Boolean.valueOf(text1.equals(text2));
            reData = result;
        } catch (FunctionException e) {
            reData = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            reData = new CVErr((byte) 2);
        }
        return reData;
    }
}
