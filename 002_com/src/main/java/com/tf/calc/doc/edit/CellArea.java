/*
 * Copies the cells of a sheet range into an array of row blocks, one per 128 sheet rows, so that
 * get reaches a cell through row / 128 and the row offset inside that block. The constructor
 * clamps the range to the sheet's used rows and builds each block from the rows actually present,
 * choosing a single column block or a two dimensional one. It then trims trailing empty blocks.
 * Blocks with no rows are null, and isValid guards every lookup against them.
 */
package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.util.IndexRange;

/**
 * A two dimensional cell array over a sheet range, kept in blocks of 128 rows.
 *
 */
public final class CellArea extends CellRange {

    private CVRange range;

    /**
     * rowBlocks[i] covers sheet rows (firstIndex + i) * 128 through that value plus 127.
     */
    int firstIndex; // first block index
    AbstractCellRowBlock[] rowBlocks;

    // --------------------------------------------------------------------------------------------
    // Methods.
    public CellArea(CVSheet sheet, CVRange range) {
        this.range = range;

        int firstRow = sheet.getFirstRow();
        int lastRow = sheet.getLastRow();
        int row1 = range.getRow1();
        int row2 = range.getRow2();
        // A range that misses the used rows leaves rowBlocks null. Otherwise, e.g. with sheet rows
        // 10 to 200, the range 50 to 300 takes the lastRow branch and gives rows 50 to 200, and
        // the range 5 to 300 gives 10 to 200. A range starting above row 10 but ending inside
        // keeps the sheet's first row and its own end.
        if (row2 >= firstRow && row1 <= lastRow) {
            if (firstRow <= row1 && lastRow >= row2) {
                firstRow = row1;
            } else if (firstRow > row1 && lastRow < row2) {
                row2 = lastRow;
            } else if (lastRow <= row2) {
                firstRow = row1;
                row2 = lastRow;
            }
            if (row2 < range.getRow1()) {
                // no rows to collect
            } else {
                firstIndex = (short)(firstRow / 128);
                short lastIndex = (short)(row2 / 128);
                rowBlocks = new AbstractCellRowBlock[lastIndex - firstIndex + 1];
                RowBlockContainer.CellSelector cs = sheet.getCellSelector((byte) 126);
                // Each block gets its slice of the original range, clipped to its 128 rows; with
                // the range 50 to 300, block 0 gets rows 50 to 127 and block 1 gets rows 128 to
                // 255.
                for (int i = firstIndex; i <= lastIndex; i++) {
                    int nowRowBlockNum = i * 128;
                    rowBlocks[i - firstIndex] = initRowBlock(sheet, cs, nowRowBlockNum,
                        Math.max(nowRowBlockNum, range.getRow1()), range.getCol1(),
                        Math.min(nowRowBlockNum + 128 - 1, range.getRow2()), range.getCol2());
                }
                // drop trailing empty blocks
                if (this.rowBlocks != null && rowBlocks[rowBlocks.length - 1] == null) {
                    // Only trailing nulls are cut. Null blocks at the start or in the middle stay
                    // and are skipped by isValid, and if every block is null, rowBlocks becomes
                    // null.
                    int last;
                    for (last = rowBlocks.length - 2; last >= 0; last--) {
                        if (rowBlocks[last] != null) {
                            break;
                        }
                    }
                    if (last >= 0) {
                        AbstractCellRowBlock[] nullChecked = new AbstractCellRowBlock[last + 1];
                        System.arraycopy(this.rowBlocks, 0, nullChecked, 0, nullChecked.length);
                        this.rowBlocks = nullChecked;
                    } else {
                        this.rowBlocks = null;
                    }
                }
            }
        }
    }

    @Override
    public final void updateToWrap(CVSheet sheet) {
    }

