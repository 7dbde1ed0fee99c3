package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.text.Strun;

import java.io.UnsupportedEncodingException;

import com.tf.spreadsheet.doc.CVEncodedUnicodeString;

/**
 * Reads the data of the current BIFF record from the record buffer: the buffer holds the 4-byte
 * header (type and length) and then the data; m_nOffset is the read position in the buffer.
 */
public class StringReader {

    public byte[] m_bBuf;
    /**
     * An index into m_bBuf, where data starts at 4 after the type and length.
     */
    public int m_nOffset;
    public short m_nRecordType;
    public int m_nRecordLength;

    public StringReader() {
    }

    public short getRecordType() {
        return m_nRecordType;
    }

    public int getRecordLength() {
        return m_nRecordLength;
    }

    public int getPos() {
        return m_nOffset;
    }

    public int getOffset() {
        return m_nOffset;
    }

    public void setPos(int pos) {
        m_nOffset = pos;
    }

    public byte[] getRecord() {
        return m_bBuf;
    }

    public byte readByte() {
        return m_bBuf[m_nOffset++];
    }

    /** @return the next 16 bits, unsigned (0xFFFF stays 0xFFFF) */
    public int readShort() {
        int s = readShort(m_nOffset) & 0xFFFF;
        m_nOffset += 2;
        return s;
    }

    public short readShort(int pos) {
        // Low byte first. The result is signed, so 0xFFFF comes back as -1, and readShort() masks
        // it.
        return (short) ((m_bBuf[pos] & 0xFF) | ((m_bBuf[pos + 1] & 0xFF) << 8));
    }

    /** @return the 32 bits at the position of the buffer, without moving */
    public int readInt(int pos) {
        // Little-endian: bytes 01 02 03 04 give 0x04030201.
        return (m_bBuf[pos] & 0xFF) | ((m_bBuf[pos + 1] & 0xFF) << 8)
                | ((m_bBuf[pos + 2] & 0xFF) << 16) | ((m_bBuf[pos + 3] & 0xFF) << 24);
    }

    public int readInt() {
        int v = (m_bBuf[m_nOffset] & 0xFF) | ((m_bBuf[m_nOffset + 1] & 0xFF) << 8)
                | ((m_bBuf[m_nOffset + 2] & 0xFF) << 16) | ((m_bBuf[m_nOffset + 3] & 0xFF) << 24);
        m_nOffset += 4;
        return v;
    }

    public long readLong() {
        // Each half is masked so a negative low int does not fill the high 32 bits with ones.
        long low = readInt() & 0xFFFFFFFFL;
        long high = readInt() & 0xFFFFFFFFL;
        return low | (high << 32);
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /**
     * An RK number: bit 0 divides by 100, bit 1 tells a 30-bit integer from the top 30 bits of a
     * double.
     */
    public double readRK() {
        int rk = readInt();
        double value;
        if ((rk & 0x02) != 0) {
            // The arithmetic shift keeps the sign: 0x66 gives 25 and 0xFFFFFFFE gives -1.
            value = rk >> 2;
        } else {
            // The two flag bits are cleared, and the 30 bits become the high word of the double
            // with a zero low word.
            value = Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
        }
        if ((rk & 0x01) != 0) {
            // This applies to either form, so 0x67 gives 25 / 100 = 0.25.
            value /= 100;
        }
        return value;
    }

    public int readRGB() {
        int r = readByte() & 0xFF;
        int g = readByte() & 0xFF;
        int b = readByte() & 0xFF;
        // The fourth byte is reserved and dropped.
        readByte();
        return (r << 16) | (g << 8) | b;
    }

    /** Rows are unsigned 16-bit numbers. */
    public int readRow() {
        // Gives 0 to 65535.
        return readShort() & 0xFFFF;
    }

    /** Columns are unsigned 16-bit numbers. */
    public int readCol() {
        return readShort() & 0xFFFF;
    }

    public void skip(int count) {
        m_nOffset += count;
    }

    public byte[] read(int count) {
        byte[] result = new byte[count];
        System.arraycopy(m_bBuf, m_nOffset, result, 0, count);
        m_nOffset += count;
        return result;
    }

    public String readString() {
        // The count is one unsigned byte, so the string holds at most 255 characters.
        int count = readByte() & 0xFF;
        return readString(count);
    }

    public String readString(int count) {
        return readString(false, count).getText();
    }

    public CVUnicodeString readString(boolean isUnicode, int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            if (isUnicode) {
                // Each two-byte character is one little-endian UTF-16 unit.
                sb.append((char) readShort());
            } else {
                // Masked so bytes 0x80 to 0xFF map to U+0080 to U+00FF rather than negative chars.
                sb.append((char) (readByte() & 0xFF));
            }
        }
        return new CVUnicodeString(sb.toString());
    }

