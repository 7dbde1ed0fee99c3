package com.tf.spreadsheet.doc.formula;

/**
 * An error constant (tErr), holding the BIFF error code.
 */
public class ErrPtgNode extends OperandPtgNode {

    public byte error;

    public ErrPtgNode(byte error) {
        // 0x1C is the tErr token id. The error byte follows it, so the token is 2 bytes.
        super((byte) 0x1C);
        this.error = error;
    }

    public short size() {
        return 2;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        writer.write(error);
    }
}
