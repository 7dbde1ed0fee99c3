package com.tf.cvchart.doc.rec;

/**
 * GelFrame records: the drawing properties of a fill effect, gathered from the record and its continues.
 */
public final class GelFrameRec implements Cloneable {

    /** The gathered data. */
    public byte[] m_btayData = new byte[0];

    /**
     * Appends the data of one more record.
     */
    public void addContinuousData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        byte[] joined = new byte[m_btayData.length + data.length];
        System.arraycopy(m_btayData, 0, joined, 0, m_btayData.length);
        System.arraycopy(data, 0, joined, m_btayData.length, data.length);
        m_btayData = joined;
    }

    @Override
    public Object clone() {
        try {
            GelFrameRec copy = (GelFrameRec) super.clone();
            if (m_btayData != null) {
                copy.m_btayData = m_btayData.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
