package com.tf.cvchart.doc.rec;

/**
 * Chart record: position and size of the chart, in points.
 */
public final class ChartRec implements Cloneable {

    public int m_nX = 0;
    public int m_nY = 0;
    public int m_nWidth = 0;
    public int m_nHeight = 0;

    @Override
    public Object clone() {
        try {
            ChartRec copy = (ChartRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
