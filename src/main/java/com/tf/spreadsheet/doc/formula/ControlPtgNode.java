package com.tf.spreadsheet.doc.formula;

/**
 * A control token (tExp) that points a cell of a shared or array formula at the formula's first
 * cell.
 */
public class ControlPtgNode extends BasePtgNode {

    public int row;
    public int col;

    public ControlPtgNode(byte id) {
        super(id);
    }

    public ControlPtgNode(byte id, int row, int col) {
        super(id);
        this.row = row;
        this.col = col;
    }

    public short size() {
        // This must match export: the id followed by row and col, 9 bytes in all.
        return 9;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        writer.write(row);
        writer.write(col);
    }
}
