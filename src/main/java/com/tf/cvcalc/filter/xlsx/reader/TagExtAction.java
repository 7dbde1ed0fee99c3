/*
 * Reads the cx and cy attributes of an ext start tag into the spreadsheet importer's shared
 * property object as its width and height, each converted from EMU to pixels.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.vml.im.CSS2UnitValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * xdr:ext: the size of a one cell or absolutely anchored object, in EMU, kept in pixels.
 */
final class TagExtAction extends TagAction {

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    TagExtAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        String cx = attributes.getValue("cx");
        String cy = attributes.getValue("cy");
        // An absent attribute leaves whatever size the property already held, and the int cast
        // drops any fraction, so 12.9 pixels is kept as 12.
        if (cx != null) {
            drawingMLSpreadsheetImporter.property.extX = (int) CSS2UnitValue.pixel(cx, CSS2UnitValue.Unit.emu);
        }
        if (cy != null) {
            drawingMLSpreadsheetImporter.property.extY = (int) CSS2UnitValue.pixel(cy, CSS2UnitValue.Unit.emu);
        }
    }

}
