/*
 * Builds a 2D chart format with a PieRec when a pieChart element starts and finishes it when the
 * element ends. start registers format code 4, adds a ChartFormatDoc with a PieRec and a data
 * format to the current chart group, and sets that group's plot-area pattern to 0. end advances
 * the shared chartOrder counter and applies the importer's 2D fill defaults to data points.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * c:pieChart
 */
final class TagPieChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * First ctor.
     * @param drawingMLChartImporter
     */
    TagPieChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {

        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 4, null);

        ChartFormatDoc cfd = new ChartFormatDoc(drawingMLChartImporter.chartDoc);

        // Each chart element takes the current chartOrder, and end() moves it on, so sibling chart
        // elements get increasing draw orders.
        cfd.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;

        final PieRec chartRec = new PieRec();

        cfd.setChartTypeRec(chartRec);
        cfd.type = 4;

        DataFormatDoc dfd = new DataFormatDoc(drawingMLChartImporter.chartDoc);
        dfd.dataPieFormat = new PieFormatRec();
        dfd.dataSeriesOption = new SerFmtRec();

        cfd.chartGroupDataFormat = dfd;

        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).addChartFormat(cfd);

        // Unlike the pie3DChart handler, this one leaves the group's axis documents in place.
        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).plotAreaFrame.areaFormat.pattern = 0;
    }

    /** 
     * {@inheritDoc}
     */
    public final void end(String name) throws SAXException {
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills2D();
    }
}