    /**
     * Scans the rows present in the slice, taking the first row's index and the union of all rows'
     * column extents, clipped to the range's columns. It returns null when the slice has no row,
     * and a single row keeps lastRow equal to firstRow.
     */
    private AbstractCellRowBlock initRowBlock(CVSheet sheet,
    RowBlockContainer.CellSelector cs, int nowRowBlockNum,
    int row1, int col1, int row2, int col2) {

        int firstRow = -1;
        int lastRow = -1;
        int firstCol = sheet.getMaxCol();
        int lastCol = 0;

        RowBlockContainer.RowSelector rs = sheet.getRowSelector(row1, col1, row2, col2);
        if (rs.hasNext()) {
            firstRow = rs.getRow();
            ARow row = rs.next();
            firstCol = Math.min(firstCol, row.getFirstCol());
            lastCol = Math.max(-1, row.getLastCol());
        }
        if (firstRow == -1) {
            return null;
        }

        while (rs.hasNext()) {
            lastRow = rs.getRow();
            ARow row = rs.next();
            firstCol = Math.min(firstCol, row.getFirstCol());
            lastCol = Math.max(lastCol, row.getLastCol());
        }

        firstCol = Math.max(range.getCol1(), firstCol);
        lastCol = Math.min(range.getCol2(), lastCol);
        if (lastRow == -1) {
            lastRow = firstRow;
        }
        // One column gets a CellVectorRowBlock; anything wider gets a two dimensional
        // CellRowBlock.
        if (firstCol == lastCol) {
            return new CellVectorRowBlock(sheet, cs, nowRowBlockNum,
                firstRow, lastRow, firstCol);
        } else {
            return new CellRowBlock(sheet, cs, nowRowBlockNum,
                firstRow, firstCol, lastRow, lastCol);
        }
    }

    @Override
    public final ICell get(int row, int col) {
        // E.g. row 300 falls in block 2 and is looked up there as relative row 44.
        short nowRowBlockNum = (short)(row / 128);
        if (!isValid(nowRowBlockNum)) {
            return null;
        } else {
            return rowBlocks[nowRowBlockNum - firstIndex].get(row - nowRowBlockNum * 128, col);
        }
    }

    /**
     * Sets the column range of the block holding the given row into [range].
     * @param row
     * @param range
     * @return true: initialized false: no cell at [row]
     */
    public final boolean initColRange(int row, IndexRange range) {
        // The bounds are those of the whole block holding row, so they may be wider than the cells
        // of that row; on false, range is left untouched.
        short nowRowBlockNum = (short)(row / 128);
        if (!isValid(nowRowBlockNum)) {
            return false;
        } else {
            range.firstIndex = rowBlocks[nowRowBlockNum - firstIndex].getFirstCol();
            range.lastIndex = rowBlocks[nowRowBlockNum - firstIndex].getLastCol();
            return true;
        }
    }

    /** @param nowRowBlockNum sheet row / 128 == index of blocks */
    boolean isValid(int nowRowBlockNum) {
        if (rowBlocks == null) {
            return false;
        }

        // The last block number is firstIndex plus the array length minus one.
        short lastIndx = (rowBlocks == null) ? -1 : (short)(firstIndex + rowBlocks.length - 1);
        if (nowRowBlockNum >= firstIndex && nowRowBlockNum <= lastIndx) {
            return rowBlocks[nowRowBlockNum - firstIndex] != null;
        }
        return false;
    }

    // --------------------------------------------------------------------------------------------
    // Getter

    /** Returns {@link #range} */
    @Override
    public final CVRange getRange() {
        return range;
    }

    /**
     * Returns the first row of the first non-null block, or 0 when there are no blocks.
     */
    public final int getFirstRow() {
        if (rowBlocks != null) {
            for (int i = 0; i < rowBlocks.length; i++) {
                if (rowBlocks[i] != null) {
                    return rowBlocks[i].getFirstRow((firstIndex + i) * 128);
                }
            }
        }
        return 0;
    }

    public final int getLastRow() {
        // Trailing null blocks were trimmed, so the last entry is non-null whenever rowBlocks
        // exists; -1 means there are no rows.
        return rowBlocks != null ? rowBlocks[rowBlocks.length - 1].getLastRow((firstIndex + rowBlocks.length - 1) * 128) : -1;
    }
}
