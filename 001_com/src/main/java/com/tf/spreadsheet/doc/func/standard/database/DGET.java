/*
 * Implements DGET by selecting the database rows that match the criteria table, projecting the
 * field's column, and returning the one resulting value. The field may be a column name, resolved
 * with getColIndex, or a 1-based column number, which is converted to a 0-based index before
 * projection. An unknown column, a null table from selection or projection, or no matching row
 * gives error 2. More than one matching row gives error 5. Every other failure is also returned as
 * a CVErr.
 */
package com.tf.spreadsheet.doc.func.standard.database;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * DGET(Extracts from a database a single record that matches the specified criteria)
 */
public class DGET extends DFunction {

    /**
     * Constructor
     */
    public DGET() {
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
     * @return Object
     */
    protected final Object get(ABook book, Object[] args, int sheetIndex, int rowIndex,
            int colIndex, int refMode, int modeR1C1, byte endian, boolean isReadOnly) {

        Object r = null;
        try {
            checkParams(args);
            CVRange dbRange = getRange(args[0]);
            // Unlike DCOUNT, an omitted field is not defaulted, so getField rejects it with error
            // 2.
            Object field = getField(book, sheetIndex, args[1]);
            CVRange criteriaRange = getRange(args[2]);
            CVFormulaCalculator cal = new CVFormulaCalculator(book);
            DBTable db = new DBTable(book,
                    (dbRange instanceof CVRange3D) ? ((CVRange3D) dbRange).getFirstSheetIndex()
                            : sheetIndex, dbRange, cal);
            DBTable dbtableRow = new DBTable(book,
                    (criteriaRange instanceof CVRange3D) ? ((CVRange3D) criteriaRange).getFirstSheetIndex()
                            : sheetIndex, criteriaRange, cal, true);
            
            if (field instanceof String) {
                int index = db.getColIndex((String) field);
                // getColIndex reports a column name it cannot find as -1.
                if (index == -1) {
                    throw new FunctionException((byte) 2);
                }
                // The criteria table is replaced by the selection result, and that result is then
                // projected down to one column.
                dbtableRow = db.selection(dbtableRow);
                if (dbtableRow == null) {
                    throw new FunctionException((byte) 2);
                }
                dbtableRow = dbtableRow.projection(index);
                if (dbtableRow == null) {
                    throw new FunctionException((byte) 2);
                }
                // Exactly one matching row is required: zero rows is error 2, and two or more rows
                // is error 5.
                if (dbtableRow.getRowNum() == 0) {
                    throw new FunctionException((byte) 2);
                } else if (dbtableRow.getRowNum() != 1) {
                    throw new FunctionException((byte) 5);
                } else {
                    // The single cell is returned as stored, not wrapped in a new Double as the
                    // other database functions do.
                    r = dbtableRow.getRow(0).get(0);
                }
            } else if (field instanceof Number) {
                int index = intValue((Number) field);
                // Column numbers start at 1, so zero or a negative number is error 2.
                if (index <= 0) {
                    throw new FunctionException((byte) 2);
                }
                dbtableRow = db.selection(dbtableRow);
                if (dbtableRow == null) {
                    throw new FunctionException((byte) 2);
                }
                // Converts the 1-based number to the index given to projection; a field of 3, for
                // example, projects index 2.
                index--;
                dbtableRow = dbtableRow.projection(index);
                if (dbtableRow == null) {
                    throw new FunctionException((byte) 2);
                }
                if (dbtableRow.getRowNum() == 0) {
                    throw new FunctionException((byte) 2);
                } else if (dbtableRow.getRowNum() != 1) {
                    throw new FunctionException((byte) 5);
                } else {
                    r = dbtableRow.getRow(0).get(0);
                }
            } else {
                // A field that is neither text nor a number cannot identify a column.
                throw new FunctionException((byte) 2);
            }
            // Returning inside the try means only the catch paths reach the final return.
            return r;
        } catch (FunctionException e) {
            r = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            r = new CVErr((byte) 2);
        }
        
        return r;
    }
}
