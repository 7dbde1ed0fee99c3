/*
 * Passes every callback for a text body in a chart drawing straight to the DrawingML import
 * handler registered for the main namespace, which does all the parsing while this class changes
 * no importer state itself.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagChartDrawingTxBodyAction
    extends TagAction
{

    public final void start(String s, Attributes attributes)
        throws SAXException
    {
        drawingImportHandler.start("http://schemas.openxmlformats.org/drawingml/2006/main", s, attributes);
    }

    public final void characters(char ac[], int i, int j)
        throws SAXException
    {
        drawingImportHandler.charactersForNsHandler(ac, i, j);
    }

    public final void end(String s) throws SAXException
    {
        drawingImportHandler.end("http://schemas.openxmlformats.org/drawingml/2006/main", s);
    }

    public TagChartDrawingTxBodyAction(DrawingMLChartDrawingImporter drawingmlchartdrawingimporter)
    {
        drawingImportHandler = null;
        drawingMLChartDrawingImporter = drawingmlchartdrawingimporter;
        // Fetched once at construction, so the handler must already be registered in
        // customHandlers before this action exists.
        drawingImportHandler = (DrawingMLImportHandler)drawingmlchartdrawingimporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    private DrawingMLImportHandler drawingImportHandler;
    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;
}
