/*
 * Ties a SeriesDoc to the numeric series index it was stored under; clone keeps the index and
 * deep-copies the series, which must be non-null.
 */
package com.tf.cvchart.doc;

public class IndexedDataSeriesDoc extends NodeDoc
{
    public int m_seriesIndex;
    public SeriesDoc m_dataSeriesDoc;
    
    public IndexedDataSeriesDoc(ChartDoc chartDoc, int seriesIndex, SeriesDoc dataSeriesDoc) {
        super(chartDoc);
        m_seriesIndex = seriesIndex;
        m_dataSeriesDoc = dataSeriesDoc;
    }
    
    public Object clone(ChartDoc chartDoc) {
        return new IndexedDataSeriesDoc(chartDoc, m_seriesIndex, (SeriesDoc)m_dataSeriesDoc.clone(chartDoc));
    }
}
