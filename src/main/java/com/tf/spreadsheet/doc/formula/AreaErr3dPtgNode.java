package com.tf.spreadsheet.doc.formula;

/**
 * A reference to a deleted area of other sheets (tAreaErr3d).
 */
public class AreaErr3dPtgNode extends RefErr3dPtgNode {

    /**
     * Only the id passed in tells this apart from a single-cell reference error.
     */
    public AreaErr3dPtgNode(byte id, int xti) {
        super(id, xti);
    }
}
