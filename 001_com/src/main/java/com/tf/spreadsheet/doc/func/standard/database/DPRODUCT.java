/*
 * Computes DPRODUCT by multiplying the field values of the database records that match the
 * criteria. The arguments are validated and resolved by the DFunction helpers, and then a DBTable
 * over the database range and a DBTable over the criteria range are built with a shared
 * CVFormulaCalculator. DBTable.operate, chosen by whether the field is text or a number, returns
 * the array of values that PRODUCT.product multiplies. The product is returned as a Double, and
 * every error path returns a CVErr instead.
 */
package com.tf.spreadsheet.doc.func.standard.database;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.math.PRODUCT;

/**
 * DPRODUCT(Product of specified records in database)
 */
public class DPRODUCT extends DFunction {

    /**
     * Constructor
     */
    public DPRODUCT() {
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
            // An omitted field is not replaced with a default here, so getField turns it into
            // error 2.
            Object field = getField(book, sheetIndex, args[1]);
            CVRange criteriaRange = getRange(args[2]);
            
            CVFormulaCalculator cal = new CVFormulaCalculator(book);
            // The sheet for each table is the calling sheet, or the first sheet of a 3D reference,
            // which checkParams has limited to a single sheet.
            DBTable db = new DBTable(book,
                    (dbRange instanceof CVRange3D) ? ((CVRange3D) dbRange).getFirstSheetIndex()
                            : sheetIndex, dbRange, cal);
            DBTable dbtableRow = new DBTable(book,
                    (criteriaRange instanceof CVRange3D) ? ((CVRange3D) criteriaRange).getFirstSheetIndex()
                            : sheetIndex, criteriaRange, cal, true);
            
            // A field that resolves to neither text nor a number becomes error 2.
            double d = -1;
            if (field instanceof String) {
                double[] values = db.operate((String) field, dbtableRow);
                // operate returns null when it cannot collect values, which becomes error 2.
                if (values == null) {
                    throw new FunctionException((byte) 2);
                }
                d = PRODUCT.product(values);
            } else if (field instanceof Number) {
                // intValue converts the numeric field into the int column number taken by this
                // operate overload.
                double[] values = db.operate(intValue((Number) field), dbtableRow);
                if (values == null) {
                    throw new FunctionException((byte) 2);
                }
                d = PRODUCT.product(values);
            } else {
                throw new FunctionException((byte) 2);
            }
            
            // Every branch that does not throw assigns d from PRODUCT.product, so the initial -1
            // is never returned.
            r = new Double(d);
        } catch (FunctionException e) {
            r = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            // Unexpected exceptions are logged under the calculation category and turned into
            // error 2.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            r = new CVErr((byte) 2);
        }
        
        return r;
    }
}
