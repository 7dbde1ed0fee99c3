package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.SAXException;

/**
 * xdr:col: the zero-based column of the from or to corner of a two cell anchor.
 */
final class TagColAction extends StringTagAction {

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    TagColAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    @Override
    protected final void handleString(String value) throws SAXException {
        int index;
        try {
            // Text that is not a whole number, such as "1.5", leaves the column unchanged. Index 0
            // is the first column.
            index = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // The parent tag decides which anchor corner gets the index.
        if (drawingMLSpreadsheetImporter.getParent().equals("from")) {
            drawingMLSpreadsheetImporter.property.fromCol = index;
        } else if (drawingMLSpreadsheetImporter.getParent().equals("to")) {
            drawingMLSpreadsheetImporter.property.toCol = index;
        }
    }

}
