package com.tf.spreadsheet.doc.formula;

/**
 * A data table token (tTbl) with the first cell of the table.
 */
public class TablePtgNode extends BasePtgNode {

    public int row;
    public int col;

    public TablePtgNode(int row, int col) {
        super((byte) 0x02);
        this.row = row;
        this.col = col;
    }

    public short size() {
        // 1 byte for the id plus 8 for row and col together. export has to write exactly that
        // much.
        return 9;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        writer.write(row);
        writer.write(col);
    }
}
