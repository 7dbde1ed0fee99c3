/*
 * Adds up the values of one field across the rows of a database range that the criteria range
 * accepts, using SUM.sum. get validates the arguments and resolves the database range, the field
 * and the criteria range. It then wraps both ranges in DBTable objects that share one
 * CVFormulaCalculator. A text field and a numeric field go to different operate overloads, and
 * both paths feed the same summation. Errors are returned as CVErr values, never thrown to the
 * caller.
 */
package com.tf.spreadsheet.doc.func.standard.database;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.SUM;

public class DSUM extends DFunction {

    public DSUM() {
        missArgPolicy = 1;
        m_paramDefIndex = 77;
        m_paramTypeIndex = 28;
    }

    protected final Object get(ABook book, Object[] params, int sheetIdx, int col, int row,
            int offsetCol, int offsetRow, byte formatIndex, boolean isParenthesized) {

        Object ret;
        try {
            checkParams(params);

            CVRange dbRange = getRange(params[0]);

            Object field = getField(book, sheetIdx, params[1]);

            CVRange criteriaRange = getRange(params[2]);

            CVFormulaCalculator formulaCalc = new CVFormulaCalculator(book);
            // A 3D range is read from its first sheet only. A plain range is read from the sheet
            // that holds the formula.
            int dbSheetIdx = dbRange instanceof CVRange3D ? ((CVRange3D) dbRange).getFirstSheetIndex() : sheetIdx;
            DBTable dbTable = new DBTable(book, dbSheetIdx, dbRange, formulaCalc);
            int criteriaSheetIdx = criteriaRange instanceof CVRange3D ? ((CVRange3D) criteriaRange)
                    .getFirstSheetIndex() : sheetIdx;
            // Only the criteria table gets the extra true flag. Both tables use the calculator
            // created above.
            DBTable criteriaTable = new DBTable(book, criteriaSheetIdx, criteriaRange, formulaCalc, true);
            // A field that is neither text nor a number becomes error 2.
            double value = -1;
            if (field instanceof String) {
                // operate gives the field's values for the rows that match, or null. A null result
                // is turned into an error on the next line.
                double[] preparedArray = dbTable.operate((String) field, criteriaTable);
                if (preparedArray == null)
                    throw new FunctionException((byte) 2);
                value = SUM.sum(preparedArray);
            } else if (field instanceof Number) {
                double[] preparedArray = dbTable.operate(intValue((Number) field), criteriaTable);
                if (preparedArray == null)
                    throw new FunctionException((byte) 2);

                value = SUM.sum(preparedArray);
            } else {
                throw new FunctionException((byte) 2);
            }
            ret = new Double(value);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }

        return ret;
    }
}
