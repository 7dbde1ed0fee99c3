/*
 * Handles the start of an absolute anchor element by resetting the drawing importer's shared
 * property and marking objectPos as 2.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * TagAbsoluteAnchorAction
 */
final class TagAbsoluteAnchorAction extends TagAction {
    
    /** The manager. */
    private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

    /**
     * Constructor
     */
    TagAbsoluteAnchorAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
        this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.cvcalc.filter.xlsx.reader.TagAction#start(java.lang.String,
     *      org.xml.sax.Attributes)
     */
    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        drawingMLSpreadsheetImporter.property.initialize();
        // Set after initialize, so the reset does not overwrite it.
        drawingMLSpreadsheetImporter.property.objectPos = 2;
    }
    
}
