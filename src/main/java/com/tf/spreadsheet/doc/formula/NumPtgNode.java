package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.format.NumberCharExtractor;

/**
 * A floating point number constant (tNum).
 */
public class NumPtgNode extends NumberPtgNode {

    public NumPtgNode(double value) {
        super((byte) 0x1F, value);
    }

    /** @return the number as written in a formula */
    public char[] getCharacters() {
        return new NumberCharExtractor(number, false).toExcelGeneralFormatChar();
    }

    public short size() {
        // The token id and the eight-byte double.
        return 9;
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        writer.write(number);
    }
}
