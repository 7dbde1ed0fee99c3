/*
 * Starts a one-cell anchor by resetting the importer's shared property object and setting
 * objectPos to 1.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagOneCellAnchorAction extends TagAction {

	private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
	
	TagOneCellAnchorAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
		this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
	}

    @Override
    public final void start(String aName, Attributes atts) throws SAXException {
        
    	// objectPos is set after initialize, so the reset cannot overwrite it.
    	drawingMLSpreadsheetImporter.property.initialize();
    	drawingMLSpreadsheetImporter.property.objectPos = 1;
    }
}
