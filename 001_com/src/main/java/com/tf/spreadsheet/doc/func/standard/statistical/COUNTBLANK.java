/*
 * Counts blank cells in a range, or in each range of a multi-area region, summing the per-range
 * counts. For every range, getSheet picks the sheet: the external index for 3D references,
 * otherwise the calling sheet. countBlank then splits the range into three parts. The parts
 * returned by extractRangeBeneathTopRow and extractRangeAboveLastRow are counted in full without
 * reading any cell, and only the part in between is read cell by cell. Any argument that is not a
 * region or a non-error range gives error code 3.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVLabelCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class COUNTBLANK extends Function {

    private static final int[] paramClasses = new int[] { 3 };

    public COUNTBLANK() {

        super.missArgPolicy = 1;

        super.m_paramDefIndex = 39;
        super.m_paramTypeIndex = 26;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isArrayOperator() {
        return true;
    }

    protected final Object get(ABook book, Object[] params, int sheetIndex, int rowIdx, int columnIdx, int rowIndex,
            int columnIndex, byte arrayMode, boolean isInternal) {

        Object obj = null;
        int result = 0;
        try {
            if (params[0] instanceof CVRegion) {
                CVRegion region = (CVRegion) params[0];
                for (int j = 0; j < region.getRefCount(); j++) {
                    result += countBlank(getSheet(book, region.getRef(j), sheetIndex), region.getRef(j));
                }
            } else if (params[0] instanceof CVRange && !(params[0] instanceof IErr)) {
                CVRange range = (CVRange) params[0];
                result = countBlank(getSheet(book, range, sheetIndex), range);
            } else {
                return new CVErr((byte) 3);
            }
            obj = new Double(result);
        } catch (FunctionException fe) {
            obj = new CVErr(fe.getErrorType());
        } catch (Throwable tt) {
            TFLog.trace(TFLog.Category.CALC, tt.getMessage(), tt);
            obj = new CVErr((byte) 2);
        }

        return obj;
    }

    private static ASheet getSheet(ABook book, CVRange range, int sheetNumber) throws FunctionException {
        return (range instanceof CVRange3D) ? CVFormulaOperation.getSheet(book,
                ((CVRange3D) range).getXtiIndex(), range) : book.getSheet(sheetNumber);
    }

    /**
     * Returns blank cell count from a range
     */
    private final int countBlank(ASheet sheet, CVRange range) {

        // none in top row
        CVRange topRow = range.extractRangeBeneathTopRow(sheet);
        // Every cell of this part counts as blank, so 3 columns by 4 rows adds 12, and a null part
        // adds 0.
        int resultBfrTopRow = (topRow == null) ? 0 : topRow.getColCount() * topRow.getRowCount();

        // scan between top and last rows
        int blnkCntBfrLastRow = 0;
        CVRange range2 = range.extractRangeBetweenTopRowAndLastRow(sheet);
        if (range2 == null)
            blnkCntBfrLastRow = 0;
        else {
            // Row and column bounds are inclusive on both ends.
            for (int i = range2.getRow1(); i <= range2.getRow2(); i++) {
                for (int j = range2.getCol1(); j <= range2.getCol2(); j++) {
                    ICell cell = sheet.get(i, j);
                    final ABook book = sheet.getBook();
                    // A label cell of type 2 whose text is exactly the single character ' also
                    // counts as blank.
                    boolean cond = cell.getType() == 2 && cell instanceof CVLabelCell &&
                    // a string of len = 1 && is '
                            ((CVLabelCell) cell).getCellTextData(book).toCharArray().length == 1 &&
                            '\'' == ((CVLabelCell) cell).getCellTextData(book).toCharArray()[0];

                    if (cell.isEmptyCell() || cell.isBlankCell() || cond) {
                        blnkCntBfrLastRow++;
                    } else if (cell.isFormulaCell()) {
                        // A formula cell counts when its type is 0 or -1, or when its type is 2
                        // and its text is null or empty.
                        if (((cell.getType() == 0 || cell.getType() == -1) || (cell
                                .getType() == 2 && (cell.getCellTextData(sheet.getBook()) == null || cell.getCellTextData(sheet.getBook()).equals("")))))
                            blnkCntBfrLastRow++;
                    }
                }
            }
        }

        int resultAfterLastRow;
        CVRange lastRow = range.extractRangeAboveLastRow(sheet);
        // As at the top, this part is counted in full as columns times rows without reading cells.
        resultAfterLastRow = (lastRow == null) ? 0 : lastRow.getColCount() * lastRow.getRowCount();
        return resultBfrTopRow + blnkCntBfrLastRow + resultAfterLastRow;
    }
}
