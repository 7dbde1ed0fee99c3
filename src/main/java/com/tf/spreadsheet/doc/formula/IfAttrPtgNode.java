package com.tf.spreadsheet.doc.formula;

/**
 * The conditional jump of IF (tAttrIf), written after the condition: when the condition is false
 * the true argument and its skip attribute are skipped. The data is their size in bytes.
 */
public class IfAttrPtgNode extends AttrPtgNode {

    public IfAttrPtgNode() {
        super((byte) 0x02);
    }

    protected int getData() {
        PtgNode parent = getParent();
        int index = parent.indexOfChild(this);
        int size = 0;
        // the true argument and the skip attribute after it
        for (int i = index + 1; i < parent.getChildCount() && i <= index + 2; i++) {
            size += PtgNodeUtil.getEntireNodeSize(parent.getChild(i));
        }
        return size;
    }
}
