/*
 * Starts a two-cell anchor by resetting the spreadsheet importer's shared drawing property and
 * recording from editAs how the object is positioned.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A drawing's anchor referencing two different cells of the parent sheet.
 * The editAs attribute (twoCell, oneCell, absolute) selects the object position.
 */
final class TagTwoCellAnchorAction extends TagAction {
    
    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    TagTwoCellAnchorAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        super();
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    @Override
    public final void start(String uri, Attributes attributes) throws SAXException {
        // The shared property is reset first so that values from the previous anchor do not leak
        // into this one; a missing or unknown editAs then leaves objectPos as initialize set it.
        this.drawingMLSpreadsheetImporter.property.initialize();

        String editAs = attributes.getValue("editAs");

        // twoCell maps to 0, oneCell to 1 and absolute to 2.
        if (editAs != null) {
            if (editAs.equals("twoCell")) {
                this.drawingMLSpreadsheetImporter.property.objectPos = 0;
            } else if (editAs.equals("oneCell")) {
                this.drawingMLSpreadsheetImporter.property.objectPos = 1;
            } else if (editAs.equals("absolute")) {
                this.drawingMLSpreadsheetImporter.property.objectPos = 2;
            }
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        // The end call adds nothing beyond the base behaviour.
        super.end(localName);
    }
}
