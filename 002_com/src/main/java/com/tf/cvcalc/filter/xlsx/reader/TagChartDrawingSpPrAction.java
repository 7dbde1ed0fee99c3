/*
 * Forwards shape-property elements of a chart drawing to the DrawingML import handler registered
 * for the main DrawingML namespace. After each element ends, it gives the current shape a black
 * default line color if its line format has no color yet. Start, characters and end all delegate
 * to the same handler, which is looked up once in the constructor.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagChartDrawingSpPrAction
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
        // Only runs while a shape is open and has a line format whose color is still undefined.
        // The shape is null between shapes because the shape action clears it.
        if(drawingMLChartDrawingImporter.shape != null && drawingMLChartDrawingImporter.shape.getLineFormat() != null && !drawingMLChartDrawingImporter.shape.getLineFormat().isDefined(LineFormat.COLOR))
        {
            // A line format reporting isConstant is swapped for a new LineFormat(false) before
            // setColor is called, so the color goes onto a format set on this shape.
            if(drawingMLChartDrawingImporter.shape.getLineFormat().isConstant())
                drawingMLChartDrawingImporter.shape.setLineFormat(new LineFormat(false));
            MSOColor msocolor = new MSOColor(Color.black);
            msocolor.setType(8);
            msocolor.setValue(64);
            drawingMLChartDrawingImporter.shape.getLineFormat().setColor(msocolor);
        }
    }

   public TagChartDrawingSpPrAction(DrawingMLChartDrawingImporter drawingmlchartdrawingimporter)
    {
    	drawingImportHandler = null;
    	drawingMLChartDrawingImporter = drawingmlchartdrawingimporter;
        // Fetched once here, so the handler must already be in customHandlers when this action is
        // built.
        drawingImportHandler = (DrawingMLImportHandler)drawingmlchartdrawingimporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    private DrawingMLImportHandler drawingImportHandler;
    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;
}
