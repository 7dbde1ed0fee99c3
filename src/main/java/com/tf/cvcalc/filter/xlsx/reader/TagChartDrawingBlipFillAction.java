package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cdr:blipFill: the picture fill of a picture on a chart. The content is passed to the DrawingML handler registered for the DrawingML main namespace,
 * which reads it into the shape being built.
 */
final class TagChartDrawingBlipFillAction extends TagAction {

    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;
    /**
     * If the map has no entry for the namespace, this stays null and every callback below fails
     * with a NullPointerException.
     */
    private DrawingMLImportHandler drawingImportHandler = null;

    TagChartDrawingBlipFillAction(DrawingMLChartDrawingImporter drawingMLChartDrawingImporter) {
        this.drawingMLChartDrawingImporter = drawingMLChartDrawingImporter;
        // Looked up once, so the handler must be registered before this action is made.
        drawingImportHandler = (DrawingMLImportHandler) drawingMLChartDrawingImporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    @Override
    public final void start(String name, Attributes attributes) throws SAXException {
        // The name is passed under the DrawingML main namespace whatever prefix it had here, so
        // the handler reads it as one of its own elements.
        drawingImportHandler.start("http://schemas.openxmlformats.org/drawingml/2006/main", name, attributes);
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        // Text inside the fill goes to the same handler, so it stays with the element the handler
        // has open.
        drawingImportHandler.charactersForNsHandler(ch, start, length);
    }

    @Override
    public final void end(String name) throws SAXException {
        // The end uses the same namespace as start, so the handler's start and end calls pair up.
        drawingImportHandler.end("http://schemas.openxmlformats.org/drawingml/2006/main", name);
    }
}
