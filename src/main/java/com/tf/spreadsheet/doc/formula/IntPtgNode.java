/*
 * Stores a whole number constant as its 16-bit unsigned value.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * A whole number constant from 0 to 65535 (tInt).
 */
public class IntPtgNode extends NumberPtgNode {

    public IntPtgNode(int value) {
        // Keeps the low 16 bits: 70000 becomes 4464, -1 becomes 65535.
        super((byte) 0x1E, value & 0xFFFF);
    }

    public String getString() {
        return Integer.toString((int) number);
    }

    public short size() {
        return 3;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        writer.write((short) number);
    }
}
