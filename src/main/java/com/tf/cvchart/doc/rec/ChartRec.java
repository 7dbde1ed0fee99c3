package com.tf.cvchart.doc.rec;

/**
 * The CHART record: the position and size of the chart.
 */
public class ChartRec implements Cloneable {

    public int m_nX;
    public int m_nY;
    public int m_nWidth;
    public int m_nHeight;

    /**
     * Position and size stay 0 until the public fields are set.
     */
    public ChartRec() {
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
