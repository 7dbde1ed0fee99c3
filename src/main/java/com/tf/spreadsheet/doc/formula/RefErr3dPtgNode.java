package com.tf.spreadsheet.doc.formula;

/**
 * A reference to a deleted cell of other sheets (tRefErr3d, or tAreaErr3d for an area), keeping
 * its XTI index.
 */
public class RefErr3dPtgNode extends RefErrPtgNode implements Reference3D {

    /**
     * Public and changeable, and read again on export.
     */
    public int xti;

    public RefErr3dPtgNode(byte id, int xti) {
        super(id);
        this.xti = xti;
    }

    public final int getXti() {
        return xti;
    }

    protected boolean is3d() {
        return true;
    }

    protected void exportSheet(CVByteReadWriter writer) {
        // Only the low 16 bits are written, right after the id and before the empty operand bytes.
        writer.write((short) xti);
    }
}
