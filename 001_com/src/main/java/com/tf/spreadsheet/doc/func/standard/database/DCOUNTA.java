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
            // Multi-sheet references in the database or criteria argument are rejected here,
            // before either table is built.
            checkParams(args);
            
            CVRange arg0 = getRange(args[0]);
            // A missing field is replaced by 0 so it is counted through the numeric path rather
            // than raising getField's missing-argument error.
            Object arg1 = getField(book, sheetIndex, (args[1] instanceof MissArg) ? new Double(
                    0.0) : args[1]);
            CVRange arg2 = getRange(args[2]);
            
            CVFormulaCalculator cal = new CVFormulaCalculator(book);
            // This database table is not passed to the counting calls; only its construction side
            // effects and exceptions matter here.
            DBTable db = new DBTable(book,
                    (arg0 instanceof CVRange3D) ? ((CVRange3D) arg0).getFirstSheetIndex()
                            : sheetIndex, arg0, cal);
            DBTable dbtableRow = new DBTable(book,
                    (arg2 instanceof CVRange3D) ? ((CVRange3D) arg2).getFirstSheetIndex()
                            : sheetIndex, arg2, cal, true);
            
            double d;
            // Text names a column, a number gives its position, and null selects the overload that
            // takes only the criteria table.
            if (arg1 instanceof String) {
                d = db.DCOUNTA((String) arg1, dbtableRow);
            } else if (arg1 instanceof Number) {
                d = db.DCOUNTA(intValue((Number) arg1), dbtableRow);
            } else if (arg1 != null) {
                // Resolved values of any other type produce error 2.
                throw new FunctionException((byte) 2);
            } else {
                d = db.DCOUNTA(dbtableRow);
            }
            
            r = new Double(d);

        } catch (FunctionException e) {
            r = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            // Any unexpected exception is logged and mapped to error 2 so evaluation never throws.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            r = new CVErr((byte) 2);
        }
        return r;
    }
}
