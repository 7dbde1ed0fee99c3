package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Dat record: options of a data table.
 */
public final class DatRec implements Cloneable {

    /** Options: bit 0 horizontal borders, bit 1 vertical borders, bit 2 outline, bit 3 series keys. */
    public short m_grbit = 0x000F;

    public boolean hasHorizontalBorder() {
        return CVDocChartMathUtils.isMaskValue(m_grbit, (short) 0x0001, 0);
    }

    public boolean hasVerticalBorder() {
        return CVDocChartMathUtils.isMaskValue(m_grbit, (short) 0x0002, 1);
    }

    public boolean hasBorderOutline() {
        return CVDocChartMathUtils.isMaskValue(m_grbit, (short) 0x0004, 2);
    }

    public boolean isShowSeriesKey() {
        return CVDocChartMathUtils.isMaskValue(m_grbit, (short) 0x0008, 3);
    }

    @Override
    public Object clone() {
        try {
            DatRec copy = (DatRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
