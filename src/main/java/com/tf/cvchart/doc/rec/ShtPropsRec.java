/*
 * Keeps a chart sheet option word and an empty-cell mode byte. The setters either replace the
 * whole word or flip one bit through a shared mask helper, and the empty-cell byte is stored as
 * given without a range check.
 */
package com.tf.cvchart.doc.rec;

/**
 * The SHTPROPS record of a chart: chart sheet options and how empty cells are plotted (0 not plotted, 1 zero, 2 interpolated).
 */
public class ShtPropsRec implements Cloneable {

    public short m_grbit;
    public byte m_btEmptyCellType;

    public ShtPropsRec() {
        // 0x000A sets bits 1 and 3, so a new record starts with the masks of setVisibleCellOnly
        // and setAlwaysPlotAreaAuto on and the other two off.
        this.m_grbit = 0x000A;
    }

    private void setBit(int mask, boolean on) {
        m_grbit = (short) (on ? (m_grbit | mask) : (m_grbit & ~mask));
    }

    public final void setOptionFlag(short grbit) {
        this.m_grbit = grbit;
    }

    public final void setChartTypeChangedManually(boolean manual) {
        setBit(0x0001, manual);
    }

    public final void setVisibleCellOnly(boolean only) {
        setBit(0x0002, only);
    }

    public final void setNotResizable(boolean notResizable) {
        setBit(0x0004, notResizable);
    }

    public final void setAlwaysPlotAreaAuto(boolean auto) {
        setBit(0x0008, auto);
    }

    public final void setEmptyCellType(byte type) {
        this.m_btEmptyCellType = type;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
