/*
 * Forwards style elements of a chart drawing to the main-namespace DrawingML import handler. After
 * each element ends, it rebuilds the importer's default font with the color from the style's font
 * reference. The handler fills styleMap, and end reads it, converts the reference color to RGB
 * against the sheet and maps that to an index in the book palette. Only the color changes; the
 * name, size, bold, italic, underline, strike and effect are copied from the old default font.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;
import com.tf.spreadsheet.doc.format.CellFont;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagChartDrawingStyleAction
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
        // If styleMap is null or lacks a fontRef entry, the default font is left as it was. The
        // check runs at every element end, so the font may be rebuilt more than once.
        if(drawingMLChartDrawingImporter.styleMap != null && drawingMLChartDrawingImporter.styleMap.containsKey(StyleType.fontRef))
        {
            // Resolves the reference color in the sheet's context and converts it to a java.awt
            // Color, passing 255 as the last argument.
            Color color = XlsxReadUtil.getMSORGBColor(drawingMLChartDrawingImporter.styleMap.get(StyleType.fontRef).getColor(), drawingMLChartDrawingImporter.sheet).toRGBColor(drawingMLChartDrawingImporter.sheet, 255);
            // A new CellFont replaces the old one rather than changing it, and the palette index
            // of the converted color becomes its color.
            drawingMLChartDrawingImporter.defaultFont = new CellFont(drawingMLChartDrawingImporter.defaultFont.getName(), drawingMLChartDrawingImporter.defaultFont.getSize(), drawingMLChartDrawingImporter.sheet.getBook().getPalette().getIndex(color), drawingMLChartDrawingImporter.defaultFont.isBold(), drawingMLChartDrawingImporter.defaultFont.isItalic(), drawingMLChartDrawingImporter.defaultFont.getUnderline(), drawingMLChartDrawingImporter.defaultFont.isStrike(), drawingMLChartDrawingImporter.defaultFont.getEffect());
        }
    }

    public TagChartDrawingStyleAction(DrawingMLChartDrawingImporter drawingmlchartdrawingimporter)
    {
        drawingImportHandler = null;
        drawingMLChartDrawingImporter = drawingmlchartdrawingimporter;
        drawingImportHandler = (DrawingMLImportHandler)drawingmlchartdrawingimporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    private DrawingMLImportHandler drawingImportHandler;
    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;
}
