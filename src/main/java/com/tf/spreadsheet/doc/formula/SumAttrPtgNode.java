package com.tf.spreadsheet.doc.formula;

/**
 * SUM of one argument written as an attribute (tAttrSum); the argument is its child.
 */
public class SumAttrPtgNode extends AttrPtgNode {

    public SumAttrPtgNode() {
        // 0x10 is the option byte of tAttrSum.
        super((byte) 0x10);
    }
}
