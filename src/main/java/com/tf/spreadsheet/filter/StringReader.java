package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.text.Strun;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import com.tf.spreadsheet.doc.CVEncodedUnicodeString;

/**
 * Reads the data of the current BIFF record from the record buffer: the buffer holds the 4-byte
 * header (type and length) and then the data; m_nOffset is the read position in the buffer.
 */
public class StringReader {

    public byte[] m_bBuf;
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

    /** Reads an unsigned 16-bit number. */
    public int readShort() {
        short s = readShort(m_nOffset);
        m_nOffset += 2;
        return s & 0xFFFF;
    }

    public short readShort(int pos) {
        return (short) ((m_bBuf[pos] & 0xFF) | ((m_bBuf[pos + 1] & 0xFF) << 8));
    }

    public int readInt() {
        int v = (m_bBuf[m_nOffset] & 0xFF) | ((m_bBuf[m_nOffset + 1] & 0xFF) << 8)
                | ((m_bBuf[m_nOffset + 2] & 0xFF) << 16) | ((m_bBuf[m_nOffset + 3] & 0xFF) << 24);
        m_nOffset += 4;
        return v;
    }

    public long readLong() {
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
            value = rk >> 2;
        } else {
            value = Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
        }
        if ((rk & 0x01) != 0) {
            value /= 100;
        }
        return value;
    }

    public int readRGB() {
        int r = readByte() & 0xFF;
        int g = readByte() & 0xFF;
        int b = readByte() & 0xFF;
        readByte();
        return (r << 16) | (g << 8) | b;
    }

    /** Rows are unsigned 16-bit numbers. */
    public int readRow() {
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
        int count = readByte() & 0xFF;
        return readString(count);
    }

    public String readString(int count) {
        return readChars(false, count);
    }

    /** Reads count characters, two bytes each when isUnicode is set, otherwise one (Latin-1). */
    public CVUnicodeString readString(boolean isUnicode, int count) {
        return new CVUnicodeString(readChars(isUnicode, count));
    }

    private String readChars(boolean isUnicode, int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            if (isUnicode) {
                sb.append((char) readShort());
            } else {
                sb.append((char) (readByte() & 0xFF));
            }
        }
        return sb.toString();
    }

    public String readString(int count, String charsetName) {
        try {
            String s = new String(m_bBuf, m_nOffset, count, charsetName);
            m_nOffset += count;
            return s;
        } catch (UnsupportedEncodingException e) {
            return readChars(false, count);
        }
    }

    public String readUnicode() {
        int count = readShort() & 0xFFFF;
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
            runs = readShort() & 0xFFFF;
        }
        if ((options & 0x04) != 0) {
            ext = readInt();
        }
        String s = readChars((options & 0x01) != 0, count);
        skip(runs * 4 + ext);
        return s;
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
        String s = readChars((options & 0x01) != 0, count);
        int encoding = -1;
        int control = -1;
        if (s.length() > 0 && CVEncodedUnicodeString.isEncodingChar(s.charAt(0))) {
            encoding = s.charAt(0);
            s = s.substring(1);
            if (s.length() > 0 && CVEncodedUnicodeString.isEncodingControlChar(s.charAt(0))) {
                control = s.charAt(0);
                s = s.substring(1);
            }
        }
        return new CVEncodedUnicodeString(s, null, encoding, control);
    }

    /** The int at the buffer position, leaving the read position where it is. */
    public int readInt(int pos) {
        return (m_bBuf[pos] & 0xFF) | ((m_bBuf[pos + 1] & 0xFF) << 8) | ((m_bBuf[pos + 2] & 0xFF) << 16)
                | ((m_bBuf[pos + 3] & 0xFF) << 24);
    }

    /** Whether the data of the current record is used up (the next record has to be read). */
    public boolean isNotEOF() {
        return m_nOffset >= m_nRecordLength + 4;
    }

    /** Reads the next record (a CONTINUE of the current one) when the current one is used up. */
    private void continueIfNeeded() throws IOException {
        if (isNotEOF()) {
            if (!(this instanceof IRecordReader)) {
                throw new IOException("string runs past the end of the data");
            }
            ((IRecordReader) this).readRecord();
        }
    }

    /**
     * Reads a BIFF8 string of cch characters whose option byte was read already: bit 0 two-byte
     * characters, bit 2 phonetic data follows, bit 3 formatting runs follow. A string that does
     * not fit goes on in CONTINUE records, each starting with a new option byte for the rest of
     * the characters.
     */
    public CVUnicodeString read(int cch, int grbit) throws IOException {
        int runCount = 0;
        int extLength = 0;
        if ((grbit & 0x08) != 0) {
            runCount = readShort() & 0xFFFF;
        }
        if ((grbit & 0x04) != 0) {
            extLength = readInt();
        }
        boolean unicode = (grbit & 0x01) != 0;
        StringBuilder sb = new StringBuilder(cch);
        while (sb.length() < cch) {
            if (isNotEOF()) {
                continueIfNeeded();
                unicode = (readByte() & 0x01) != 0;
            }
            if (unicode) {
                sb.append((char) (readShort() & 0xFFFF));
            } else {
                sb.append((char) (readByte() & 0xFF));
            }
        }
        Strun[] runs = null;
        if (runCount > 0) {
            runs = new Strun[runCount];
            for (int i = 0; i < runCount; i++) {
                continueIfNeeded();
                short start = (short) readShort();
                short font = (short) readShort();
                runs[i] = new Strun(start, font);
            }
        }
        while (extLength > 0) {
            continueIfNeeded();
            int n = Math.min(extLength, m_nRecordLength + 4 - m_nOffset);
            m_nOffset += n;
            extLength -= n;
        }
        return new CVUnicodeString(sb.toString(), (short) grbit, runs);
    }

    /** Reads an option byte and then a string of cch characters within the current record. */
    public CVUnicodeString readUnicodeString(int cch) {
        boolean unicode = (readByte() & 0x01) != 0;
        return new CVUnicodeString(readChars(unicode, cch));
    }
}
