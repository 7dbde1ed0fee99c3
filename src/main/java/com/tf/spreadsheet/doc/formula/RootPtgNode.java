package com.tf.spreadsheet.doc.formula;

/**
 * The root of a token tree; it writes no token of its own.
 */
public class RootPtgNode extends BasePtgNode {

    public RootPtgNode() {
        // Id 0 carries no class bits, so the class assigner never reclassifies the root. Its size
        // of 0 makes getEntireNodeSize count only its children.
        super((byte) 0);
    }

    public short size() {
        return 0;
    }

    public void export(CVByteReadWriter writer) {
    }

    public void accept(IPtgNodeVisitor visitor) {
        visitor.visit(this);
    }
}
