package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:showVertBorder action
 */
final class TagShowVertBorderAction extends TagAction {

	/**
	 * DrawingMLChartImporter
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * @param drawingMLChartImporter
	 */
	TagShowVertBorderAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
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

		//ex)
		//		<c:showVertBorder val="1"/>

		boolean value = XlsxReadUtil.isTrue(attributes.getValue("val"));
		// Assumes the data table and its options exist; "1" or another true value turns the
		// vertical borders on.
		drawingMLChartImporter.chartDoc.dataTable.tableOption.setVerticalBorder(value);
	}
}
