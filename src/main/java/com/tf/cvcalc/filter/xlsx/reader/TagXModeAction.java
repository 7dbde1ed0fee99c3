package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:manualLayout/c:xMode: how x is taken.
 */
final class TagXModeAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagXModeAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /**
     * A missing val counts as factor, and the match is case sensitive: only the exact "edge" sets
     * the flag.
     */
    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // "edge" places the element at the value itself; "factor" (the default) moves it by the
        // value from where it would be.
        drawingMLChartImporter.axisInformation.isXEdge = "edge".equals(attrs.getValue("val"));
    }

}
