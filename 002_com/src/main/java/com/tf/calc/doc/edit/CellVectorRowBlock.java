package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;

/**
 * Cells of one row block that span a single column.
 */
public final class CellVectorRowBlock extends AbstractCellRowBlock {
    private short col;
    private ICell[] cells;

    // --------------------------------------------------------------------------------------------
    // Methods
    CellVectorRowBlock(CVSheet sheet, RowBlockContainer.CellSelector cs,
    int nowRowBlockNum, int firstRow, int lastRow, int col) {
        try {
            // Row offsets within the block, 0..127, stored as bytes.
            this.firstIndex = (byte)(firstRow - nowRowBlockNum);
            this.lastIndex = (byte)(lastRow - nowRowBlockNum);
            this.col = (short)col;
            // One slot per row from first to last; rows with no cell stay null.
            this.cells = new ICell[lastIndex - firstIndex + 1];
            CVSheet.initCellSelector(cs, (byte) 126,
            firstRow, col, lastRow, col);
            int r0 = nowRowBlockNum + firstIndex;
            while (cs.hasNext()) {
                // Only the single column is selected, so each row yields at most one cell, which
                // is cloned.
                cells[cs.getRow() - r0] = (ICell)(cs.rowCellSelector.next()).clone();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // --------------------------------------------------------------------------------------------

    /** Returns reference of specified cell */
    @Override
    public final ICell get(int row, int col) {
        // Any column other than this block's one column gives null.
        return !isRowValid(row) || col != this.col ? null : cells[row - firstIndex];
    }

    /** Returns true if the row holds a cell */
    @Override
    public final boolean isRow(int row) {
        return !isRowValid(row) ? false : cells[row - firstIndex] != null;
    }

    // --------------------------------------------------------------------------------------------
    // Getter

    /** Returns {@link #col} */
    @Override
    protected final short getFirstCol() {
        return col;
    }

    /** Returns {@link #col} */
    @Override
    protected final short getLastCol() {
        return col;
    }

    /** Returns the first sheet row of this block */
    @Override
    protected final int getFirstRow(int nowRowBlockNum) {
        // The sheet row is the block start plus the offset, e.g. 256 + 3 = 259.
        return (cells == null) ? 0 : nowRowBlockNum + firstIndex;
    }

    /** Returns the last sheet row of this block */
    @Override
    protected final int getLastRow(int nowRowBlockNum) {
        return (cells == null) ? -1 : nowRowBlockNum + firstIndex + cells.length - 1;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
