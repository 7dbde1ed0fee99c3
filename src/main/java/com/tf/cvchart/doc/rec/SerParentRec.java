package com.tf.cvchart.doc.rec;

/**
 * SerParent record: the series a trend line or error bar belongs to (1-based).
 */
public final class SerParentRec implements Cloneable {

    public short m_sSeriesIndex = 0;

    public void setSeriesIndex(short index) {
        m_sSeriesIndex = index;
    }

    @Override
    public Object clone() {
        try {
            SerParentRec copy = (SerParentRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
