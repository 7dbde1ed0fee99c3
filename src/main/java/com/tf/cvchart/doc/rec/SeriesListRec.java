package com.tf.cvchart.doc.rec;

/**
 * The SERIESLIST record of a chart: the series a chart group element (such as a trend line) refers to.
 */
public class SeriesListRec implements Cloneable {

    public short m_sSeriesCount;
    public short[] m_nSeriesList;

    public SeriesListRec() {
    }

    public final void setSeriesListArray(short[] list) {
        // The array is kept, not copied, and a clone shares it too. The count follows its length,
        // 0 for null, and wraps past 32767.
        this.m_nSeriesList = list;
        this.m_sSeriesCount = (short) (list == null ? 0 : list.length);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
