package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * SerFmt record: options of a series: bit 0 smoothed line, bit 1 3-D bubbles, bit 2 shadow.
 */
public final class SerFmtRec implements Cloneable {

    /** Option flags. */
    public short m_grbit = 0;

    public boolean isSeriesSmoothedLine() {
        return CVDocChartMathUtils.isMaskValue(m_grbit, (short) 0x0001, 0);
    }

    public void setSeriesSmoothedLine(boolean b) {
        m_grbit = CVDocChartMathUtils.setMaskValue(m_grbit, (short) 0x0001, b);
    }

    public boolean isSeries3DBubble() {
        return CVDocChartMathUtils.isMaskValue(m_grbit, (short) 0x0002, 1);
    }

    public void setSeries3DBubble(boolean b) {
        m_grbit = CVDocChartMathUtils.setMaskValue(m_grbit, (short) 0x0002, b);
    }

    @Override
    public Object clone() {
        try {
            SerFmtRec copy = (SerFmtRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
