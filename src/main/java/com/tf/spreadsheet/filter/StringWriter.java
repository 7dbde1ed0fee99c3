package com.tf.spreadsheet.filter;

/**
 * Writes the data of a BIFF record into the record buffer (little-endian): the buffer holds the
 * 4-byte header (type and length) and then the data; m_nOffset is the write position. A record
 * holds at most 8224 data bytes.
 */
public class StringWriter {

    /** The largest record: the header and 8224 bytes of data. */
    protected static final int MAX_RECORD = 8228;

    public byte[] m_bBuf = new byte[MAX_RECORD];
    public int m_nOffset;

    public StringWriter() {
    }

    private void ensure(int length) {
        if (m_nOffset + length > m_bBuf.length) {
            byte[] grown = new byte[Math.max(m_bBuf.length * 2, m_nOffset + length)];
            System.arraycopy(m_bBuf, 0, grown, 0, m_nOffset);
            m_bBuf = grown;
        }
    }

    /** Starts a record of the type; the length is written when the record is complete. */
    public void writeHeader(short type) {
        m_nOffset = 0;
        write(type);
        write((short) 0);
    }

    public void write(byte b) {
        ensure(1);
        m_bBuf[m_nOffset++] = b;
    }

    public void write(boolean b) {
        write((byte) (b ? 1 : 0));
    }

    public void write(short s) {
        ensure(2);
        m_bBuf[m_nOffset++] = (byte) s;
        m_bBuf[m_nOffset++] = (byte) (s >> 8);
    }

    /** Writes the short at the position of the buffer, without moving. */
    public void write(short s, int pos) {
        m_bBuf[pos] = (byte) s;
        m_bBuf[pos + 1] = (byte) (s >> 8);
    }

    public void write(int i) {
        ensure(4);
        m_bBuf[m_nOffset++] = (byte) i;
        m_bBuf[m_nOffset++] = (byte) (i >> 8);
        m_bBuf[m_nOffset++] = (byte) (i >> 16);
        m_bBuf[m_nOffset++] = (byte) (i >> 24);
    }

    public void write(long l) {
        write((int) l);
        write((int) (l >>> 32));
    }

    public void write(double d) {
        write(Double.doubleToLongBits(d));
    }

    /** Writes the text as one-byte characters. */
    public void write(String s) {
        for (int i = 0; i < s.length(); i++) {
            write((byte) s.charAt(i));
        }
    }

    public void write(byte[] array) {
        write(array, 0, array.length);
    }

    public void write(byte[] array, int length) {
        write(array, 0, length);
    }

    public void write(byte[] array, int offset, int length) {
        ensure(length);
        System.arraycopy(array, offset, m_bBuf, m_nOffset, length);
        m_nOffset += length;
    }

    /** Writes count bytes of the value. */
    public void skip(int count, int value) {
        for (int i = 0; i < count; i++) {
            write((byte) value);
        }
    }

    /**
     * Writes a font index: the file skips index 4, so indexes from 4 on are written one higher.
     *
     * @param size 1 or 2 bytes
     */
    public void writeFontIndex(short index, int size) {
        int value = index >= 4 ? index + 1 : index;
        if (size == 1) {
            write((byte) value);
        } else {
            write((short) value);
        }
    }

    /** Writes a length of one byte (size 1) or two (size 2). */
    public void writeLength(int length, int size) {
        if (size == 1) {
            write((byte) length);
        } else {
            write((short) length);
        }
    }

    /** @return how many file encoding characters are written (-1 means none) */
    public int getFileEncodingLength(int encoding, int encodingControl) {
        return (encoding != -1 ? 1 : 0) + (encodingControl != -1 ? 1 : 0);
    }

    /** Writes the file encoding characters, of two bytes when unicode. */
    public void writeFileEncoding(int encoding, int encodingControl, boolean unicode) {
        if (encoding != -1) {
            if (unicode) {
                write((short) encoding);
            } else {
                write((byte) encoding);
            }
        }
        if (encodingControl != -1) {
            if (unicode) {
                write((short) encodingControl);
            } else {
                write((byte) encodingControl);
            }
        }
    }

    /**
     * Writes a string without a length: an option byte, then the characters (two bytes each when
     * any needs it).
     *
     * @param size the size of a length written before it: 0 for none, 1 or 2
     */
    public void writeUnicode(String s, int size) {
        boolean unicode = false;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0xFF) {
                unicode = true;
                break;
            }
        }
        if (size > 0) {
            writeLength(s.length(), size);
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
}
