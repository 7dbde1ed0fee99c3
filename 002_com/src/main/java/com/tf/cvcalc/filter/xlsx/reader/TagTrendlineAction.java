/*
 * When a trendline element starts, this action builds a new series that carries a trendline record
 * and appends it to the importer's chart document. The series gets the next free series index and
 * regression type 0, which is the linear type. Its line format receives the importer's default
 * style. TagTrendlineTypeAction later fetches the last entry of the chart's trendline list to
 * change this record, so this action must run first.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.SerAuxTrendRec;
import com.tf.cvchart.doc.rec.SerParentRec;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Creates a new {@link SeriesDoc} for the trendline and adds it to the chart.
 */
final class TagTrendlineAction extends TagAction {

    
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTrendlineAction(DrawingMLChartImporter drawingMLChartImporter) {
        super();

        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String uri, Attributes attributes) throws SAXException {
        // trendline

        final ChartDoc chartDoc = this.drawingMLChartImporter.chartDoc;

        // The count is read before the new series is added, so maxSeriesIndex + 1 equals the
        // current count; with three data series it is 2, and the trendline gets index 3.
        final int maxSeriesIndex = this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1;

        // Create a new series for the trendline.
        final SeriesDoc seriesDoc = new SeriesDoc(chartDoc);

        final SerParentRec serParentRec = new SerParentRec();

        // serAuxTrendRec
        final SerAuxTrendRec serAuxTrendRec = new SerAuxTrendRec();
        // Type 0 is the value TagTrendlineTypeAction uses for linear or for a missing type, so a
        // trendline without a type element stays linear.
        ChartModelUtils.setRegressionType(serAuxTrendRec, (byte) 0);

        // serParentRec
        serParentRec.m_sSeriesIndex = (short) (maxSeriesIndex + 1);

        // dataFormatDoc
        seriesDoc.seriesFormat = ChartModelUtils.createDataFormatDoc(chartDoc, (short) chartDoc.getAllCountsOfSeries(), (short) -1);

        // set related record
        seriesDoc.seriesErrBarTrendIndex = serParentRec;
        seriesDoc.trendlineFormat = serAuxTrendRec;

        seriesDoc.seriesRec.valueType = 1;
        seriesDoc.seriesCategoryAIRec.refType = 1;

        // The record must exist before applyDefaultStyleToOtherLines is called, since that method
        // styles the record passed to it.
        seriesDoc.seriesFormat.dataLineFormat = new LineFormatRec();
        this.drawingMLChartImporter.applyDefaultStyleToOtherLines(seriesDoc.seriesFormat.dataLineFormat);

        // The series is appended only after all its records are set.
        this.drawingMLChartImporter.chartDoc.addDataSeries(seriesDoc);
    }
}
