/*
 * Computes the variance of one field over the database rows that pass the criteria range, handing
 * the selected values to VAR.var. The steps match the other database functions. First checkParams
 * runs, then the table range, the field and the criteria range are resolved. Two DBTable objects
 * sharing one CVFormulaCalculator then produce the value array. The field may be text or a number,
 * and each kind has its own operate overload.
 */
package com.tf.spreadsheet.doc.func.standard.database;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.VAR;

public class DVAR extends DFunction {

    public DVAR() {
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
            // The database rows come from the first sheet of a 3D range, or from the formula's own
            // sheet for an ordinary range.
            int dbSheetIdx = dbRange instanceof CVRange3D ? ((CVRange3D) dbRange).getFirstSheetIndex() : sheetIdx;
            DBTable dbTable = new DBTable(book, dbSheetIdx, dbRange, formulaCalc);
            int criteriaSheetIdx = criteriaRange instanceof CVRange3D ? ((CVRange3D) criteriaRange)
                    .getFirstSheetIndex() : sheetIdx;
            // This second table carries the true flag that marks it as the criteria side.
            DBTable criteriaTable = new DBTable(book, criteriaSheetIdx, criteriaRange, formulaCalc, true);
            // A field that is neither text nor a number becomes error 2.
            double value = -1;
            if (field instanceof String) {
                double[] preparedArray = dbTable.operate((String) field, criteriaTable);
                if (preparedArray == null)
                    throw new FunctionException((byte) 2);
                value = VAR.var(preparedArray);
            } else if (field instanceof Number) {

                // A numeric field is converted with intValue before lookup, so it selects a column
                // by position, not by header text.
                double[] preparedArray = dbTable.operate(intValue((Number) field), criteriaTable);
                if (preparedArray == null)
                    throw new FunctionException((byte) 2);

                // The array is handed to VAR.var unchanged, so how it treats few or no matching
                // rows is decided there.
                value = VAR.var(preparedArray);
            } else {
                throw new FunctionException((byte) 2);
            }
            ret = new Double(value);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            // Unexpected exceptions are logged with their stack trace before being reduced to
            // error 2.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }

        return ret;
    }
}
