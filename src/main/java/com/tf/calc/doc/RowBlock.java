package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVRowBlock;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.ICell;

/**
 * A block of 128 rows of a {@link Sheet}. Besides what {@link CVRowBlock} does, it lets the sheet
 * move rows between blocks when rows are inserted or deleted (the slots are taken out from the
 * front or the back and put in at given block-relative indexes) and shifts cells when columns are
 * inserted or deleted.
 */
public class RowBlock extends CVRowBlock {

    /**
     * Block-relative indexes run 0 to 127, so the byte parameters first and last can hold any of
     * them.
     */
    public static final int BLOCK_SIZE = 128;

    public RowBlock() {
        super();
    }

    public RowBlock(boolean isUseBlock) {
        super(isUseBlock);
    }

    /** The rows of a calc sheet are {@link Row}s, whose cells take formulas as {@link FormulaCell}s. */
    @Override
    protected CVRow createRow(short index, boolean isRow) {
        return new Row(index, (short) 0, isRow);
    }

    @Override
    protected CVRow createRow(short index, boolean isRow, int firstCol, int lastCol) {
        return new Row(index, (short) 0, isRow, firstCol, lastCol);
    }

    /** Replaces the slots: slot i becomes block row first + i; null empties the block. */
    public final void init(CVRow[] newRows, byte first) {
        // rows null with firstIndex 0 is the empty state that every other method checks for first.
        if (newRows == null || newRows.length == 0) {
            this.rows = null;
            this.firstIndex = 0;
        } else {
            // Copied so later changes to the caller's array do not reach the block.
            ARow[] copy = new ARow[newRows.length];
            System.arraycopy(newRows, 0, copy, 0, newRows.length);
            this.rows = copy;
            this.firstIndex = first;
        }
    }

    public final void setFirstIndex(byte first) {
        this.firstIndex = first;
    }

    /** All the slots (null for an empty block). */
    public final CVRow[] getRows() {
        return rows == null ? null : getRows(rows.length);
    }

    /** The first count slots. */
    public final CVRow[] getRows(int count) {
        if (rows == null || count <= 0) {
            return new CVRow[0];
        }
        count = Math.min(count, rows.length);
        CVRow[] result = new CVRow[count];
        for (int i = 0; i < count; i++) {
            result[i] = (CVRow) rows[i];
        }
        return result;
    }

    /** The last count slots. */
    public final CVRow[] getRowsAtReverse(int count) {
        // The order is kept: result[0] is slot rows.length - count.
        if (rows == null || count <= 0) {
            return new CVRow[0];
        }
        count = Math.min(count, rows.length);
        CVRow[] result = new CVRow[count];
        int start = rows.length - count;
        for (int i = 0; i < count; i++) {
            result[i] = (CVRow) rows[start + i];
        }
        return result;
    }

    /** How many slots the first rowCount rows of the stored range take (at most all of them). */
    public final int getExistRowCount(int rowCount) {
        // Clamped to the slots held; asking for 200 on a 10-slot block gives 10.
        if (rows == null || rowCount <= 0) {
            return 0;
        }
        return Math.min(rowCount, rows.length);
    }

    /** How many slots the last rowCount rows of the stored range take. */
    public final int getExistRowCountAtReverse(int rowCount) {
        return getExistRowCount(rowCount);
    }

    /**
     * Puts the rows into the block rows first..last (slot i of the array at first + i), growing
     * the block as needed. Null entries clear their rows.
     */
    public final void addRows(CVRow[] newRows, byte first, byte last) {
        if (newRows == null || newRows.length == 0 || last < first) {
            return;
        }
        // Array entries beyond last are ignored; 5 rows for first 2 and last 4 put in only 3.
        int count = Math.min(newRows.length, last - first + 1);
        int lo = first;
        int hi = first + count - 1;
        if (rows == null) {
            rows = new ARow[hi - lo + 1];
            firstIndex = (byte) lo;
        } else {
            int curFirst = firstIndex;
            int curLast = firstIndex + rows.length - 1;
            int newFirst = Math.min(curFirst, lo);
            int newLast = Math.max(curLast, hi);
            // Grows to cover both ranges; slots 10..12 plus rows 5..6 give 8 slots from 5, with
            // the old rows copied to offset 5 and slots 7..9 left null.
            if (newFirst != curFirst || newLast != curLast) {
                ARow[] grown = new ARow[newLast - newFirst + 1];
                System.arraycopy(rows, 0, grown, curFirst - newFirst, rows.length);
                rows = grown;
                firstIndex = (byte) newFirst;
            }
        }
        for (int i = 0; i < count; i++) {
            rows[lo + i - firstIndex] = newRows[i];
        }
    }

    /** Shrinks the row at the block-relative index and drops it when nothing is left. */
    public final void shrink(int index) {
        // index is block-relative, like firstIndex.
        if (rows == null || index < firstIndex || index > getLastIndex()) {
            return;
        }
        ARow row = rows[index - firstIndex];
        if (row != null) {
            row.shrink();
            // A row left with nothing but defaults is dropped, freeing its slot.
            if (row.isDefault((short) 0)) {
                rows[index - firstIndex] = null;
            }
        }
    }

    /**
     * Drops the rows firstRow..lastRow (sheet rows); blockStart is the sheet row of the block's
     * index 0.
     */
    public final void removeRows(int firstRow, int lastRow, int blockStart) {
        if (rows == null) {
            return;
        }
        // Sheet rows become block indexes clamped to the slots held; with blockStart 256, rows
        // 260..300 and slots 2..20, indexes 4..20 are cleared.
        int from = Math.max(firstRow - blockStart, firstIndex);
        int to = Math.min(lastRow - blockStart, getLastIndex());
        for (int i = from; i <= to; i++) {
            rows[i - firstIndex] = null;
        }
    }

    /** Moves the cells from startCol on to the right by the number of inserted columns. */
    public final void insertCols(int startCol, int endCol) {
        if (rows == null) {
            return;
        }
        int count = endCol - startCol + 1;
        if (count <= 0) {
            return;
        }
        for (int r = 0; r < rows.length; r++) {
            ARow row = rows[r];
            if (row == null || row.getLastCol() < startCol) {
                continue;
            }
            // Right to left, so each target column col + count is already emptied or moved before
            // a cell lands there.
            for (int col = row.getLastCol(); col >= startCol; col--) {
                ICell cell = row.get(col);
                row.set(col, null);
                if (!cell.isEmptyCell()) {
                    row.set(col + count, cell);
                }
            }
            row.shrink();
        }
    }

    /** Drops the cells of startCol..endCol and moves the ones to their right to the left. */
    public final void deleteCols(int startCol, int endCol) {
        if (rows == null) {
            return;
        }
        int count = endCol - startCol + 1;
        if (count <= 0) {
            return;
        }
        for (int r = 0; r < rows.length; r++) {
            ARow row = rows[r];
            if (row == null || row.getLastCol() < startCol) {
                continue;
            }
            int first = Math.max(startCol, row.getFirstCol());
            int last = Math.min(endCol, row.getLastCol());
            for (int col = first; col <= last; col++) {
                row.set(col, null);
            }
            int lastCol = row.getLastCol();
            // Left to right, so each target column col - count is already cleared or moved out
            // before a cell lands there.
            for (int col = endCol + 1; col <= lastCol; col++) {
                ICell cell = row.get(col);
                row.set(col, null);
                if (!cell.isEmptyCell()) {
                    row.set(col - count, cell);
                }
            }
            row.shrink();
        }
    }
}
