package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:view3D/c:hPercent: the height of the 3D chart as a percent of its width.
 */
final class TagHPercentAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagHPercentAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        String val = attrs.getValue("val");
        if (val == null || val.length() == 0)
            return;
        // A trailing percent sign is dropped first, so "50%" and "50" both give 50. A value past
        // the short range counts as malformed.
        try {
            drawingMLChartImporter.axisInformation.hPercent = Short.parseShort(val.endsWith("%") ? val.substring(0, val.length() - 1) : val);
        } catch (NumberFormatException e) {
            // A bad value leaves both the value and the flag as they were.
            return;
        }
        // The flag tells an explicit value from the default the 3D record starts with.
        drawingMLChartImporter.axisInformation.isHPercent = true;
    }

}
