/*
 * Computes the DOLLAR text function. get reads the number and an optional decimal count, 2 by
 * default. dollar rounds the number, renders it with NumberCharExtractor, groups the integral
 * digits with FIXED.insertComma and pads or cuts the fraction with FIXED.updateFraction. It always
 * puts a "$" in front and wraps negative results in parentheses. A FunctionException keeps its
 * type; other Throwables are logged and become error type 2.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.NumberCharExtractor;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.ROUND;

public class DOLLAR extends Function {

    private final static int[] paramClasses = { 
            1, 1};

    public DOLLAR() {
        super.m_paramDefIndex = 6;
        super.m_paramTypeIndex = 1;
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
            DoubleParamConverter converter = getDoubleParamConverter(tbook);
            converter.init(sheet, row, column);
            double number = converter.getDoubleValue(objs[0]);
            TFLocale.getApplicationLocale();
            int decimals;
            if (objs.length == 2) {
                // The second argument is optional; its double value is truncated to an int by
                // intValue.
                decimals = intValue(new Double(converter.getDoubleValue(objs[1])));
            } else {
                decimals = 2;
            }
            reData = this.dollar(number, decimals);
        } catch (FunctionException e) {
            reData = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            reData = new CVErr((byte) 2);
        }
        return reData;
    }

    private static String dollar(double number, int decimals)
        throws FunctionException {
        // Counts above 127 give error type 2; negative counts are rounded first and printed with
        // no fraction.
        if (decimals > 127)
            throw new FunctionException((byte) 2);

        // Whole numbers with a positive count skip rounding. When ROUND.round throws, the number
        // falls back to 0.
        if (decimals <= 0 || ((number % 1 == 0) == false)) {
            try {
                number = ROUND.round(number, decimals);
            } catch (FunctionException e) {
                number = 0;
            }
        }

        if (decimals < 0)
            decimals = 0;
        StringBuffer result = new StringBuffer();

        NumberCharExtractor ncx = new NumberCharExtractor(number, false, 0,
            decimals);
        char[] doubleChars = ncx.toExcelGeneralFormatChar();

        // strip the leading minus sign
        char[] negativeExcludedChars = null;
        // The minus sign is dropped before grouping; the parentheses added below mark the sign
        // instead.
        if (number < 0) {
            negativeExcludedChars = new char[doubleChars.length - 1];
            System.arraycopy(doubleChars, 1, negativeExcludedChars, 0,
                negativeExcludedChars.length);
        } else {
            negativeExcludedChars = doubleChars;
        }

        // insertComma copies the fraction unchanged, so updateFraction must run after it. If the
        // extractor yields "1234.5" with 2 decimals, the steps give "1,234.5", then "1,234.50",
        // then "$1,234.50", or "($1,234.50)" when the number is negative.
        FIXED.insertComma(negativeExcludedChars, result);
        FIXED.updateFraction(result, decimals);

        String res = "$"+ result.toString();
        if (number < 0) {
            res = "("+ res+ ")";
        }
        return res;
    }
}
