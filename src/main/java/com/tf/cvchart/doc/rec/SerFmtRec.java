/*
 * Holds a series' 16-bit option word and reads or writes its low three bits through boolean pairs,
 * with each setter going through one shared mask helper so the bits it does not name keep their
 * values.
 */
package com.tf.cvchart.doc.rec;

/**
 * The SERFMT record of a chart: series options (bit 0 smoothed line, bit 1 3D bubbles, bit 2 shadow).
 */
public class SerFmtRec implements Cloneable {

    public short m_grbit;

    public SerFmtRec() {
    }

    private void setBit(int mask, boolean on) {
        // Turning a bit on ORs the mask in, and turning it off ANDs with the complement. For
        // example, 0x0005 with mask 0x0004 off gives 0x0001.
        m_grbit = (short) (on ? (m_grbit | mask) : (m_grbit & ~mask));
    }

    public final boolean isSeriesSmoothedLine() {
        return (m_grbit & 0x0001) != 0;
    }

    public final void setSeriesSmoothedLine(boolean smoothed) {
        setBit(0x0001, smoothed);
    }

    public final boolean isSeries3DBubble() {
        return (m_grbit & 0x0002) != 0;
    }

    public final void setSeries3DBubble(boolean bubble3D) {
        setBit(0x0002, bubble3D);
    }

    public final boolean hasShadow() {
        return (m_grbit & 0x0004) != 0;
    }

    public final void setShadowExist(boolean shadow) {
        setBit(0x0004, shadow);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
