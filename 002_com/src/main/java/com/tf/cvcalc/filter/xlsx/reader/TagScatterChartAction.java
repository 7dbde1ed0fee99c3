/*
 * Builds a scatter chart format when a scatterChart element starts and finishes it when the
 * element ends. start registers format code 5 with axisInformation and adds a ChartFormatDoc
 * holding a ScatterRec and a data format with a new SerFmtRec to the chart group at
 * currentChartGroupIndex. end advances the shared chartOrder counter and applies the importer's
 * line and marker defaults to data points.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * c:scatterChart
 */
final class TagScatterChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * First ctor.
     * @param drawingMLChartImporter
     */
    TagScatterChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 5, null);

        ChartFormatDoc chartFormat = new ChartFormatDoc(drawingMLChartImporter.chartDoc);
        // Every chart element takes chartOrder here and end() increments it, so two chart elements
        // in a row get draw orders n and n+1.
        chartFormat.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;

        final ScatterRec scatterRec = new ScatterRec();

        chartFormat.setChartTypeRec(scatterRec);
        chartFormat.type = 5;

        chartFormat.chartGroupDataFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
        chartFormat.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();

        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).addChartFormat(chartFormat);
    }

    /** 
     * {@inheritDoc}
     */
    public final void end(String name) throws SAXException {
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Lines_Markers();
    }
}
