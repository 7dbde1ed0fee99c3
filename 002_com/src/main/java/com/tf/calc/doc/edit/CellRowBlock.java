package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;

/**
 * Cells of one row block, kept as a two dimensional array over rows and columns.
 */
final class CellRowBlock extends AbstractCellRowBlock {

    private short firstCol, lastCol;
    private ICell[][] cells;

    // --------------------------------------------------------------------------------------------
    // Methods
    CellRowBlock(CVSheet sheet, RowBlockContainer.CellSelector cs, int nowRowBlockNum,
    int firstRow, int firstCol, int lastRow, int lastCol) {
        try {
            // Offsets within the block, 0..127, fit in a byte.
            this.firstIndex = (byte)(firstRow - nowRowBlockNum);
            this.lastIndex = (byte)(lastRow - nowRowBlockNum);
            this.firstCol = (short)firstCol;
            this.lastCol = (short)lastCol;
            // Row arrays are made only for rows that hold a cell; other rows stay null.
            this.cells = new ICell[lastIndex - firstIndex + 1][];
            CVSheet.initCellSelector(cs, (byte) 126,
            firstRow, firstCol, lastRow, lastCol);
            int r0 = nowRowBlockNum + firstIndex;
            while (cs.hasNext()) {
                if (cells[cs.getRow() - r0] == null) {
                    cells[cs.getRow() - r0] = new ICell[this.lastCol - this.firstCol + 1];
                }
                // Cells are cloned, so later sheet edits do not change this block.
                cells[cs.getRow() - r0][(short) cs.rowCellSelector.pos - this.firstCol] =
                (ICell)(cs.rowCellSelector.next()).clone();
            }
        } catch (Throwable t) {
            // Rethrows any failure unchanged, checked ones included.
            throw sneakyThrow(t);
        }
    }

    // --------------------------------------------------------------------------------------------

    /** Returns reference of specified cell */
    @Override
    public final ICell get(int row, int col) {
        // Returns null for rows outside the block, columns outside firstCol..lastCol and rows with
        // no cells.
        return !isRowValid(row) || col < firstCol || col > lastCol || cells[row - firstIndex] == null ? null : cells[row - firstIndex][col - firstCol];
    }

    /** Returns true if the row holds any cell */
    @Override
    public final boolean isRow(int row) {
        return !isRowValid(row) ? false : cells[row - firstIndex] != null;
    }

    // --------------------------------------------------------------------------------------------
    // Getter

    /** Returns {@link #firstCol} */
    @Override
    protected final short getFirstCol() {
        return firstCol;
    }

    /** Returns {@link #lastCol} */
    @Override
    protected final short getLastCol() {
        return lastCol;
    }

    /** Returns the first sheet row of this block */
    @Override
    protected final int getFirstRow(int nowRowBlockNum) {
        // cells is always set by the constructor, so the null branches are not reached after
        // construction.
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
