package com.tf.cvchart.doc.rec;

/**
 * The PLOTGROWTH record of a chart: how the fonts grow with the plot, as 16.16 fixed point numbers.
 */
public class PlotGrowthRec implements Cloneable {

    public int m_nHorzGrowth;
    public int m_nVertGrowth;

    public PlotGrowthRec() {
        // 0x10000 is 1.0 in 16.16 fixed point, so fonts grow one to one; 1.5 would be 0x18000.
        this.m_nHorzGrowth = 0x10000;
        this.m_nVertGrowth = 0x10000;
    }

    public final void setHorizontalGrowth(int growth) {
        this.m_nHorzGrowth = growth;
    }

    public final void setVerticalGrowth(int growth) {
        this.m_nVertGrowth = growth;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
