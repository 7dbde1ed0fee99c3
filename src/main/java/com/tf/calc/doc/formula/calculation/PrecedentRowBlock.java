package com.tf.calc.doc.formula.calculation;

/**
 * A block of 128 rows of precedents (the formulas that refer to each cell). Only the rows from
 * firstIndex on are stored: slot i holds the block row firstIndex + i. A block without rows is
 * default.
 */
public final class PrecedentRowBlock {

    short firstIndex;
    PrecedentRow[] rows;

    public PrecedentRowBlock() {
        // A new block has no slots and is default.
        firstIndex = 0;
        rows = null;
    }

    /** The row at the block-relative index, or null. */
    public final PrecedentRow get(int row) {
        // Rows before firstIndex or past the last slot, or any row of an empty block, give null
        // instead of throwing.
        if (rows == null || row < firstIndex || row > getLastIndex()) {
            return null;
        }
        return rows[row - firstIndex];
    }

    /** The block-relative index of the last slot, or -1 without rows. */
    public final int getLastIndex() {
        // For example, firstIndex 10 with 3 slots gives 12.
        return rows == null ? -1 : firstIndex + rows.length - 1;
    }

    public final int getFirstIndex() {
        return firstIndex;
    }

    /** Whether the block holds nothing. */
    public final boolean isDefault() {
        return getLastIndex() == -1;
    }

    /** Grows the slots (downward or upward) so that the block-relative row has one. */
    final void ensureCapacity(int row) {
        if (rows == null) {
            rows = new PrecedentRow[1];
            // For the first row, one slot is made and firstIndex moves to it; a block-relative row
            // of 0..127 fits a short.
            firstIndex = (short) row;
        } else if (row < firstIndex) {
            // Growing down: slots 10..12 and row 7 give 6 slots, with the old ones copied to
            // offset 3 and firstIndex becoming 7.
            PrecedentRow[] newRows = new PrecedentRow[getLastIndex() - row + 1];
            System.arraycopy(rows, 0, newRows, firstIndex - row, rows.length);
            rows = newRows;
            firstIndex = (short) row;
        } else if (row > getLastIndex()) {
            // Growing up keeps firstIndex: slots 10..12 and row 15 give 6 slots, with the old ones
            // at the front.
            PrecedentRow[] newRows = new PrecedentRow[row - firstIndex + 1];
            System.arraycopy(rows, 0, newRows, 0, rows.length);
            rows = newRows;
        }
    }
}