    public String readString(int count, String charsetName) {
        try {
            // The position moves only after decoding succeeds, so the fallback reads the same
            // bytes as one-byte characters.
            String s = new String(m_bBuf, m_nOffset, count, charsetName);
            m_nOffset += count;
            return s;
        } catch (UnsupportedEncodingException e) {
            return readString(false, count).getText();
        }
    }

    public String readUnicode() {
        int count = readByte() & 0xFF;
        return readUnicode(count);
    }

    /**
     * Reads the option byte (bit 0 two-byte characters, bit 3 rich text runs, bit 2 extended
     * data), the counts it announces, the characters, and skips the runs and extended data.
     */
    public String readUnicode(int count) {
        int options = readByte();
        int runs = 0;
        int ext = 0;
        if ((options & 0x08) != 0) {
            // The run count comes before the extended size, the order they appear in the data.
            runs = readShort() & 0xFFFF;
        }
        if ((options & 0x04) != 0) {
            ext = readInt();
        }
        String s = readString((options & 0x01) != 0, count).getText();
        // Each run takes 4 bytes, so 3 runs and 6 extended bytes skip 18.
        skip(runs * 4 + ext);
        return s;
    }

    /**
     * Reads a string of count characters whose option byte (bit 0 two-byte characters, bit 3 rich
     * text runs, bit 2 extended data) was read already: the counts it announces, the characters,
     * the runs (first character and font index; the file skips font index 4), and skips the
     * extended data.
     */
    public CVUnicodeString read(int count, int grbit) throws java.io.IOException {
        return readRichString(count, grbit);
    }

    private CVUnicodeString readRichString(int count, int grbit) {
        int runs = 0;
        int ext = 0;
        if ((grbit & 0x08) != 0) {
            // Unsigned, so a count above 32767 stays positive.
            runs = readShort();
        }
        if ((grbit & 0x04) != 0) {
            ext = readInt();
        }
        String text = readString((grbit & 0x01) != 0, count).getText();
        Strun[] struns = null;
        if (runs > 0) {
            struns = new Strun[runs];
            for (int i = 0; i < runs; i++) {
                short first = (short) readShort();
                short font = (short) readShort();
                // Font index 4 is absent in the file, so 5 becomes 4 and 6 becomes 5, while 0 to 4
                // stay as they are.
                if (font > 4) {
                    font--;
                }
                struns[i] = new Strun(first, font);
            }
        }
        skip(ext);
        // The option byte is kept as given, with its run and extended bits.
        return new CVUnicodeString(text, (short) grbit, struns);
    }

    /** Reads the option byte and then a string of count characters, as {@link #read(int, int)}. */
    public CVUnicodeString readUnicodeString(int count) {
        return readRichString(count, readByte());
    }


    public CVEncodedUnicodeString readEncodedUnicode(int count) {
        int options = readByte();
        return readEncodedUnicode(count, options);
    }

    /**
     * Reads a file name: its first character may be a file encoding character (0 to 3), and the
     * next an encoding control character (0 to 9).
     */
    public CVEncodedUnicodeString readEncodedUnicode(int count, int options) {
        String s = readString((options & 0x01) != 0, count).getText();
        int encoding = -1;
        int control = -1;
        // A control character is looked for only after a leading encoding character.
        if (s.length() > 0 && CVEncodedUnicodeString.isEncodingChar(s.charAt(0))) {
            encoding = s.charAt(0);
            s = s.substring(1);
            if (s.length() > 0 && CVEncodedUnicodeString.isEncodingControlChar(s.charAt(0))) {
                control = s.charAt(0);
                s = s.substring(1);
            }
        }
        // -1 marks an absent encoding or control character, the value StringWriter treats as none.
        return new CVEncodedUnicodeString(s, null, encoding, control);
    }
}
