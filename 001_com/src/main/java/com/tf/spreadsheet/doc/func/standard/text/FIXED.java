/*
 * Computes the FIXED text function, which rounds a number to a given count of decimals and returns
 * it as text, with grouping separators unless the third argument is true. get reads the value, an
 * optional count (default 2) and the optional flag. fixed rounds, renders the digits with
 * NumberCharExtractor, then applies insertComma and updateFraction. These two public helpers are
 * also called by the currency formatters in this package. Both take the decimal and grouping
 * characters from NumberParser.getM_symbols().
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.NumberCharExtractor;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;
import com.tf.spreadsheet.doc.func.basic.math.ROUND;
import com.tf.spreadsheet.doc.util.NumberParser;

public class FIXED extends Function {

    private final static int[] paramClasses = { 1, 1,
        1 };

    public FIXED() {
        missArgPolicy = 1;
        super.m_paramDefIndex = 94;
        super.m_paramTypeIndex = 8;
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
            double value = converter.getDoubleValue(objs[0]);
            int decimals = 2;

            if (objs.length >= 2) {
                // Before the count is read, the converter is initialized again with two more
                // arguments and a user-defined value. The count is therefore converted under
                // different settings than the value.
                converter.init(sheet, row, column, Integer.MIN_VALUE, 514);
                converter.setUserDefinedValue(8, (byte) 2);
                decimals = intValue(converter.getDoubleValue(objs[1]));
            }
            boolean noComma = false;
            if (objs.length == 3) {
                LogicalParamConverter c = getLogicalParamConverter(tbook);
                c.init(sheet, row, column);
                // A true flag turns grouping off.
                noComma = c.getLogicalValue(objs[2]);
            }
            tbook.getOptions().is1904Date();

            String result = FIXED.fixed(value,
                decimals, noComma);
            reData = result;
        } catch (FunctionException e) {
            reData = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            reData = new CVErr((byte) 2);
        }
        return reData;
    }

    /**
     * Decimals above 127 give error type 5. Whole values are not rounded unless decimals is negative. A failure in ROUND turns
     * the value into 0.
     */
    private static String fixed(double value, int decimals,
        boolean no_commas) throws FunctionException {
        if (decimals > 127)
            throw new FunctionException((byte) 5);

        double modelValue = value;
        try {
            modelValue = value % 1 == 0 && decimals >= 0 ? value : ROUND.round(value,
                decimals);
        } catch (FunctionException e) {
            modelValue = 0;
        }

        // A negative count has already done its work in rounding, so it is printed as 0 decimals.
        if (decimals < 0)
            decimals = 0;
        StringBuffer result = new StringBuffer();

        NumberCharExtractor ncx = new NumberCharExtractor(modelValue,
            false, 0, decimals);
        char[] doubleChars = ncx.toExcelGeneralFormatChar();
        // Without grouping, the characters, minus sign included, go into the buffer as rendered.
        // For -1234.567 with 1 decimal, this gives "-1234.6" rather than "-1,234.6".
        if (no_commas) {
            result.append(doubleChars);
            updateFraction(result, decimals);
        } else {
            // keep the minus sign out of the digit grouping
            if (doubleChars.length > 0 && doubleChars[0] == '-') {
                result.append(doubleChars[0]);
                char[] unsignedChars = new char[doubleChars.length - 1];
                System.arraycopy(doubleChars, 1, unsignedChars, 0, unsignedChars.length);
                doubleChars = unsignedChars;
            }
            FIXED.insertComma(doubleChars, result);
            updateFraction(result, decimals);
        }

        return result.toString();
    }

    /**
     * pads or cuts the fraction of the passed string buffer to the given number of decimals
     */
    public final static void updateFraction(StringBuffer result, int decimals) {
        char[] doubleChars = new char[result.length()];
        result.getChars(0, result.length(), doubleChars, 0);

        // commaIdx is the position of the decimal separator, not of a grouping separator.
        int commaIdx = FIXED.findDecimalIndex(doubleChars);
        if (commaIdx == -1) {
            // With no separator present, one is added along with the zeros, so "12" with 3
            // decimals becomes "12.000".
            if (decimals > 0) {
                result.append(NumberParser.getM_symbols().getDecimalSeperator());
                for (int i = 0; i < decimals; i++) {
                    result.append('0');
                }
            }
        } else {
            if (decimals > 0) {
                // shortage is decimals minus the digits already after the separator. In "1,234.5"
                // the separator is at 5 and the length is 7, so one digit is present and 2
                // decimals need one more zero. A buffer that already has enough digits is left
                // unchanged.
                int shortage = decimals
                    - (result.length() - 1 - commaIdx);
                if (shortage > 0) {
                    for (int i = 0; i < shortage; i++) {
                        result.append('0');
                    }
                }
            } else {
                // For 0 or fewer decimals, the separator and everything after it are removed, so
                // "12.7" becomes "12".
                result.setLength(commaIdx);
            }
        }
    }

    /**
     * appends the passed characters to the buffer, inserting grouping separators into the integral part
     */
    public static final void insertComma(char[] doubleChars,
        StringBuffer result) {
        // The integral part ends just before the decimal separator, or at the last character when
        // there is none.
        int commaIdx = findDecimalIndex(doubleChars);
        int integeralPartEndIdx;
        if (commaIdx == -1) {
            integeralPartEndIdx = doubleChars.length - 1;
        } else {
            integeralPartEndIdx = commaIdx - 1;
        }

        // For n integral digits with n at least 1, there are (n-1)/3 separators, computed as n/3
        // minus one when n divides by 3. So 7 digits get 2 separators and 6 digits get 1.
        int insertionCountToComma = (integeralPartEndIdx + 1) / 3;

        if ((integeralPartEndIdx + 1) % 3 == 0) {
            insertionCountToComma--;
        }

        char[] commaInsertedChars = new char[insertionCountToComma
            + (integeralPartEndIdx + 1)];

        // fill in reverse order, adding a separator after every third digit
        for (int i = integeralPartEndIdx, j = 1, bufIndex = 0; i >= 0; i--, j++) {
            commaInsertedChars[bufIndex] = doubleChars[i];
            if (j % 3 == 0 && i > 0) {
                bufIndex++;
                commaInsertedChars[bufIndex] = NumberParser.getM_symbols().getGroupingSeperator();
            }
            bufIndex++;
        }

        // Reading the reversed array backwards restores the order, giving "1,234,567".
        for (int i = commaInsertedChars.length - 1; i >= 0; i--) {
            result.append(commaInsertedChars[i]);
        }
        if (commaIdx >= 0) {
            // The fraction, separator included, is copied unchanged; padding and cutting are left
            // to updateFraction.
            for (int i = commaIdx; i < doubleChars.length; i++) {
                result.append(doubleChars[i]);
            }
        }
    }

    /**
     * Returns the index of the first decimal separator, or -1 when there is none.
     */
    private static int findDecimalIndex(char[] doubleChars) {
        int commaIdx = -1;
        for (int i = 0; i < doubleChars.length; i++) {
            if (doubleChars[i] == NumberParser.getM_symbols().getDecimalSeperator()) {
                commaIdx = i;
                break;
            }
        }
        return commaIdx;
    }
}
