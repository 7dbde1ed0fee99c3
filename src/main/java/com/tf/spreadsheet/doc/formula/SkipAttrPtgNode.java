package com.tf.spreadsheet.doc.formula;

/**
 * The jump after an argument of IF or CHOOSE (tAttrSkip): it skips the following arguments and
 * the function token. The data is the number of bytes to skip less one.
 */
public class SkipAttrPtgNode extends AttrPtgNode {

    public SkipAttrPtgNode() {
        super((byte) 0x08);
    }

    protected int getData() {
        PtgNode parent = getParent();
        int following = getFollowingSize(parent.indexOfChild(this) + 1);
        // The jump is the bytes of the following siblings plus the parent's token, less one. For
        // example, 9 bytes following and a 4-byte parent give 12. The parent has to be set.
        return following + parent.size() - 1;
    }
}
