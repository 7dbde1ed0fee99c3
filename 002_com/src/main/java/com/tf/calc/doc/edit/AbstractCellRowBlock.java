package com.tf.calc.doc.edit;

import com.tf.spreadsheet.doc.ICell;

/**
 * Cells of one block of 128 rows; row indexes are relative to the start of the block.
 */
public abstract class AbstractCellRowBlock {
    /**
     * Relative row range of the block; lastIndex of -1 marks a block with no rows, and byte is
     * enough because offsets stay within 0..127.
     */
    protected byte firstIndex, lastIndex;

    public abstract ICell get(int row, int col);
    public abstract boolean isRow(int row);
    protected abstract int getFirstRow(int nowRowBlockNum);
    protected abstract int getLastRow(int nowRowBlockNum);
    protected abstract short getFirstCol();
    protected abstract short getLastCol();

    /**
     * @param row row index relative to the block
     */
    protected final boolean isRowValid(int row) {
        // Rejects every row while lastIndex is -1, so an empty block never indexes its cell array.
        return lastIndex != -1 && row >= firstIndex && row <= lastIndex;
    }
}
