package com.tf.cvchart.doc.rec;

/**
 * PlotGrowth record: how fonts scale with the plot area (16.16 fixed point).
 */
public final class PlotGrowthRec implements Cloneable {

    public int m_nHorzGrowth = 0x10000;
    public int m_nVertGrowth = 0x10000;

    public void setHorizontalGrowth(int v) {
        m_nHorzGrowth = v;
    }

    public void setVerticalGrowth(int v) {
        m_nVertGrowth = v;
    }

    @Override
    public Object clone() {
        try {
            PlotGrowthRec copy = (PlotGrowthRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
