package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * spPr action
 */
final class TagSpPrAction extends TagAction {
	
	/**
	 * DrawingMLSpreadsheetImporter
	 */
	private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;

	private DrawingMLImportHandler drawingImportHandler = null;
	
	public TagSpPrAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
		this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
		// The DrawingML handler is looked up once, by its namespace, from the importer's custom
		// handlers; spPr content is passed to it.
		this.drawingImportHandler = (DrawingMLImportHandler)drawingMLSpreadsheetImporter.customHandlers.get("http://schemas.openxmlformats.org/drawingml/2006/main");
	}

	/**
	 * Occur when start tag
	 * 
	 * @param name the qualified name (with prefix), or the empty string if qualified names are not available
	 * @param attributes the attributes attached to the element. If there are no attributes,
	 *        it shall be an empty Attributes object
	 * @throws SAXException any SAX exception, possibly wrapping another exception
	 */
	@Override
	public final void start(String name, Attributes attributes) throws SAXException {
		// Start, character data and end tags all go to the same handler so it sees one balanced
		// stream.
		drawingImportHandler.start("http://schemas.openxmlformats.org/drawingml/2006/main", name, attributes);
	}
	
	/**
	 * Passes character data to the DrawingML handler.
	 */
	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		drawingImportHandler.charactersForNsHandler(ch, start, length);
	}

	/**
	 * Occur when end tag
	 */
	@Override
	public final void end(String name) throws SAXException {
		drawingImportHandler.end("http://schemas.openxmlformats.org/drawingml/2006/main", name);
	}
}
