package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cdr:absSizeAnchor: a shape on a chart placed by its top left corner and its size.
 */
final class TagChartDrawingAbsSizeAnchorAction extends TagAction {

    /**
     * The importer is shared by all the chart drawing actions, which read and write the same
     * property and shape on it.
     */
    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;

    TagChartDrawingAbsSizeAnchorAction(DrawingMLChartDrawingImporter drawingMLChartDrawingImporter) {
        this.drawingMLChartDrawingImporter = drawingMLChartDrawingImporter;
    }

    /**
     * This runs before the anchor's children are read, so their size, id and rule go into a
     * cleared property.
     */
    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        // Each anchor is a new object: nothing of the object before carries over.
        drawingMLChartDrawingImporter.property.initialize();
    }

}
