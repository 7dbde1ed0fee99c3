package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.CVUnicodeString;

import java.io.IOException;

import com.tf.spreadsheet.doc.CVEncodedUnicodeString;

/**
 * Reads a stream of BIFF records: {@link #readRecord()} loads the next record, and the read methods
 * read its data in order (little-endian).
 */
public interface IRecordReader {

    /** Loads the next record. */
    void readRecord() throws IOException;

    /**
     * The type from the 4-byte header of the loaded record.
     */
    short getRecordType();

    /**
     * The size of the record's data, without the 4-byte header, so the data ends at 4 plus this
     * length.
     */
    int getRecordLength();

    /** @return the position in the record buffer (the data of a record starts at 4) */
    int getPos();

    /**
     * Takes a position in the whole record buffer, so 4 is the first data byte.
     */
    void setPos(int pos);

    /** @return the read position in the record buffer (same as {@link #getPos()}) */
    int getOffset();

    /** @return the record buffer: the 4-byte header, then the data */
    byte[] getRecord();

    byte readByte();

    /**
     * Reads two bytes and moves past them.
     */
    int readShort();

    /** @return the short at pos, without moving */
    short readShort(int pos);

    int readInt();

    long readLong();

    double readDouble();

    /** @return an RK number */
    double readRK();

    /** @return an RGB color (three bytes and a reserved byte) */
    int readRGB();

    /**
     * Reads a row number and moves past it.
     */
    int readRow();

    int readCol();

    /**
     * Moves the position by count bytes without reading them.
     */
    void skip(int count);

    /** @return the next count bytes */
    byte[] read(int count);

    /** @return a byte-counted string of one-byte characters */
    String readString();

    /** @return count one-byte characters */
    String readString(int count);

    /** @return count characters, of two bytes when isUnicode */
    CVUnicodeString readString(boolean isUnicode, int count) throws IOException;

    /** @return count bytes decoded with the charset */
    String readString(int count, String charsetName);

    /** @return a string with a one-byte character count and an option byte (a sheet, font or
     *  series name) */
    String readUnicode();

    /** @return count characters after an option byte */
    String readUnicode(int count);

    /** @return count characters after an option byte, with its file encoding characters */
    CVEncodedUnicodeString readEncodedUnicode(int count);

    /** @return count characters with the given option byte, with its file encoding characters */
    CVEncodedUnicodeString readEncodedUnicode(int count, int options);
}
