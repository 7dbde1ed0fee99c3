package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:manualLayout/c:w: the width of the element, as a part of the chart width.
 */
final class TagWAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagWAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // A missing or empty val keeps the width as it was. Val "0.25" is a quarter of the chart
        // width, 100 on a chart 400 wide.
        String val = attrs.getValue("val");
        if (val == null || val.length() == 0)
            return;
        try {
            drawingMLChartImporter.axisInformation.w = Double.parseDouble(val);
        } catch (NumberFormatException e) {
            // A malformed value keeps the value of the layout as it was.
        }
    }

}
