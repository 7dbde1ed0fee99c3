package com.tf.spreadsheet.doc.formula;

import java.io.UnsupportedEncodingException;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;

/**
 * Reads and writes the bytes of a formula (little-endian), with a position that moves as it goes.
 * Writing past the end grows the buffer.
 * <p>
 * A row or column operand of a reference token is a 4-byte field: the row or column in the low
 * 31 bits (a signed offset for the relative forms RefN and AreaN) and the relative flag in bit 31.
 * A reference is row and column (8 bytes), an area is first row, last row, first column, last
 * column (16 bytes); the 3D forms put the 2-byte XTI index in front.
 */
public class CVByteReadWriter {

    public ABook book;

    private byte[] data;
    private int size;
    private int pos;

    public CVByteReadWriter(ABook book) {
        this(book, 64);
    }

    /** An empty writer with room for capacity bytes. */
    public CVByteReadWriter(ABook book, int capacity) {
        this.book = book;
        // Never smaller than 16 bytes, so a zero or negative capacity still gives a usable buffer.
        this.data = new byte[Math.max(capacity, 16)];
        this.size = 0;
    }

    /** A reader (and writer) over data. */
    public CVByteReadWriter(ABook book, byte[] data) {
        this.book = book;
        setByteArray(data);
    }

    public final void setByteArray(byte[] data) {
        // A null array becomes an empty one, so size and pos start at 0 and any read runs out of
        // bounds.
        this.data = data == null ? new byte[0] : data;
        this.size = this.data.length;
        this.pos = 0;
    }

    /** @return the bytes written or read so far (the whole data of a reader) */
    public final byte[] getByteArray() {
        // When the buffer is exactly full this returns the buffer itself, not a copy, so later
        // writes show through it. A reader returns the array it was given.
        if (size == data.length) {
            return data;
        }
        byte[] result = new byte[size];
        System.arraycopy(data, 0, result, 0, size);
        return result;
    }

    public final void clear() {
        size = 0;
        pos = 0;
    }

    public final int getPos() {
        return pos;
    }

    public final void setPos(int pos) {
        // Moving back leaves size as it is, so later writes overwrite bytes in place. A negative
        // pos is not checked.
        this.pos = pos;
        if (pos > size) {
            ensureCapacity(pos);
            // Bytes moved over at the end are written as zeros.
            java.util.Arrays.fill(data, size, pos, (byte) 0);
            size = pos;
        }
    }

    public final void movePos(int delta) {
        setPos(pos + delta);
    }

    public final int size() {
        return size;
    }

    private void ensureCapacity(int length) {
        if (length > data.length) {
            // Grows to at least twice the old length plus 16 (64 bytes grow to 144), so repeated
            // small writes copy rarely.
            byte[] grown = new byte[Math.max(length, data.length * 2 + 16)];
            // Only the first size bytes are kept. Bytes past size are never read back as written
            // data, because setPos zero-fills any gap.
            System.arraycopy(data, 0, grown, 0, size);
            data = grown;
        }
    }

    private void put(byte b) {
        ensureCapacity(pos + 1);
        data[pos++] = b;
        // A write in the middle, after setPos moved back, never shrinks size.
        if (pos > size) {
            size = pos;
        }
    }

    // ---------------------------------------------------------------- reading

    public final byte readByte() {
        // Reads check only the array bounds, not size, and move pos past what was read.
        return data[pos++];
    }

    public final int readByteToInt() {
        return data[pos++] & 0xFF;
    }

    public final boolean readBool() {
        return data[pos++] != 0;
    }

    public final int readShort() {
        // Little-endian and unsigned: bytes 0x34 0x12 give 0x1234, and 0xFF 0xFF gives 65535. Cast
        // to short for a signed value.
        int v = (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8);
        pos += 2;
        return v;
    }

    public final int readInt() {
        int v = (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8) | ((data[pos + 2] & 0xFF) << 16)
                | ((data[pos + 3] & 0xFF) << 24);
        pos += 4;
        return v;
    }

    public final long readLong() {
        // The mask stops the sign of the low int from filling the high 32 bits.
        long low = readInt() & 0xFFFFFFFFL;
        long high = readInt() & 0xFFFFFFFFL;
        return low | (high << 32);
    }

    public final double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /** Reads length bytes as a text in the encoding. */
    public final String readString(int length, String encoding) throws UnsupportedEncodingException {
        // length counts bytes, not characters. An unknown encoding throws before pos moves.
        String s = new String(data, pos, length, encoding);
        pos += length;
        return s;
    }

