package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRowInfo;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.util.IndexRange;

/**
 * A copy of a block of cells of a sheet (cells, row and column infos, merged cells, array
 * formulas, comments) taken for pasting or undoing.
 */
public interface IClonedRange {

    CVRange getBounds();
    int getRow1();
    int getRow2();
    CVRange getRange();
    CVColInfo getColInfo(int colIndex);
    int getRowCount();
    int getColCount();
    short getCellFormatIndex();
    IndexRange getRowInfoRange();
    CVRowInfo getRowInfo(int rowIndex);
    IndexRange getRowRange();
    boolean initRowIndexRange(int rowIndex, IndexRange rng);
    int getMergedCount();
    CVRange[] getMergedRanges(int row, int col);
    void putCommentTo(CVSheet formerSheet, CVSheet destSheet, int row, int col, boolean trans, CVRange targetRng);
    /**
     * The copied cell at r, c of the copy.
     */
    ICell get(int r, int c);
    CVArrayFormula getArrayFormula(int rowIndex, int colIndex);
    int getRowIndex(int option);
    int getColIndex(int option);
    int getCol1();
    /**
     * The per-cell counterpart of getCellFormatIndex() above.
     */
    short getCellFormatIndex(int r, int c);
    boolean isCleanRow(int rowIndex);
    AbstractFormulaManager getAbstractFormulaManager();

    /** @return the merged ranges the copy cut through */
    CVRange[] getInvalidMergedRanges();

    /** @return the first cells of the merged ranges the copy cut through */
    ICell[] getInvalidMergedCells();
}
