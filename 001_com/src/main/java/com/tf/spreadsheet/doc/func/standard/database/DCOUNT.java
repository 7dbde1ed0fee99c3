/*
 * Computes DCOUNT by validating the three arguments and reducing them to a database range, a field
 * value and a criteria range. It then builds one DBTable over the database range and one over the
 * criteria range. The field's runtime type chooses which DBTable.DCOUNT overload produces the
 * count: text, a number, or no field at all. The count is returned as a Double. A
 * FunctionException becomes a CVErr carrying its error type, and any other throwable is logged and
 * becomes error 2.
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
 * DCOUNT(COUNT Values and is Numeric)
 */
public class DCOUNT extends DFunction {

    /**
     * Constructor
     */
    public DCOUNT() {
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
            // Runs before anything else, so a 3D database or criteria reference spanning several
            // sheets is rejected with error 3 before any table is built.
            checkParams(args);
            
            CVRange dbRange = getRange(args[0]);
            // A missing field is replaced by 0.0 before getField sees it. It therefore never
            // reaches getField's MissArg error and takes the Number branch below instead.
            Object field = getField(book, sheetIndex, (args[1] instanceof MissArg) ? new Double(
                    0.0) : args[1]);
            CVRange criteriaRange = getRange(args[2]);
            
            CVFormulaCalculator cal = new CVFormulaCalculator(book);
            // Both tables share one calculator. A 3D reference is read from its first sheet, which
            // checkParams has already required to equal its last sheet.
            DBTable db = new DBTable(book,
                    (dbRange instanceof CVRange3D) ? ((CVRange3D) dbRange).getFirstSheetIndex()
                            : sheetIndex, dbRange, cal);
            DBTable dbtableRow = new DBTable(book,
                    (criteriaRange instanceof CVRange3D) ? ((CVRange3D) criteriaRange).getFirstSheetIndex()
                            : sheetIndex, criteriaRange, cal, true);
            
            double d;
            if (field instanceof String) {
                d = db.DCOUNT((String) field, dbtableRow);
            } else if (field instanceof Number) {
                d = db.DCOUNT(intValue((Number) field), dbtableRow);
            } else if (field != null) {
                // A non-null field that is neither text nor a number, such as another constant
                // that getField returns unchanged, cannot choose an overload.
                throw new FunctionException((byte) 2);
            } else {
                // getField returns null only for a null argument, so here the count runs without
                // any field.
                d = db.DCOUNT(dbtableRow);
            }
            
            r = new Double(d);
        } catch (FunctionException e) {
            r = new CVErr(e.getErrorType());
        } catch (Throwable e) {
        	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            r = new CVErr((byte) 2);
        }
        
        return r;
    }
}
