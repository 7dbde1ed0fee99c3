/*
 * Collects everything describing one chart series: the series record, AIRec links for title,
 * categories, values and bubble sizes, an optional legend text, a series-wide format, per-point
 * formats, the chart group link, optional error bar and trendline records, and legend exceptions.
 * Per-point formats and legend exceptions live in lists searched linearly by number, and clone
 * rebuilds the whole structure against a target chart.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.SerAuxErrBarRec;
import com.tf.cvchart.doc.rec.SerAuxTrendRec;
import com.tf.cvchart.doc.rec.SerParentRec;
import com.tf.cvchart.doc.rec.SerToCrtRec;
import com.tf.cvchart.doc.rec.SeriesRec;
import com.tf.cvchart.doc.rec.SeriesTextRec;

import java.util.ArrayList;

public final class SeriesDoc extends NodeDoc
{
    public SeriesDoc(ChartDoc chartDoc) {
        super(chartDoc);
        seriesRec = new SeriesRec();
        // legendText, seriesFormat, seriesErrBarTrendIndex, errorBarFormat and trendlineFormat are
        // left null here and are filled by their setters.
        seriesTitleAIRec = new AIRec((byte) 0);
        seriesCategoryAIRec = new AIRec((byte) 2);
        seriesValueAIRec = new AIRec((byte) 1);
        bubbleSizeAIRec = new AIRec((byte) 3);
        dataFormatList = new ArrayList();
        chartGroupIndex = new SerToCrtRec();
        legendExceptionList = new ArrayList();
    }
    
    public SeriesRec seriesRec;
    public AIRec seriesTitleAIRec;
    public SeriesTextRec legendText;
    public AIRec seriesCategoryAIRec;
    public AIRec seriesValueAIRec;
    public AIRec bubbleSizeAIRec;
    public DataFormatDoc seriesFormat;
    public ArrayList dataFormatList;
    public SerToCrtRec chartGroupIndex;
    public SerParentRec seriesErrBarTrendIndex;
    public SerAuxErrBarRec errorBarFormat;
    public SerAuxTrendRec trendlineFormat;
    public ArrayList legendExceptionList;
    
    public final SeriesRec getSeriesRec() {
        return seriesRec;
    }
    
    public final AIRec getSeriesTitleAIRec() {
        return seriesTitleAIRec;
    }
    public final void setLegendText(SeriesTextRec legendText) {
        this.legendText = legendText;
    }
    
    public final AIRec getSeriesCategoryAIRec() {
        return seriesCategoryAIRec;
    }
    
    public final AIRec getSeriesValueAIRec() {
        return seriesValueAIRec;
    }
    
    public final AIRec getBubbleSizeAIRec() {
        return bubbleSizeAIRec;
    }
    
    public final void setSeriesFormat(DataFormatDoc seriesFormat) {
        this.seriesFormat = seriesFormat;
    }
    
    public final SerToCrtRec getSerToCrtRec() {
        return chartGroupIndex;
    }
    
    /**
     * Appends without checking for an entry with the same point number; lookups return the
     * earliest one.
     */
    public final void addElementFormat(DataFormatDoc format) {
        dataFormatList.add(format);
    }
    
    /**
     * Scans in insertion order comparing seriesPointNumber.m_sPointNumber: asked for point 3 with
     * formats for points 0 and 3 stored, it returns the second, and an unknown point gives null.
     * Each stored format needs a non-null seriesPointNumber.
     */
    public final DataFormatDoc getElementFormatItemAt(int pointNumber) {
        int size = dataFormatList.size();
        DataFormatDoc format;
        for (int index = 0; index < size; index++) {
            format = (DataFormatDoc) dataFormatList.get(index);
            boolean matches = format.seriesPointNumber.m_sPointNumber == pointNumber;
            if (matches) {
                return format;
            }
        }
        return null;
    }
    
    public final void setSeriesErrBarTrendIndex(SerParentRec seriesErrBarTrendIndex) {
        this.seriesErrBarTrendIndex = seriesErrBarTrendIndex;
    }
    
    public final void setErrorBarFormat(SerAuxErrBarRec errorBarFormat) {
        this.errorBarFormat = errorBarFormat;
    }
    
    public final void setTrendlineFormat(SerAuxTrendRec trendlineFormat) {
        this.trendlineFormat = trendlineFormat;
    }
    
    public final void addLegendException(LegendExceptionDoc legendException) {
        legendExceptionList.add(legendException);
    }
    
    /**
     * Same linear scan as the format lookup, matched on legendXnRecord.m_sEntryIndex; the first
     * match wins and no match gives null.
     */
    public final LegendExceptionDoc getLegendExceptionAtPoint(int entryIndex) {
        int size = legendExceptionList.size();
        LegendExceptionDoc legendException;
        for (int index = 0; index < size; index++) {
            legendException = (LegendExceptionDoc) legendExceptionList.get(index);
            boolean matches = legendException.legendXnRecord.m_sEntryIndex == entryIndex;
            if (matches) {
                return legendException;
            }
        }
        return null;
    }
    
    /**
     * Needs seriesFormat set through setSeriesFormat first; the number is read from its
     * point-number record.
     */
    public final short getSeriesNumber() {
        return seriesFormat.seriesPointNumber.m_sSeriesNumber;
    }
    
    /**
     * The stored index is compared with the argument plus one, so isBelongingTheSeries(2) is true
     * when m_sSeriesIndex is 3; seriesErrBarTrendIndex must have been set.
     */
    public final boolean isBelongingTheSeries(int seriesIndex) {
        boolean belongs = seriesErrBarTrendIndex.m_sSeriesIndex == seriesIndex + 1;
        return belongs;
    }
    
    public final short getValueCount() {
        return seriesRec.valueCount;
    }
    
    /**
     * Records created by the constructor are cloned unconditionally; the optional ones only when
     * present, so null stays null in the copy.
     */
    public final Object clone(ChartDoc chartDoc) {
        SeriesDoc copy = new SeriesDoc(chartDoc);
        copy.seriesRec = ((SeriesRec)seriesRec.clone());
        copy.seriesTitleAIRec = ((AIRec)seriesTitleAIRec.clone());
        if (legendText != null) {
        	copy.legendText = ((SeriesTextRec)legendText.clone());
        }
        copy.seriesCategoryAIRec = ((AIRec)seriesCategoryAIRec.clone());
        copy.seriesValueAIRec = ((AIRec)seriesValueAIRec.clone());
        copy.bubbleSizeAIRec = ((AIRec)bubbleSizeAIRec.clone());
        if (seriesFormat != null) {
            copy.seriesFormat = ((DataFormatDoc)seriesFormat.clone(chartDoc));
        }
        // List entries are cloned one by one in order, so lookups on the copy find the same
        // matches without sharing nodes with the original.
        for (int i = 0; i < dataFormatList.size(); i++) {
            copy.addElementFormat((DataFormatDoc)((DataFormatDoc) dataFormatList.get(i)).clone(chartDoc));
        }
        copy.chartGroupIndex = ((SerToCrtRec)chartGroupIndex.clone());
        if (seriesErrBarTrendIndex != null) {
            copy.seriesErrBarTrendIndex = ((SerParentRec)seriesErrBarTrendIndex.clone());
        }
        if (errorBarFormat != null) {
            copy.errorBarFormat = ((SerAuxErrBarRec)errorBarFormat.clone());
        }
        if (trendlineFormat != null) {
            copy.trendlineFormat = ((SerAuxTrendRec)trendlineFormat.clone());
        }
        for (int i = 0; i < legendExceptionList.size(); i++) {
            copy.legendExceptionList.add(((LegendExceptionDoc) legendExceptionList.get(i)).clone(chartDoc));
        }
        return copy;
    }
}
