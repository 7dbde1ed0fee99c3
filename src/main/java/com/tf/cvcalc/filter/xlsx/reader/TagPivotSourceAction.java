package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:pivotSource: the chart is a pivot chart, whose data labels, series names and formats the pivot table gives.
 */
final class TagPivotSourceAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagPivotSourceAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // The flag is only ever set by this action, never cleared, so it stays true once any
        // pivotSource is seen.
        drawingMLChartImporter.axisInformation.isPivot = true;
    }

}
