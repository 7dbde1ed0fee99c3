package com.tf.cvchart.doc.rec;

/**
 * The SERTOCRT record of a chart: the chart group a series belongs to.
 */
public class SerToCrtRec implements Cloneable {

    public short m_sChartGroupIndex;

    public SerToCrtRec() {
    }

    /**
     * Stored as given; it starts at 0.
     */
    public final void setChartGroupIndex(short index) {
        this.m_sChartGroupIndex = index;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
