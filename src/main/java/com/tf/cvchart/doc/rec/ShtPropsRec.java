package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * ShtProps record: sheet options of a chart.
 * Options: bit 0 manually changed type, bit 1 plot visible cells only, bit 2 no resize, bit 3 always auto plot area.
 * Empty cells: 0 not plotted, 1 zero, 2 interpolated.
 */
public final class ShtPropsRec implements Cloneable {

    public short m_grbit = 0x000A;
    public byte m_btEmptyCellType = 0;

    public void setOptionFlag(short flag) {
        m_grbit = flag;
    }

    public void setEmptyCellType(byte type) {
        m_btEmptyCellType = type;
    }

    public void setChartTypeChangedManually(boolean b) {
        m_grbit = CVDocChartMathUtils.setMaskValue(m_grbit, (short) 0x0001, b);
    }

    public void setAlwaysPlotAreaAuto(boolean b) {
        m_grbit = CVDocChartMathUtils.setMaskValue(m_grbit, (short) 0x0008, b);
    }

    @Override
    public Object clone() {
        try {
            ShtPropsRec copy = (ShtPropsRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
