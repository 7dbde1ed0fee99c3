package com.tf.drawing.filter;

/**
 * An atom record: a record whose body is plain data. The bytes are kept one in each value of
 * data; the read methods read little-endian values from a running offset.
 */
public class MAtom extends MRecord implements Cloneable {

    /** The record body, one unsigned byte in each value. */
    public int[] data;

    /** Where the next read starts. */
    private int offset = 0;

    /**
     * The header may be null, as the no-argument constructor shows.
     */
    public MAtom(MHeader header) {
        super(header);
    }

    /**
     * An atom without a header yet.
     */
    public MAtom() {
        this(null);
    }

    public int[] getData() {
        return data;
    }

    /**
     * The read offset is left where it was; set it to 0 before reading the new data.
     */
    public final void setData(int[] data) {
        this.data = data;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Reads a signed 2-byte value and moves past it.
     */
    public final int readSInt2() {
        // If fewer than 2 values remain, the array index fails before the offset moves, so the
        // offset stays unchanged.
        int value = DFUtil.readSInt2(data, offset);
        offset += 2;
        return value;
    }

    /**
     * Reads a signed 4-byte value and moves past it.
     */
    public final int readSInt4() {
        int value = DFUtil.readSInt4(data, offset);
        offset += 4;
        return value;
    }

    /**
     * Reads an unsigned 4-byte value and moves past it.
     */
    public final long readUInt4() {
        long value = DFUtil.readUInt4(data, offset);
        offset += 4;
        return value;
    }

    /**
     * The clone has a clone of the header and a copy of the data.
     */
    public Object clone() {
        // The offset is copied too, so the clone continues reading from the same place. The data
        // array is a separate copy.
        MAtom atom = new MAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            atom.data = data.clone();
        }
        atom.offset = offset;
        return atom;
    }
}
