package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:view3D/c:rotY: the rotation angle of the 3D view.
 */
final class TagRotYAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagRotYAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        String val = attrs.getValue("val");
        if (val == null || val.length() == 0)
            return;
        try {
            // A missing, empty or non-numeric val, or one past the short range, leaves rotY
            // unchanged.
            drawingMLChartImporter.axisInformation.rotY = Short.parseShort(val);
        } catch (NumberFormatException e) {
            // A bad value leaves the flag as it was, so the 3D record keeps its default rotation.
            return;
        }
        // The flag tells an explicit value from the default the 3D record starts with.
        drawingMLChartImporter.axisInformation.isRotY = true;
    }

}
