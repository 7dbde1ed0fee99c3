package com.tf.spreadsheet.doc.formula;

/**
 * A logical constant (tBool).
 */
public class BoolPtgNode extends OperandPtgNode {

    public boolean bool;

    public BoolPtgNode(boolean bool) {
        super((byte) 0x1D);
        this.bool = bool;
    }

    /** @return TRUE or FALSE in the local spelling */
    public String getString() {
        return bool ? LogicalValues.getTrue() : LogicalValues.getFalse();
    }

    /**
     * One byte for the token id and one for the value, in the order export writes them.
     */
    public short size() {
        return 2;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        writer.write(bool);
    }
}
