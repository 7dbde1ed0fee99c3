package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange;

/**
 * A reference to a cell relative to the formula cell (tRefN).
 */
public class RefNPtgNode extends RefPtgNode {

    private boolean hasBase;
    private int baseRow;
    private int baseCol;

    public RefNPtgNode(byte id, CVRange range) {
        super(id, range);
    }

    /**
     * Writes the relative parts as offsets from the cell (row, col); without a base the range's
     * positions are written as they are.
     */
    public final void setBase(int row, int col) {
        this.hasBase = true;
        this.baseRow = row;
        this.baseCol = col;
    }

    protected int rowValue(int row, boolean relative) {
        // Only relative parts are shifted. For example, with base (5, 2) a relative row 7 is
        // written as 2, while an absolute row 7 stays 7. Without setBase this writes what
        // RefPtgNode writes.
        return hasBase && relative ? row - baseRow : row;
    }

    protected int colValue(int col, boolean relative) {
        return hasBase && relative ? col - baseCol : col;
    }
}
