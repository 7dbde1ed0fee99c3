/*
 * Extends the indexed series pairing with a second, private index; clone carries both indexes into
 * the copy and deep-copies the series, so original and copy share no SeriesDoc.
 */
package com.tf.cvchart.doc;

public final class IndexedTrendErrorDoc extends IndexedDataSeriesDoc
{
    private int trendErrorIndex;
    
    public IndexedTrendErrorDoc(ChartDoc chartDoc, int seriesIndex, int trendErrorIndex, SeriesDoc dataSeriesDoc) {
        super(chartDoc, seriesIndex, dataSeriesDoc);
        this.trendErrorIndex = trendErrorIndex;
    }

    public final Object clone(ChartDoc chartDoc) {
        return new IndexedTrendErrorDoc(chartDoc, m_seriesIndex, trendErrorIndex, (SeriesDoc)m_dataSeriesDoc.clone(chartDoc));
    }
}
