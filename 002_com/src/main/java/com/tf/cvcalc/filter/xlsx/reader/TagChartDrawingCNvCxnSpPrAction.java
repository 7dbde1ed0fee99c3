/*
 * Relays start, character and end events of a connector's non-visual properties inside a chart
 * drawing to the DrawingML import handler, passing the DrawingML main namespace URI on start and
 * end. The handler comes from the chart drawing importer's customHandlers. It is looked up only
 * once, in the constructor, so it must be registered before this action exists.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagChartDrawingCNvCxnSpPrAction extends TagAction {
    private DrawingMLImportHandler drawingImportHandler = null;
    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;

    /**
     * @param drawingMLChartDrawingImporter
     *            the drawingMLChartDrawingImporter to set
     */
    public TagChartDrawingCNvCxnSpPrAction(DrawingMLChartDrawingImporter drawingMLChartDrawingImporter) {
        this.drawingMLChartDrawingImporter = drawingMLChartDrawingImporter;

        drawingImportHandler = (DrawingMLImportHandler) this.drawingMLChartDrawingImporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    @Override
    public final void start(String localName, Attributes att) throws SAXException {
        drawingImportHandler.start("http://schemas.openxmlformats.org/drawingml/2006/main", localName, att);
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        // charactersForNsHandler gets the text range as given, with no namespace argument.
        drawingImportHandler.charactersForNsHandler(ch, start, length);
    }

    @Override
    public final void end(String localName) throws SAXException {
        drawingImportHandler.end("http://schemas.openxmlformats.org/drawingml/2006/main", localName);
    }
}
