/*
 * Holds a text constant and writes it as a token with a two-byte length and the text in UTF-16LE.
 */
package com.tf.spreadsheet.doc.formula;

import java.io.UnsupportedEncodingException;

/**
 * A text constant (tStr): the token, the byte length and the text in UTF-16LE.
 */
public class StrPtgNode extends OperandPtgNode {

    public String str;

    public StrPtgNode(String str) {
        super((byte) 0x17);
        this.str = str;
    }

    private byte[] getBytes() {
        try {
            return str.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-16LE.
            throw new IllegalStateException(e);
        }
    }

    public short size() {
        // Each char is two UTF-16LE bytes, so this matches what export writes: "AB" gives 3 + 4 =
        // 7.
        return (short) (3 + str.length() * 2);
    }

    public void export(CVByteReadWriter writer) {
        byte[] bytes = getBytes();
        writer.write(id);
        writer.write((short) bytes.length);
        writer.write(bytes);
    }
}
