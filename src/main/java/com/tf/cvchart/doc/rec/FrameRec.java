package com.tf.cvchart.doc.rec;

/**
 * The FRAME record of a chart: the border type (0 simple, 4 shadowed) and whether position and size are automatic.
 */
public class FrameRec implements Cloneable {

    public short type;
    public boolean isAutoSize;
    public boolean isAutoPosition;

    public FrameRec() {
        this.isAutoSize = true;
        this.isAutoPosition = true;
    }

    /** Sets the flags of the record's option word. */
    public final void setOptionFlag(short grbit) {
        // Only bits 0 and 1 are read. Other bits of grbit are dropped and never come back from
        // getOptionFlag.
        isAutoSize = (grbit & 0x0001) != 0;
        isAutoPosition = (grbit & 0x0002) != 0;
    }

    /** @return the option word of the flags */
    public final short getOptionFlag() {
        // The default record gives 0x0003, with automatic size and position.
        int grbit = 0;
        if (isAutoSize) {
            grbit |= 0x0001;
        }
        if (isAutoPosition) {
            grbit |= 0x0002;
        }
        return (short) grbit;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
