package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:plotArea: the plot area of the chart. The first chart group, made when the chart starts, gets
 * its plot area frame here: by now view3D has been read, so the frame is made for a 2D or a 3D
 * chart, and the plot area's spPr can style it.
 */
final class TagPlotAreaAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagPlotAreaAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        // Only chart group 0 gets a frame here, and that group must already exist when plotArea
        // starts.
        drawingMLChartImporter.initPlotAreaFrame(drawingMLChartImporter.chartDoc.getChartGroupAt(0));
    }
}
