package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:errBars/c:errDir: the direction of the error bars of a scatter or bubble series (x or y).
 */
final class TagErrDirAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagErrDirAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // Anything but "x", a missing val included, counts as the y direction.
        drawingMLChartImporter.axisInformation.isErrBarDirectionX = "x".equals(attrs.getValue("val"));
    }

}
