/*
 * Reads the x and y attributes of a pos start tag into the spreadsheet importer's shared property
 * object as its offset, each converted from EMU to pixels.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.vml.im.CSS2UnitValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * xdr:pos: the position of an absolutely anchored object, in EMU, kept in pixels.
 */
final class TagPosAction extends TagAction {

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    TagPosAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        String x = attributes.getValue("x");
        String y = attributes.getValue("y");
        // A missing attribute keeps the offset the property already had, and the int cast
        // truncates toward zero, so 40.6 pixels becomes 40.
        if (x != null) {
            drawingMLSpreadsheetImporter.property.offX = (int) CSS2UnitValue.pixel(x, CSS2UnitValue.Unit.emu);
        }
        if (y != null) {
            drawingMLSpreadsheetImporter.property.offY = (int) CSS2UnitValue.pixel(y, CSS2UnitValue.Unit.emu);
        }
    }

}
