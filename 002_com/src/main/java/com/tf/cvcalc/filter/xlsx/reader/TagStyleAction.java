/*
 * Forwards a style element and its content to the DrawingML import handler that the spreadsheet
 * importer registers under the DrawingML main namespace. The result is then used to recolor the
 * importer's default font. Start, characters and end pass through to that one handler in the order
 * SAX delivers them. After the handler has seen the closing tag, a fontRef entry in the importer's
 * styleMap is turned into an RGB color. That color is matched to a palette index of the sheet's
 * book and written into a new default CellFont.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;
import com.tf.spreadsheet.doc.format.CellFont;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagStyleAction extends TagAction {
    
    /**The Drawing ML spread sheet importer*/
    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
    
    /** The drawing import handler */
    private DrawingMLImportHandler drawingImportHandler = null;

    /**
     * Constructs a new TagStyleAction.
     *
     * @param drawingMLSpreadsheetImporter the DrawingML spread sheet importer to set
     */
    public TagStyleAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
        // The handler is looked up once at construction, so it must be in customHandlers before
        // this action is created. The cast expects the entry to be a DrawingMLImportHandler.
        drawingImportHandler = (DrawingMLImportHandler) this.drawingMLSpreadsheetImporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
    }

    @Override
    public final void start(String uri, Attributes attrs) throws SAXException {
        // The namespace argument is fixed to the DrawingML main namespace, whatever element this
        // action is bound to.
        drawingImportHandler.start("http://schemas.openxmlformats.org/drawingml/2006/main", uri, attrs);
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        drawingImportHandler.charactersForNsHandler(ch, start, length);
    }

    @Override
    public final void end(String uri) throws SAXException {
        drawingImportHandler.end("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
        // The handler's end runs first, so styleMap is checked after the closing tag has been
        // processed. A null map, or one without fontRef, leaves the default font unchanged.
        if (drawingMLSpreadsheetImporter.styleMap != null && drawingMLSpreadsheetImporter.styleMap.containsKey(StyleType.fontRef)) {
            // The fontRef color is resolved against the sheet and converted to a java.awt.Color.
            // That color is then looked up in the book's palette to get the index that CellFont
            // stores.
            Color color = XlsxReadUtil.getMSORGBColor(drawingMLSpreadsheetImporter.styleMap.get(StyleType.fontRef).getColor(), drawingMLSpreadsheetImporter.sheet).toRGBColor(drawingMLSpreadsheetImporter.sheet, 255);
            // defaultFont is replaced, not changed. Name, size, bold, italic, underline, strike
            // and effect are copied from the old font, and only the color index differs.
            drawingMLSpreadsheetImporter.defaultFont = new CellFont(drawingMLSpreadsheetImporter.defaultFont.getName(), drawingMLSpreadsheetImporter.defaultFont.getSize(),
                                             drawingMLSpreadsheetImporter.sheet.getBook().getPalette().getIndex(color),
                                             drawingMLSpreadsheetImporter.defaultFont.isBold(), drawingMLSpreadsheetImporter.defaultFont.isItalic(),
                                             drawingMLSpreadsheetImporter.defaultFont.getUnderline(), drawingMLSpreadsheetImporter.defaultFont.isStrike(),
                                             drawingMLSpreadsheetImporter.defaultFont.getEffect());
        }
    }
}
