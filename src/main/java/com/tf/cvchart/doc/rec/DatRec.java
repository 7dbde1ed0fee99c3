/*
 * Keeps the four data table options as bits of one word; the has and is methods read them, and
 * setBit changes them one at a time.
 */
package com.tf.cvchart.doc.rec;

/**
 * The DAT record of a chart: the options of the data table (bit 0 horizontal borders, 1 vertical borders, 2 outline, 3 series keys).
 */
public class DatRec implements Cloneable {

    public short m_grbit;

    /**
     * All four options start on.
     */
    public DatRec() {
        this.m_grbit = 0x000F;
    }

    /**
     * Ors the mask in to turn a bit on and ands with its complement to turn it off, leaving the
     * other bits as they are; from 0x000F, setVerticalBorder(false) gives 0x000D.
     */
    private void setBit(int mask, boolean on) {
        m_grbit = (short) (on ? (m_grbit | mask) : (m_grbit & ~mask));
    }

    public final boolean hasHorizontalBorder() {
        return (m_grbit & 0x0001) != 0;
    }

    public final void setHorizontalBorder(boolean on) {
        setBit(0x0001, on);
    }

    public final boolean hasVerticalBorder() {
        return (m_grbit & 0x0002) != 0;
    }

    public final void setVerticalBorder(boolean on) {
        setBit(0x0002, on);
    }

    public final boolean hasBorderOutline() {
        return (m_grbit & 0x0004) != 0;
    }

    public final void setBorderOutline(boolean on) {
        setBit(0x0004, on);
    }

    public final boolean isShowSeriesKey() {
        return (m_grbit & 0x0008) != 0;
    }

    public final void setShowSeriesKey(boolean on) {
        setBit(0x0008, on);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
