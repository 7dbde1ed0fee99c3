/*
 * Keeps one cell of a sheet as it was at construction: a clone of the cell, or null when it was
 * absent or empty, reported only at that cell's own position.
 */
package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;

/**
 * A snapshot of a single cell.
 */
public final class CellRef extends CellRange {

    private final CVRange range;
    private final ICell cell;

    public CellRef(CVSheet sheet, int row, int col) {
        this.range = new CVRange(row, col, row, col);
        ICell c = sheet.getCell(row, col);
        // A clone is stored, so later edits to the sheet's cell leave the snapshot unchanged.
        this.cell = c == null || c.isEmptyCell() ? null : (ICell) c.clone();
    }

    /**
     * Does nothing.
     */
    public void updateToWrap(CVSheet sheet) {
    }

    public ICell get(int row, int col) {
        return row == range.getRow1() && col == range.getCol1() ? cell : null;
    }

    public CVRange getRange() {
        return range;
    }
}