    // ---------------------------------------------------------------- writing

    public final void write(byte b) {
        put(b);
    }

    public final void write(short s) {
        // The casts keep only the low 8 bits, so a negative short is written in two's complement.
        put((byte) s);
        put((byte) (s >> 8));
    }

    public final void write(int i) {
        put((byte) i);
        put((byte) (i >> 8));
        put((byte) (i >> 16));
        put((byte) (i >> 24));
    }

    public final void write(long l) {
        write((int) l);
        write((int) (l >>> 32));
    }

    public final void write(double d) {
        write(Double.doubleToLongBits(d));
    }

    public final void write(boolean b) {
        put((byte) (b ? 1 : 0));
    }

    public final void write(byte[] bytes) {
        write(bytes, 0, bytes.length);
    }

    public final void write(byte[] bytes, int offset, int length) {
        ensureCapacity(pos + length);
        System.arraycopy(bytes, offset, data, pos, length);
        pos += length;
        if (pos > size) {
            size = pos;
        }
    }

    // ---------------------------------------------------------------- reference operands

    /** Writes a row or column field with its relative flag. */
    public final void writePtgRowCol(int value, boolean relative) {
        // The mask drops bit 31 of the value, so a negative offset keeps its low 31 bits: -1
        // relative is written as 0xFFFFFFFF.
        write((relative ? 0x80000000 : 0) | (value & 0x7FFFFFFF));
    }

    private static boolean isRelative(int field) {
        return (field & 0x80000000) != 0;
    }

    private static int fieldValue(int field) {
        return field & 0x7FFFFFFF;
    }

    /** The signed offset of a relative field of RefN and AreaN. */
    private static int fieldOffset(int field) {
        // The left shift drops the flag and the arithmetic right shift copies bit 30 down as the
        // sign: 0xFFFFFFFF gives -1, 0x80000005 gives 5.
        return (field << 1) >> 1;
    }

    /** Reads a reference (row, column) into range. */
    public final void readRef(CVRange range) {
        int row = readInt();
        int col = readInt();
        // range.set takes absolute flags, the inverse of the relative bit.
        range.set(!isRelative(row), fieldValue(row), !isRelative(col), fieldValue(col));
    }

    /** Reads an area (first row, last row, first column, last column) into range. */
    public final void readArea(CVRange range) {
        int row1 = readInt();
        int row2 = readInt();
        int col1 = readInt();
        int col2 = readInt();
        // range.set takes the first corner and then the second, while the file stores both rows
        // before both columns.
        range.set(!isRelative(row1), fieldValue(row1), !isRelative(col1), fieldValue(col1), !isRelative(row2),
                fieldValue(row2), !isRelative(col2), fieldValue(col2));
    }

    /**
     * Reads the XTI index of a 3D reference and sets it with the sheets it stands for (-1 when the
     * index refers to no entry).
     */
    public final void readRef3DSheet(CVRange3D range) {
        // The cast turns 0xFFFF into -1, the "no sheet" that writePtgRefErr3D writes.
        short xti = (short) readShort();
        range.setXtiIndex(xti);
        if (xti < 0 || book == null || xti >= book.m_xtiMgr.size()) {
            range.setSheetIndex(-1, -1);
        } else {
            range.setSheetIndex(book.getFirstSheetIndex(xti), book.getLastSheetIndex(xti));
        }
    }

    /** Writes the XTI index of the sheets of range (its own index when it has one and no book is known). */
    public final void writeSheetInfo(CVRange3D range) {
        write((short) xtiOf(range.getFirstSheetIndex(), range.getLastSheetIndex(), range.getXtiIndex()));
    }

    private int xtiOf(int sheet1, int sheet2, int xti) {
        // An index already known wins over the sheets.
        if (xti >= 0) {
            return xti;
        }
        if (book == null || sheet1 < 0 || sheet2 < 0) {
            return -1;
        }
        return book.m_xtiMgr.getIndexOfInternal(sheet1, sheet2);
    }

    public final void readRef3d(CVRange3D range) {
        readRef3DSheet(range);
        readRef(range);
    }

    public final void readArea3d(CVRange3D range) {
        readRef3DSheet(range);
        readArea(range);
    }

