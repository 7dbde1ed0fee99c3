package com.tf.spreadsheet.doc.formula;

/**
 * A reference to a deleted cell (tRefErr, or tAreaErr for an area): the token and empty operands.
 */
public class RefErrPtgNode extends OperandPtgNode implements Classifiable {

    public RefErrPtgNode(byte id) {
        super(id);
    }

    private boolean isArea() {
        return PtgManager.isPtgAreaErr(id) || PtgManager.isPtgAreaErr3d(id);
    }

    protected boolean is3d() {
        return false;
    }

    public short size() {
        // For example, tRefErr takes 1 + 8 = 9 bytes and tAreaErr3d takes 1 + 2 + 16 = 19.
        return (short) (1 + (is3d() ? 2 : 0) + (isArea() ? 16 : 8));
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        exportSheet(writer);
        // The operand bytes are skipped with movePos, not written. size counts them all the same,
        // so the two stay equal.
        writer.movePos(isArea() ? 16 : 8);
    }

    protected void exportSheet(CVByteReadWriter writer) {
    }
}
