package com.tf.thinkdroid.calc.edit.undo;

/**
 * A run of rows (or columns) from firstIndex to lastIndex that share one cell format.
 */
public final class IndexedCellFormatInfo {

    public short cellFormatIndex;

    public int firstIndex;

    public int lastIndex;

    public IndexedCellFormatInfo(short cellFormatIndex, int firstIndex, int lastIndex) {
        this.cellFormatIndex = cellFormatIndex;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

    /**
     * Whether the run and the span from first to last share an index.
     */
    public boolean intersects(int first, int last) {
        // Both ends are inclusive: a run 3 to 5 meets the span 5 to 8 but not 6 to 8.
        return first <= lastIndex && last >= firstIndex;
    }
}
