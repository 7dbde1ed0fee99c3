package com.tf.spreadsheet.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a formula from one byte form to another: it reads tokens from the record buffer
 * (m_bBuf from m_nOffset up to m_nEOF; extra data up to m_nEndOffset) and writes the converted
 * tokens to m_toFormula at m_nIndex (little-endian).
 */
public class FormulaRWriter extends StringReader {

    /** The token id read last. */
    protected byte m_header;

    /** The write position in m_toFormula. */
    protected int m_nIndex;

    /** The end of the token part of the formula in the record buffer. */
    protected int m_nEOF;

    /** The end of the formula's extra data in the record buffer. */
    protected int m_nEndOffset;

    /** The converted formula. */
    protected byte[] m_toFormula = new byte[256];

    /** Lengths to fill in once the reading reaches an offset: {offset, from index, slot index}. */
    private final List<int[]> observers = new ArrayList<int[]>();

    public FormulaRWriter() {
    }

    /** @return true while tokens are left to read */
    protected boolean isNotEOF() {
        // m_nOffset is the read position in m_bBuf.
        return m_nOffset < m_nEOF;
    }

    /** Reads the next token id and writes it to the output. */
    protected void readHeader() {
        m_header = readByte();
        // The token id is copied unchanged, ahead of its operands.
        write(m_header);
    }

    /** Copies count bytes from the input to the output. */
    protected void writeRecord(int count) {
        // m_bBuf must hold count bytes from m_nOffset on.
        ensure(count);
        System.arraycopy(m_bBuf, m_nOffset, m_toFormula, m_nIndex, count);
        m_nOffset += count;
        m_nIndex += count;
    }

    protected static boolean i2b(int value) {
        return value != 0;
    }

    private void ensure(int length) {
        if (m_nIndex + length > m_toFormula.length) {
            // The buffer doubles, or grows to just what is needed when that is more. At index 250
            // of 256, writing 20 bytes gives max(512, 270) = 512.
            byte[] grown = new byte[Math.max(m_toFormula.length * 2, m_nIndex + length)];
            System.arraycopy(m_toFormula, 0, grown, 0, m_nIndex);
            m_toFormula = grown;
        }
    }

    protected void write(byte b) {
        ensure(1);
        m_toFormula[m_nIndex++] = b;
    }

    protected void write(boolean b) {
        write((byte) (b ? 1 : 0));
    }

    protected void write(short s) {
        ensure(2);
        // The low byte comes first: 0x1234 is written as 34 12.
        m_toFormula[m_nIndex++] = (byte) s;
        m_toFormula[m_nIndex++] = (byte) (s >> 8);
    }

    protected void write(int i) {
        ensure(4);
        m_toFormula[m_nIndex++] = (byte) i;
        m_toFormula[m_nIndex++] = (byte) (i >> 8);
        m_toFormula[m_nIndex++] = (byte) (i >> 16);
        m_toFormula[m_nIndex++] = (byte) (i >> 24);
    }

    protected void write(long l) {
        // The low word comes first, so the 8 bytes are little-endian.
        write((int) l);
        write((int) (l >>> 32));
    }

    protected void write(double d) {
        write(Double.doubleToLongBits(d));
    }

    protected void write(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, m_toFormula, m_nIndex, bytes.length);
        m_nIndex += bytes.length;
    }

    /** Writes a short at the index of the output, without moving. */
    protected void write(int index, int value) {
        // This grows the buffer to cover index + 1 and leaves m_nIndex where it is. Only the low
        // 16 bits of value are written.
        ensure(index + 2 - m_nIndex);
        m_toFormula[index] = (byte) value;
        m_toFormula[index + 1] = (byte) (value >> 8);
    }

    /** Writes a byte-counted text of one-byte characters. */
    protected void write(String s) {
        // This takes texts of at most 255 characters, each 0xFF or below; the length and
        // characters are cut to one byte.
        write((byte) s.length());
        for (int i = 0; i < s.length(); i++) {
            write((byte) s.charAt(i));
        }
    }

    /**
     * Writes a text with its character count (of size bytes, 1 or 2), an option byte and the
     * characters (two bytes each when any needs it).
     */
    protected void writeUnicode(String s, int size) {
        boolean unicode = false;
        for (int i = 0; i < s.length(); i++) {
            // One character above 0xFF switches the whole text to two bytes per character: "abc"
            // takes 3 bytes, "aΩ" takes 4.
            if (s.charAt(i) > 0xFF) {
                unicode = true;
                break;
            }
        }
        // Any size other than 1 is written as a two-byte count.
        if (size == 1) {
            write((byte) s.length());
        } else {
            write((short) s.length());
        }
        write((byte) (unicode ? 1 : 0));
        for (int i = 0; i < s.length(); i++) {
            if (unicode) {
                write((short) s.charAt(i));
            } else {
                write((byte) s.charAt(i));
            }
        }
    }

    /**
     * Once the reading reaches offset, the length of the output written from fromIndex on is
     * written as a short at slotIndex.
     */
    protected void addRecordReadObserver(int offset, int fromIndex, int slotIndex) {
        addRecordReadObserver(offset, fromIndex, slotIndex, false);
    }

    /**
     * Same as {@link #addRecordReadObserver(int, int, int)}; when minusOne, the length written is
     * one less (a skip whose stored count is one less than the bytes it passes over).
     */
    protected void addRecordReadObserver(int offset, int fromIndex, int slotIndex, boolean minusOne) {
        // Each entry is stored as {offset, fromIndex, slotIndex, 1 or 0}.
        observers.add(new int[] {offset, fromIndex, slotIndex, minusOne ? 1 : 0});
    }

    /** Fills the lengths whose offset the reading has reached. */
    protected void observe() {
        // Walking backwards lets entries be removed without skipping the next one.
        for (int i = observers.size() - 1; i >= 0; i--) {
            int[] o = observers.get(i);
            if (m_nOffset >= o[0]) {
                // With fromIndex 10 and m_nIndex 16, 6 is written at slotIndex (5 with minusOne).
                // Entries whose offset is not reached stay for a later call.
                write(o[2], m_nIndex - o[1] - o[3]);
                observers.remove(i);
            }
        }
    }
}
