package com.tf.spreadsheet.doc.formula;

/**
 * Parentheses around its child (tParen).
 */
public class ParenPtgNode extends BasePtgNode {

    public ParenPtgNode() {
        super((byte) 0x15);
    }
}
