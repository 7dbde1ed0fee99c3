package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:manualLayout: starts a new layout, so the x, y, w, h values and modes of the layout before do not carry over.
 */
final class TagManualLayoutAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagManualLayoutAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // This runs before the x, y, w, h and mode children, which write into the layout it
        // clears.
        drawingMLChartImporter.axisInformation.initializeLayout();
    }

}
