package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * blipFill: the picture fill of a picture or shape on a sheet. The content is passed to the DrawingML handler registered for the DrawingML main namespace,
 * which reads it into the shape being built.
 */
final class TagBlipFillAction extends TagAction {

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
    private DrawingMLImportHandler drawingImportHandler = null;

    TagBlipFillAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
        // Looked up once, so the handler must be registered before this action is made.
        drawingImportHandler = (DrawingMLImportHandler) drawingMLSpreadsheetImporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    @Override
    public final void start(String name, Attributes attributes) throws SAXException {
        // Start, characters and end all go to the same handler with the main namespace, so it sees
        // each element whole.
        drawingImportHandler.start("http://schemas.openxmlformats.org/drawingml/2006/main", name, attributes);
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        // The text is passed on as it arrives, in pieces.
        drawingImportHandler.charactersForNsHandler(ch, start, length);
    }

    @Override
    public final void end(String name) throws SAXException {
        drawingImportHandler.end("http://schemas.openxmlformats.org/drawingml/2006/main", name);
    }
}
