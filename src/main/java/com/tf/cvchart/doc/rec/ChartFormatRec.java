package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * ChartFormat record: options and drawing order of a chart group.
 */
public final class ChartFormatRec implements Cloneable {

    /** Options: bit 0 varies colours by point. */
    public short grbit = 0;
    /** Drawing order of the chart group. */
    public short drawOrder = 0;

    public ChartFormatRec() {
    }

    public ChartFormatRec(short grbit, short drawOrder) {
        this.grbit = grbit;
        this.drawOrder = drawOrder;
    }

    public boolean isVaryColor() {
        return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0001, 0);
    }

    public void setVaryColor(boolean b) {
        grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0001, b);
    }

    @Override
    public Object clone() {
        try {
            ChartFormatRec copy = (ChartFormatRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
