/*
 * Adds to Function a byte format index that starts at 0 and is read and written under the object's
 * lock.
 */
package com.tf.spreadsheet.doc.func;

public abstract class FFunction extends Function {

    private byte m_formatIndex = 0;

    protected final synchronized void setFormatIndex(byte i) {
        m_formatIndex = i;
    }

    public final synchronized byte getFormatIndex() {
        return m_formatIndex;
    }
}
