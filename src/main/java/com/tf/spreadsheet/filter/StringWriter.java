package com.tf.spreadsheet.filter;

import java.io.IOException;

import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.text.Strun;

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

    /** @return the write position in the record buffer */
    public int getOffset() {
        return m_nOffset;
    }

    public void writeByte(int b) {
        write((byte) b);
    }

    /** Writes the low 16 bits of the value. */
    public void writeShort(long l) {
        writeShort((int) l);
    }

    public void writeShort(int s) {
        write((short) s);
    }

    public void writeShort(short s) {
        write(s);
    }

    public void writeInt(int i) {
        write(i);
    }

    /** Writes the byte at the position of the buffer, without moving. */
    public void write(byte b, int pos) {
        m_bBuf[pos] = b;
    }

    /** Writes the characters of the text, of two bytes each when unicode, without a length. */
    public void writeText(String text, boolean unicode) {
        for (int i = 0; i < text.length(); i++) {
            if (unicode) {
                write((short) text.charAt(i));
            } else {
                write((byte) text.charAt(i));
            }
        }
    }

    /**
     * Writes a string with its file encoding characters: the length (of cch bytes, when bLength),
     * an option byte, the encoding characters, then the text.
     *
     * @return the length written (characters and encoding characters)
     */
    public int writeUnicode(CVEncodedUnicodeString encodedString, int cch, boolean bLength) throws IOException {
        String str = encodedString.getText();
        boolean unicode = false;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 0xFF) {
                unicode = true;
                break;
            }
        }
        int length = str.length()
                + getFileEncodingLength(encodedString.getEncoding(), encodedString.getEncodingControl());
        if (bLength) {
            writeLength(length, cch);
        }
        write((byte) (unicode ? 1 : 0));
        writeFileEncoding(encodedString.getEncoding(), encodedString.getEncodingControl(), unicode);
        writeText(str, unicode);
        return length;
    }

    /**
     * Writes a string with its length (of size bytes, 1 or 2), an option byte and the characters,
     * two bytes each when any needs it and one byte each otherwise.
     *
     * @param fileEncoding the encoding of the file, which one-byte strings of BIFF8 do not need
     * @return the number of characters
     */
    public int writeUnicode(String text, String fileEncoding, int size) {
        writeUnicode(text, size);
        return text.length();
    }

    /**
     * Writes a rich text: its length (of size bytes), an option byte, the number of formatting
     * runs, the characters, then each run (first character and font index).
     */
    public int writeUnicode(CVUnicodeString string, String fileEncoding, int size) {
        String text = string.getText();
        Strun[] runs = string.getStruns();
        boolean unicode = false;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                unicode = true;
                break;
            }
        }
        writeLength(text.length(), size);
        int option = (unicode ? 0x01 : 0) | (runs != null && runs.length > 0 ? 0x08 : 0);
        write((byte) option);
        if ((option & 0x08) != 0) {
            write((short) runs.length);
        }
        writeText(text, unicode);
        if ((option & 0x08) != 0) {
            for (int i = 0; i < runs.length; i++) {
                write(runs[i].m_sRunStart);
                writeFontIndex(runs[i].m_sFontIndex, 2);
            }
        }
        return text.length();
    }

    /** Same as {@link #writeUnicode(CVEncodedUnicodeString, int, boolean)}. */
    public int writeEncodedUnicode(CVEncodedUnicodeString encodedString, int cch, boolean bLength) throws IOException {
        return writeUnicode(encodedString, cch, bLength);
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

    /** Writes count zero bytes. */
    public void skip(int count) {
        skip(count, 0);
    }

    /** Writes a color as red, green, blue and a reserved zero byte. */
    public void writeRGB(int rgb) {
        write((byte) (rgb >> 16));
        write((byte) (rgb >> 8));
        write((byte) rgb);
        write((byte) 0);
    }

    /** Writes the int at the position of the buffer, without moving. */
    public void write(int i, int pos) {
        m_bBuf[pos] = (byte) i;
        m_bBuf[pos + 1] = (byte) (i >> 8);
        m_bBuf[pos + 2] = (byte) (i >> 16);
        m_bBuf[pos + 3] = (byte) (i >> 24);
    }

    /**
     * Same as {@link #writeUnicode(CVEncodedUnicodeString, int, boolean)}; the file encoding is
     * the encoding the string carries itself.
     */
    public int writeUnicode(CVEncodedUnicodeString encodedString, int cch, String fileEncoding, boolean bLength)
            throws IOException {
        return writeUnicode(encodedString, cch, bLength);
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

    /**
     * Starts a CONTINUE record at the position when the data goes on past one record; a plain
     * buffer has no records, so it does nothing here.
     */
    public void writeContinue(int position) throws IOException {
    }

    /** Writes the formatting runs of a string: start and font index, two bytes each. */
    public void writeRuns(Strun[] runs) {
        if (runs == null) {
            return;
        }
        for (int i = 0; i < runs.length; i++) {
            write(runs[i].m_sRunStart);
            writeFontIndex(runs[i].m_sFontIndex, 2);
        }
    }

    /** Writes the first length values of the array as shorts. */
    public void write(short[] array, int length) {
        for (int i = 0; i < length; i++) {
            write(array[i]);
        }
    }
}
