package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:manualLayout/c:layoutTarget: whether the layout of the plot area is of its inner or outer bounds.
 */
final class TagLayoutTargetAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagLayoutTargetAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        String val = attrs.getValue("val");
        // The default target is the outer bounds.
        drawingMLChartImporter.axisInformation.layoutTarget = (val == null || val.length() == 0) ? "outer" : val;
    }

}
