package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:barChart: the bar chart format itself is made by c:barDir; at the end the chart order moves on and the default fills go to the data points.
 */
final class TagBarChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagBarChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void end(String name) throws SAXException {
        // Moves on once for each c:barChart, before the default fills are applied to its data
        // points.
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills2D();
    }

}
