package com.tf.cvchart.doc.rec;

/**
 * The SERPARENT record of a chart: the series a trend line or error bar series belongs to (counted from 1).
 */
public class SerParentRec implements Cloneable {

    public short m_sSeriesIndex;

    public SerParentRec() {
    }

    /**
     * The index counts from 1, so the first series is 1; it is stored as given.
     */
    public final void setSeriesIndex(short index) {
        this.m_sSeriesIndex = index;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
