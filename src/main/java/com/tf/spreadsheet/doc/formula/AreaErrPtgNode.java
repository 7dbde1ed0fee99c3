package com.tf.spreadsheet.doc.formula;

/**
 * A reference to a deleted area (tAreaErr).
 */
public class AreaErrPtgNode extends RefErrPtgNode {

    /**
     * Only the id passed in tells this apart from a single-cell reference error.
     */
    public AreaErrPtgNode(byte id) {
        super(id);
    }
}
