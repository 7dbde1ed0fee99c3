/*
 * Formats a number as currency text for the application locale. get reads the number and an
 * optional decimal count; when the count is missing, it uses 0 for the language codes "ko", "ja"
 * and "zn" and 2 for all others. dollar rounds the number, renders its digits with
 * NumberCharExtractor, then groups and pads them through FIXED.insertComma and
 * FIXED.updateFraction. It then places the FormulaSymbols currency symbol before or after the
 * digits and marks negatives in a style chosen by locale.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.format.NumberCharExtractor;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.ROUND;

import java.util.Locale;

public class CURRENCY extends Function {

    private final static int[] paramClasses = { 
            1, 1};

    public CURRENCY() {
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
            Locale locale = TFLocale.getApplicationLocale();
            int decimals;
            if (objs.length == 2) {
                // The optional decimal count is read as a double and truncated to an int by
                // intValue.
                decimals = intValue(new Double(converter.getDoubleValue(objs[1])));
            } else {
                if (locale.getLanguage().equals("ko") || locale.getLanguage().equals("ja")
                    || locale.getLanguage().equals("zn")) {
                    decimals = 0;
                } else {
                    decimals = 2;
                }
            }

            reData = this.dollar(number, decimals, locale);
        } catch (FunctionException e) {
            reData = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            reData = new CVErr((byte) 2);
        }
        return reData;
    }

    private static String dollar(double number, int decimals, Locale locale)
        throws FunctionException {
        // Counts above 127 give error type 2; negative counts are accepted and are passed to
        // ROUND.round.
        if (decimals > 127)
            throw new FunctionException((byte) 2);

        // A whole number with a positive decimal count is left as it is, while fractional numbers
        // and non-positive counts are rounded. If ROUND.round throws, the number becomes 0 instead
        // of an error.
        if (decimals <= 0 || ((number % 1 == 0) == false)) {
            try {
                number = ROUND.round(number, decimals);
            } catch (FunctionException e) {
                number = 0;
            }
        }

        // After rounding, a negative count shows no fraction digits, so 1234.5 with -2 is rounded
        // and then printed with no decimal part.
        if (decimals < 0)
            decimals = 0;
        StringBuffer result = new StringBuffer();

        NumberCharExtractor ncx = new NumberCharExtractor(number, false, 0,
            decimals);
        char[] doubleChars = ncx.toExcelGeneralFormatChar();

        // strip the leading minus sign
        char[] negativeExcludedChars = null;
        // The sign is tested on the rounded number. The first character is dropped so that
        // insertComma groups only digits, and the branches below add the sign back in their own
        // form.
        if (number < 0) {
            negativeExcludedChars = new char[doubleChars.length - 1];
            System.arraycopy(doubleChars, 1, negativeExcludedChars, 0,
                negativeExcludedChars.length);
        } else {
            negativeExcludedChars = doubleChars;
        }

        FormulaSymbols symbols = new FormulaSymbols();
        String currSymbol = symbols.getCurrencySymbol();
        boolean isBeforeCurrencySymbol = symbols.isCurrencySymbolAtHeadPosition();
        
        String res = null;
        
        // With the symbol in front, a negative number takes one of three forms. With symbol "$",
        // "." and "," as separators, and -1234.5 with 2 decimals: zh_CN gives "$-1,234.50", ko and
        // ja give "-$1,234.50", and any other locale gives "($1,234.50)".
        if (isBeforeCurrencySymbol) {
            FIXED.insertComma(negativeExcludedChars, result);
            FIXED.updateFraction(result, decimals);
            if (number < 0) {
                if (locale.getLanguage().equals("zh") && locale.getCountry().equals("CN")) {
                    res = currSymbol+ "-"+ result.toString();
                } else {
                    if (locale.getLanguage().equals("ko") || locale.getLanguage().equals("ja"))
                        res = "-"+ currSymbol+ result.toString();
                    else
                        res = "("+ currSymbol+ result.toString()+ ")";
                }
            } else {
                res = currSymbol+ result.toString();
            }
        } else {
            // With the symbol at the end, every locale puts a negative number in parentheses, such
            // as "(1,234.50$)" under the same settings.
            FIXED.insertComma(negativeExcludedChars, result);
            FIXED.updateFraction(result, decimals);
            if (number < 0)
                res = "("+ result.toString()+ currSymbol+ ")";
            else
                res = result.toString()+ currSymbol;
        }
        return res;
    }
}
