package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:view3D/c:perspective: the field of view of the 3D view.
 */
final class TagPerspectiveAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagPerspectiveAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        String val = attrs.getValue("val");
        if (val == null || val.length() == 0)
            return;
        try {
            // No percent sign is stripped here, unlike depthPercent and hPercent. A value past the
            // short range counts as malformed.
            drawingMLChartImporter.axisInformation.perspective = Short.parseShort(val);
        } catch (NumberFormatException e) {
            // A bad value leaves both perspective and its flag as they were.
            return;
        }
        // The flag tells an explicit value from the default the 3D record starts with.
        drawingMLChartImporter.axisInformation.isPerspective = true;
    }

}
