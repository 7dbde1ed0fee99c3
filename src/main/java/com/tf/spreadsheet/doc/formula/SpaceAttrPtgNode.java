package com.tf.spreadsheet.doc.formula;

/**
 * Spaces or line breaks written in the formula text (tAttrSpace). The kind tells where they
 * stand: 0 spaces and 1 line breaks before the next token, 2 and 3 before an opening parenthesis,
 * 4 and 5 before a closing parenthesis, 6 spaces at the start of the formula.
 */
public class SpaceAttrPtgNode extends AttrPtgNode {

    protected byte attr;
    protected int count;

    public SpaceAttrPtgNode(byte attr, int count) {
        // 0x40 is the option byte of tAttrSpace; the id is written separately.
        super((byte) 0x40);
        this.attr = attr;
        this.count = count;
    }

    /** Marks the formula volatile, as a space attribute of a volatile formula is written. */
    public final void setVolatile() {
        // 0x41 is 0x40 with the low bit set.
        option = 0x41;
    }

    public final boolean isVolatile() {
        return option == 0x41;
    }

    public final byte getAttr() {
        return attr;
    }

    public final int getCount() {
        return count;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        writer.write(option);
        writer.write(attr);
        // Four bytes: the id, the option, the kind and the count. The count is written as a single
        // byte.
        writer.write((byte) count);
    }

    public void accept(IPtgNodeVisitor visitor) {
        visitor.visit(this);
    }
}
