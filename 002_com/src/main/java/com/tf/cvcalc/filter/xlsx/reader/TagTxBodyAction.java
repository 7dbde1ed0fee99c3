/*
 * Forwards the start, character data and end events of a text body element to the DrawingML import
 * handler that the spreadsheet importer registers under the drawingml main namespace.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagTxBodyAction extends TagAction {

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
    
    public TagTxBodyAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        super();
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
        // The handler is looked up once, so the importer's customHandlers map must already hold it
        // when this action is created.
        drawingImportHandler = (DrawingMLImportHandler)drawingMLSpreadsheetImporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }
    
    /**
     * Although this field is declared after the constructor, its initializer runs before the
     * constructor body, so this null does not overwrite the handler set there.
     */
    private DrawingMLImportHandler drawingImportHandler = null;
    
    @Override
    public final void start(String uri, Attributes attributes) throws SAXException {
        // Each event carries the fixed namespace, and the element name is passed through as the
        // second argument.
        drawingImportHandler.start("http://schemas.openxmlformats.org/drawingml/2006/main", uri, attributes);
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        drawingImportHandler.charactersForNsHandler(ch, start, length);
    }

    @Override
    public final void end(String uri) throws SAXException {
        drawingImportHandler.end("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
    }
}
