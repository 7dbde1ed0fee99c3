/*
 * Computes DMAX over the database records selected by the criteria. After checkParams, getRange
 * and getField, it builds DBTable objects over the database and criteria ranges with a shared
 * CVFormulaCalculator. DBTable.operate is then called with the field's name or number and yields
 * an array of doubles, which MAX.max reduces to the result, returned as a Double. A field that is
 * neither text nor a number is error 2, and so is a null array from operate.
 */
package com.tf.spreadsheet.doc.func.standard.database;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.MAX;

/**
 * DMAX(Maximum of specified records in database)
 */
public class DMAX extends DFunction {

    /**
     * Constructor
     */
    public DMAX() {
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
            // The field is not defaulted, so an omitted field argument reaches getField and
            // becomes error 2 there.
            Object field = getField(book, sheetIndex, args[1]);
            CVRange criteriaRange = getRange(args[2]);
            
            CVFormulaCalculator cal = new CVFormulaCalculator(book);
            // A 3D database reference is read from its first sheet; checkParams has already
            // required its first and last sheets to match.
            DBTable db = new DBTable(book,
                    (dbRange instanceof CVRange3D) ? ((CVRange3D) dbRange).getFirstSheetIndex()
                            : sheetIndex, dbRange, cal);
            DBTable dbtableRow = new DBTable(book,
                    (criteriaRange instanceof CVRange3D) ? ((CVRange3D) criteriaRange).getFirstSheetIndex()
                            : sheetIndex, criteriaRange, cal, true);
            
            if (field instanceof String) {
                double[] values = db.operate((String) field, dbtableRow);
                // operate signals failure with null. Otherwise the array goes to MAX.max without
                // any further check here.
                if (values == null) {
                    throw new FunctionException((byte) 2);
                }

                r = new Double(MAX.max(values));
            } else if (field instanceof Number) {
                // A numeric field, for example 2.0 read from a cell, is converted by intValue into
                // the column number passed to operate.
                double[] values = db.operate(intValue((Number) field), dbtableRow);
                if (values == null) {
                    throw new FunctionException((byte) 2);
                }
                r = new Double(MAX.max(values));
            } else {
                throw new FunctionException((byte) 2);
            }

        } catch (FunctionException e) {
            r = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            // Any unexpected exception is logged under the calculation category and reported as
            // error 2.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            r = new CVErr((byte) 2);
        }
        return r;
    }
}
