/*
 * Builds a radar chart format when a radarChart element starts and finishes it when the element
 * ends. start registers format code 9, sets chartLineVisible, and adds a ChartFormatDoc holding a
 * RadarRec with axis labels and a data format to the current chart group. A nested radarStyle of
 * filled replaces the type record and clears chartLineVisible, so end() then applies 2D fill
 * defaults instead of line and marker defaults; end() also advances chartOrder.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.RadarRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * c:radarChart
 */
final class TagRadarChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * First ctor.
     * @param drawingMLChartImporter
     */
    TagRadarChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {

        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 9, null);
        // Set to true here so each radar chart starts with line styling; only a later radarStyle
        // element can switch it off.
        drawingMLChartImporter.axisInformation.chartLineVisible = true;

        ChartFormatDoc chartFormat = new ChartFormatDoc(drawingMLChartImporter.chartDoc);
        chartFormat.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;

        final RadarRec radarRec = new RadarRec();
        radarRec.setAxisLabelExist(true);

        chartFormat.setChartTypeRec(radarRec);
        chartFormat.type = 9;

        chartFormat.chartGroupDataFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
        chartFormat.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();

        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).addChartFormat(chartFormat);
    }

    /** 
     * {@inheritDoc}
     */
    public final void end(String name) throws SAXException {
        drawingMLChartImporter.axisInformation.chartOrder++;
        if (drawingMLChartImporter.axisInformation.chartLineVisible) {
            drawingMLChartImporter.applyDefaultStyleToDataPoints_Lines_Markers();
        } else {
            drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills2D();
        }
    }
}
