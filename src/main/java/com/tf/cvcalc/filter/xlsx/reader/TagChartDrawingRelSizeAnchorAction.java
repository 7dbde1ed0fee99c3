package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cdr:relSizeAnchor: a shape on a chart placed by its corners, as parts of the chart size.
 */
final class TagChartDrawingRelSizeAnchorAction extends TagAction {

    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;

    TagChartDrawingRelSizeAnchorAction(DrawingMLChartDrawingImporter drawingMLChartDrawingImporter) {
        this.drawingMLChartDrawingImporter = drawingMLChartDrawingImporter;
    }

    /**
     * This runs before the from and to children, so the x and y values they set are the only
     * corners the shape keeps.
     */
    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        // Each anchor is a new object: nothing of the object before carries over.
        drawingMLChartDrawingImporter.property.initialize();
    }

}
