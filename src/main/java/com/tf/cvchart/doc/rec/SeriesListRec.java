package com.tf.cvchart.doc.rec;

/**
 * SeriesList record: the series of a chart group.
 */
public final class SeriesListRec implements Cloneable {

    public short m_sSeriesCount = 0;
    public short[] m_nSeriesList = new short[0];

    public void setSeriesListArray(short[] list) {
        m_nSeriesList = list;
        m_sSeriesCount = (short) (list == null ? 0 : list.length);
    }

    @Override
    public Object clone() {
        try {
            SeriesListRec copy = (SeriesListRec) super.clone();
            if (m_nSeriesList != null) {
                copy.m_nSeriesList = m_nSeriesList.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
