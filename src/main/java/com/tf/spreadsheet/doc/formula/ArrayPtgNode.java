package com.tf.spreadsheet.doc.formula;

/**
 * An array constant (tArray). The token takes seven reserved bytes; the values follow the formula
 * as content bytes.
 */
public class ArrayPtgNode extends OperandPtgNode {

    /** The array as written in a formula, such as "{1,2;3,4}". */
    public String arrayStr;

    /** The content bytes of the values. */
    public byte[] array;

    public ArrayPtgNode(String arrayStr) {
        // Uses the same id, 0x60, that the builder gives arrays made from content bytes.
        super((byte) 0x60);
        this.arrayStr = arrayStr;
    }

    public ArrayPtgNode(byte id, byte[] array) {
        super(id);
        this.array = array;
    }

    public short size() {
        // One token byte plus seven reserved bytes; the content bytes of the values are not
        // counted here.
        return 8;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        // The seven reserved bytes are skipped rather than written; the values are not part of the
        // token.
        writer.movePos(7);
    }

    public void accept(IPtgNodeVisitor visitor) {
        visitor.visit(this);
    }
}
