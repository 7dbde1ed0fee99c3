package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * xdr:cNvPr: the id and the name of the object in the drawing.
 */
final class TagCNvPrAction extends TagAction {

    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    TagCNvPrAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        String id = attributes.getValue("id");
        if (id != null) {
            try {
                // A missing id also leaves the previous value.
                drawingMLSpreadsheetImporter.property.id = Integer.parseInt(id);
            } catch (NumberFormatException e) {
                // A malformed id leaves the id as it was.
            }
        }
        // Always set, to null when the attribute is missing, unlike id, which keeps its previous
        // value.
        drawingMLSpreadsheetImporter.property.name = attributes.getValue("name");
    }

}
