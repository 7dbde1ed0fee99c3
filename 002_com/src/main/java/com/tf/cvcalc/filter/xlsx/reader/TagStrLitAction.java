package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Marks the category reference of the last series with refType 1 whenever a string literal is
 * opened.
 */
final class TagStrLitAction extends TagAction {

	/** The DrawingML chart importer */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Constructs a new TagStrLitAction.
	 *
	 * @param drawingMLChartImporter the DrawingML chart importer to set
	 */
	TagStrLitAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public final void start(String uri, Attributes attrs) throws SAXException {
		// Assumes at least one series exists; with none the index is -1.
		drawingMLChartImporter.chartDoc
				.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesCategoryAIRec.refType = 1;
	}
}
