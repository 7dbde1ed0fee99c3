/*
 * Converts the text of an xdr:rowOff element from EMU to pixels and stores it, scaled to the row's
 * visible height, as the from or to row offset of the importer's property, choosing by the parent
 * element name.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.vml.im.CSS2UnitValue;

import org.xml.sax.SAXException;

/**
 * xdr:rowOff
 */
final class TagRowOffAction extends StringTagAction {

    /** unit: pixels */
    short rowOffset1;

    /** unit: pixels */
    short rowOffset2;

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    /**
     * First ctor.
     * @param drawingMLSpreadsheetImporter
     */
    TagRowOffAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    /**
     * {@inheritDoc}
     */
    protected final void handleString(String strText) throws SAXException {

        if (drawingMLSpreadsheetImporter.getParent().equals("from")) {
            rowOffset1 = (short)CSS2UnitValue.pixel(strText, CSS2UnitValue.Unit.emu);

            // The offset is kept in 256ths of the row height: 10 pixels in a 20-pixel row gives 10
            // * 256 / 20 = 128. A zero height skips the division and leaves fromRowOff unchanged.
            final int visheight = drawingMLSpreadsheetImporter.sheet.getViewRowHeight(drawingMLSpreadsheetImporter.property.fromRow, 1f, true);

            if (visheight != 0) {
                final short off = (short)(rowOffset1 * 0x100 / visheight);
                drawingMLSpreadsheetImporter.property.fromRowOff = off;
            }

        } else if (drawingMLSpreadsheetImporter.getParent().equals("to")) {
            rowOffset2 = (short)CSS2UnitValue.pixel(strText, CSS2UnitValue.Unit.emu);

            // The row height comes from property.toRow, so that value must be set before this
            // offset is read.
            final int visheight = drawingMLSpreadsheetImporter.sheet.getViewRowHeight(drawingMLSpreadsheetImporter.property.toRow, 1f, true);

            if (visheight != 0) {
                final short off = (short)(rowOffset2 * 0x100 / visheight);
                drawingMLSpreadsheetImporter.property.toRowOff = off;
            }
        }
    }
}
