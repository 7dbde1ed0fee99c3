package com.tf.cvchart.doc.rec;

/**
 * SerToCrt record: the chart group a series belongs to.
 */
public final class SerToCrtRec implements Cloneable {

    public short m_sChartGroupIndex = 0;

    public void setChartGroupIndex(short index) {
        m_sChartGroupIndex = index;
    }

    @Override
    public Object clone() {
        try {
            SerToCrtRec copy = (SerToCrtRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
