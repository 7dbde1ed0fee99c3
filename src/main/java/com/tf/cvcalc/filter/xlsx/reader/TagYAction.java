package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:manualLayout/c:y: the top of the element, as a part of the chart height.
 */
final class TagYAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagYAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // A missing or empty val keeps the top as it was. Val "0.2" is a fifth of the chart
        // height, 60 on a chart 300 high.
        String val = attrs.getValue("val");
        if (val == null || val.length() == 0)
            return;
        try {
            drawingMLChartImporter.axisInformation.y = Double.parseDouble(val);
        } catch (NumberFormatException e) {
            // A malformed value keeps the value of the layout as it was.
        }
    }

}
