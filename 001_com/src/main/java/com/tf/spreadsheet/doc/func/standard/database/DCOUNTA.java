/*
 * Computes DCOUNTA with the same pipeline as the other database functions here. checkParams
 * validates the raw arguments, and getRange and getField reduce them to two ranges and a field
 * value. Two DBTable objects are then built over the database and criteria ranges, sharing one
 * CVFormulaCalculator; the criteria table is given the extra true flag. The field's type selects
 * which DBTable.DCOUNTA overload returns the count, and the result is wrapped in a Double. All
 * failures come back as CVErr values rather than exceptions.
 */
package com.tf.spreadsheet.doc.func.standard.database;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * DCOUNTA(Count non-empty cells)
 */
public class DCOUNTA extends DFunction {

    /**
     * Constructor
     */
    public DCOUNTA() {
        missArgPolicy = 1;
        m_paramDefIndex = 77;
        m_paramTypeIndex = 28;
    }

    /**
     * Gets the value of the function.
     * 
     * @param book
     * @param args
     * @param sheetIndex
     * @param rowIndex
     * @param colIndex
     * @param refMode
     * @param modeR1C1
     * @param endian
     * @param isReadOnly
     * @return Double
     */
    protected final Object get(ABook book, Object[] args, int sheetIndex, int rowIndex,
            int colIndex, int refMode, int modeR1C1, byte endian, boolean isReadOnly) {

        Object r = null;
        try {
            checkParams(args);
            
            CVRange dbRange = getRange(args[0]);
            // Because 0.0 is substituted for an omitted field, getField's MissArg error cannot
            // occur here, and the call goes through the intValue branch.
            Object field = getField(book, sheetIndex, (args[1] instanceof MissArg) ? new Double(
                    0.0) : args[1]);
            CVRange criteriaRange = getRange(args[2]);
            
            CVFormulaCalculator cal = new CVFormulaCalculator(book);
            DBTable db = new DBTable(book,
                    (dbRange instanceof CVRange3D) ? ((CVRange3D) dbRange).getFirstSheetIndex()
                            : sheetIndex, dbRange, cal);
            DBTable dbtableRow = new DBTable(book,
                    (criteriaRange instanceof CVRange3D) ? ((CVRange3D) criteriaRange).getFirstSheetIndex()
                            : sheetIndex, criteriaRange, cal, true);
            
            double d;
            if (field instanceof String) {
                d = db.DCOUNTA((String) field, dbtableRow);
            } else if (field instanceof Number) {
                d = db.DCOUNTA(intValue((Number) field), dbtableRow);
            } else if (field != null) {
                // Error 2 for a field value that getField passed through but that is neither a
                // String nor a Number.
                throw new FunctionException((byte) 2);
            } else {
                // A null field comes only from a null argument, and then DCOUNTA is asked without
                // a column.
                d = db.DCOUNTA(dbtableRow);
            }
            
            r = new Double(d);

        } catch (FunctionException e) {
            r = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            // Unexpected exceptions are logged under the calculation category and turned into
            // error 2, so evaluation never throws out of this method.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            r = new CVErr((byte) 2);
        }
        return r;
    }
}
