package com.tf.spreadsheet.doc.formula;

/**
 * A token that stands for a value or a reference.
 */
public class OperandPtgNode extends BasePtgNode {

    public OperandPtgNode(byte id) {
        super(id);
    }
}
