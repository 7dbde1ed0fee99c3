package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.SAXException;

/**
 * xdr:row: the zero-based row of the from or to corner of a two cell anchor.
 */
final class TagRowAction extends StringTagAction {

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    TagRowAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    @Override
    protected final void handleString(String value) throws SAXException {
        // A value that is not a whole number leaves both corners as they were; white space is
        // trimmed first, so " 3 " gives row 3. Under any parent but from or to the index is
        // dropped.
        int index;
        try {
            index = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // The parent tag decides which anchor corner gets the index.
        if (drawingMLSpreadsheetImporter.getParent().equals("from")) {
            drawingMLSpreadsheetImporter.property.fromRow = index;
        } else if (drawingMLSpreadsheetImporter.getParent().equals("to")) {
            drawingMLSpreadsheetImporter.property.toRow = index;
        }
    }

}
