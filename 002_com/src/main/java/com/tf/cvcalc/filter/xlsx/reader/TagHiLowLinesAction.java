/*
 * Creates the high-low line of the chart type at the current chartOrder: a ChartLineDoc of kind 1
 * gets the importer's default style for other lines and is set as hiloLine on that ChartFormatDoc,
 * replacing any line set there before.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartLineDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagHiLowLinesAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagHiLowLinesAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nameSpace, Attributes attributes)
        throws SAXException {
        ChartLineDoc chartLineDoc = new ChartLineDoc((short) 1);
        drawingMLChartImporter.applyDefaultStyleToOtherLines(chartLineDoc.lineFormat);
        ChartFormatDoc chartFormatDoc = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder);
        chartFormatDoc.hiloLine = chartLineDoc;
    }
}
