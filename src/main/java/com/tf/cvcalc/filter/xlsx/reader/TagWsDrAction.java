package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * xdr:wsDr (and the drawing root of older files): the root of a sheet drawing part. Each anchor resets the object properties itself; the root starts with clean ones.
 */
final class TagWsDrAction extends TagAction {

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    TagWsDrAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        // Clears whatever an earlier drawing part left in the properties before this part's first
        // anchor is read.
        drawingMLSpreadsheetImporter.property.initialize();
    }

}
