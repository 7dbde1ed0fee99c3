package com.tf.cvchart.doc.rec;

/**
 * DataFormat record: which point of which series a format is for (point -1 for the whole series).
 */
public final class DataFormatRec implements Cloneable {

    public short m_sPointNumber = -1;
    public short m_sSeriesIndex = 0;
    public short m_sSeriesNumber = 0;
    public short m_grbit = 0;

    public short getPointNumber() {
        return m_sPointNumber;
    }

    @Override
    public Object clone() {
        try {
            DataFormatRec copy = (DataFormatRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
