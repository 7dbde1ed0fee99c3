package com.tf.calc.doc.util;

import com.tf.spreadsheet.doc.ICell;

/**
 * A cell of an outline group as it was before sorting moved the groups: the cell, the outline
 * level of its row (or column) and the 0-based index of that row (or column).
 */
public final class GroupBeforeInfo {

    public ICell cell;
    public byte level;
    /**
     * 0-based; it holds a column index when the group is one of columns.
     */
    public int rowIndex;

    public GroupBeforeInfo(ICell cell, byte level, int rowIndex) {
        this.cell = cell;
        this.level = level;
        this.rowIndex = rowIndex;
    }
}
