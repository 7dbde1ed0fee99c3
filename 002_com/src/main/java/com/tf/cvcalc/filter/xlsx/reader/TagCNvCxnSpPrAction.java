/*
 * Forwards a connector's non-visual properties element to the DrawingML import handler. The
 * constructor fetches that handler once from the spreadsheet importer's customHandlers under the
 * DrawingML main namespace URI. start, characters and end each pass their event on to it, with the
 * same URI on start and end. The handler must be registered before this action is built, because
 * later registration is not seen.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cNvCxnSpPr
 * 
 * 
 */

final class TagCNvCxnSpPrAction extends TagAction {
    private DrawingMLImportHandler drawingImportHandler = null;
    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    /**
     * @param drawingMLSpreadsheetImporter
     *            the drawingMLSpreadsheetImporter to set
     */
    public TagCNvCxnSpPrAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;

        drawingImportHandler = (DrawingMLImportHandler) this.drawingMLSpreadsheetImporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    @Override
    public final void start(String localName, Attributes att) throws SAXException {
        drawingImportHandler.start("http://schemas.openxmlformats.org/drawingml/2006/main", localName, att);
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        // Text goes through charactersForNsHandler, which takes no namespace argument.
        drawingImportHandler.charactersForNsHandler(ch, start, length);
    }

    @Override
    public final void end(String localName) throws SAXException {
        drawingImportHandler.end("http://schemas.openxmlformats.org/drawingml/2006/main", localName);
    }
}
