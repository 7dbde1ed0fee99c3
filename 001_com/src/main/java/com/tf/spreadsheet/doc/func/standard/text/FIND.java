/*
 * Computes the FIND text function, which gives the 1-based position of one text inside another.
 * get reads both texts through the string converter and an optional start position through a
 * separate double converter, with a default of 1. find searches case-sensitively from that start
 * with String.indexOf. A start below 1 or no match gives error type 2, and any other exception
 * gives error type 5.
 */
package com.tf.spreadsheet.doc.func.standard.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class FIND extends Function {

    private final static int[] paramClasses = { 1, 1,
        1 };

    public FIND() {
        missArgPolicy = 1;
        super.m_paramDefIndex = 19;
        super.m_paramTypeIndex = 15;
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
            
            String findText = CVFuncUtility.confirmNormalText(converter.getStringValue(objs[0]));
            String withinText = CVFuncUtility.confirmNormalText(converter.getStringValue(objs[1]));
            int startingPos;

            if (objs.length == 3) {
                DoubleParamConverter doubleConverter = getDoubleParamConverter(tbook);
                doubleConverter.init(sheet, row, column);
                // The start position is numeric, so it goes through a double converter initialized
                // at the same cell and is truncated by intValue.
                startingPos = intValue(doubleConverter.getDoubleValue(objs[2]));
            } else {
                startingPos = 1;
            }
            Double result = new Double (
                    find(findText, withinText, startingPos)
                    );
            reData = result;
        } catch (FunctionException e) {
            reData = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            reData = new CVErr((byte) 2);
        }
        return reData;
    }

    synchronized private static int find(String findText, String withinText, int startingPos)
        throws FunctionException {
        try {
            if (startingPos <= 0)
                throw new FunctionException((byte) 2);
            // The 1-based start becomes a 0-based index for indexOf, and the result is shifted
            // back. For "b" in "abcb" from 3, indexOf("b", 2) is 3, so 4 is returned.
            int position = withinText.indexOf(findText, startingPos-1);
            // A start past the end of withinText finds nothing for a non-empty findText and lands
            // here.
            if (position == -1)
                throw new FunctionException((byte) 2);

            return position+1;
        } catch (FunctionException e) {
            throw e;
        } catch (Exception e) {
        }
        throw new FunctionException((byte) 5);
    }
}
