package com.tf.cvchart.doc.rec;

/**
 * The DATAFORMAT record of a chart: the point (-1 for the whole series), the series index and number whose format follows.
 */
public class DataFormatRec implements Cloneable {

    public short m_sPointNumber;
    public short m_sSeriesIndex;
    public short m_sSeriesNumber;
    public short m_grbit;

    public DataFormatRec() {
        // -1 until a point is set, so a new record formats the whole series; series index and
        // number start at 0.
        this.m_sPointNumber = -1;
    }

    public final short getPointNumber() {
        return m_sPointNumber;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
