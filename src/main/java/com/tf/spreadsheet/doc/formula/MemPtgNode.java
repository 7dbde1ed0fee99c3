package com.tf.spreadsheet.doc.formula;

/**
 * A memory token (tMemArea, tMemErr, tMemNoMem...): it is written before the tokens of its
 * subexpression (its first child) and holds their length in bytes.
 */
public class MemPtgNode extends BasePtgNode {

    /** The length of the subexpression in bytes, -1 until known. */
    protected int length = -1;

    public MemPtgNode(byte id) {
        super(id);
    }

    public MemPtgNode(byte id, int length) {
        super(id);
        this.length = length;
    }

    /** Token id, four reserved bytes and the two-byte length. */
    public short size() {
        return 7;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        // The four reserved bytes are moved over, not written.
        writer.movePos(4);
        // The length is worked out from the first child only once and then kept, so a later change
        // to the subexpression does not change it.
        if (length == -1) {
            length = PtgNodeUtil.getEntireNodeSize(getChild(0));
        }
        writer.write((short) length);
    }

    public void accept(IPtgNodeVisitor visitor) {
        visitor.visit(this);
    }
}