    /**
     * Reads a relative reference: relative fields are offsets from the formula cell (row, col),
     * wrapped around the sheet as the file format does.
     *
     * @param isXlsx true for the sheet size of xlsx files
     */
    public final void readRefN(CVRange range, int row, int col, boolean isXlsx) {
        int r = readInt();
        int c = readInt();
        range.set(!isRelative(r), resolve(r, row, true, isXlsx), !isRelative(c), resolve(c, col, false, isXlsx));
    }

    /**
     * Reads a relative area: relative fields are offsets from the formula cell (row, col).
     */
    public final void readAreaN(CVRange range, int row, int col, boolean isXlsx) {
        int r1 = readInt();
        int r2 = readInt();
        int c1 = readInt();
        int c2 = readInt();
        range.set(!isRelative(r1), resolve(r1, row, true, isXlsx), !isRelative(c1), resolve(c1, col, false, isXlsx),
                !isRelative(r2), resolve(r2, row, true, isXlsx), !isRelative(c2), resolve(c2, col, false, isXlsx));
    }

    private int resolve(int field, int base, boolean isRow, boolean isXlsx) {
        if (!isRelative(field)) {
            return fieldValue(field);
        }
        int count;
        if (book != null) {
            // The book's sheet size, when there is a book, overrides isXlsx.
            count = isRow ? book.getMaxRow() + 1 : book.getMaxCol() + 1;
        } else if (isXlsx) {
            count = isRow ? 1048576 : 16384;
        } else {
            count = isRow ? 65536 : 256;
        }
        // In xls the row offset is the signed low 16 bits and the column offset the signed low 8
        // bits: a row field of 0x8000FFFF is -1.
        int offset = isXlsx ? fieldOffset(field) : (isRow ? (short) field : (byte) field);
        // Java's % keeps the sign of the dividend, so a negative result is moved up by count: row
        // 0 with offset -1 in 65536 rows gives 65535.
        int value = (base + offset) % count;
        return value < 0 ? value + count : value;
    }

    /** Writes the row and column fields of a reference (without a token). */
    public final void writePtgRef(int row, int col, boolean rowRel, boolean colRel) {
        writePtgRowCol(row, rowRel);
        writePtgRowCol(col, colRel);
    }

    public final void writePtgRef(byte ptg, int row, int col, boolean rowRel, boolean colRel) {
        write(ptg);
        writePtgRef(row, col, rowRel, colRel);
    }

    public final void writePtgArea(byte ptg, int row1, int row2, int col1, int col2, boolean row1Rel, boolean row2Rel,
            boolean col1Rel, boolean col2Rel) {
        write(ptg);
        writePtgRowCol(row1, row1Rel);
        writePtgRowCol(row2, row2Rel);
        writePtgRowCol(col1, col1Rel);
        writePtgRowCol(col2, col2Rel);
    }

    /**
     * @param xti the XTI index, or -1 to use the index of the sheets sheet1 to sheet2
     */
    public final void writePtgRef3d(byte ptg, int sheet1, int sheet2, int row, int col, boolean rowRel, boolean colRel,
            int xti) {
        write(ptg);
        write((short) xtiOf(sheet1, sheet2, xti));
        writePtgRef(row, col, rowRel, colRel);
    }

    /**
     * @param xti the XTI index, or -1 to use the index of the sheets sheet1 to sheet2
     */
    public final void writePtgArea3d(byte ptg, int sheet1, int sheet2, int row1, int row2, int col1, int col2,
            boolean row1Rel, boolean row2Rel, boolean col1Rel, boolean col2Rel, int xti) {
        write(ptg);
        write((short) xtiOf(sheet1, sheet2, xti));
        writePtgRowCol(row1, row1Rel);
        writePtgRowCol(row2, row2Rel);
        writePtgRowCol(col1, col1Rel);
        writePtgRowCol(col2, col2Rel);
    }

    /** Writes a reference error token (tRefErr) with empty operands. */
    public final void writePtgRefErr() {
        write((byte) 0x2A);
        // The int overload writes 4 bytes each, giving the 8 bytes of a reference's operands.
        write(0);
        write(0);
    }

    /** Writes a 3D reference error token (tRefErr3d) with no sheet and empty operands. */
    public final void writePtgRefErr3D() {
        write((byte) 0x3C);
        // 0xFFFF is read back as -1 by readRef3DSheet, which then sets no sheet.
        write((short) -1);
        write(0);
        write(0);
    }
}
