package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Legend record: position and options of the legend.
 * Position: 0 bottom, 1 corner, 2 top, 3 right, 4 left, 7 not docked.
 */
public final class LegendRec implements Cloneable {

    public int m_nX = 0;
    public int m_nY = 0;
    public int m_nWidth = 0;
    public int m_nHeight = 0;
    public byte m_btPosition = 3;
    public byte m_btSpacing = 1;
    /** Options: bit 0 docked, bit 1 auto series, bit 2 auto x, bit 3 auto y, bit 4 vertical, bit 5 in a data table. */
    public short m_grbit = 0x001F;

    public boolean isLegendVertical() {
        return CVDocChartMathUtils.isMaskValue(m_grbit, (short) 0x0010, 4);
    }

    public void setLegendVertical(boolean b) {
        m_grbit = CVDocChartMathUtils.setMaskValue(m_grbit, (short) 0x0010, b);
    }

    @Override
    public Object clone() {
        try {
            LegendRec copy = (LegendRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
