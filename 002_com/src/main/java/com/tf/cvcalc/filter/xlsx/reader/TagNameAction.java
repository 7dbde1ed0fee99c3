package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.SeriesTextRec;

import org.xml.sax.SAXException;

/**
 * A class that handles Tag name.
 */
final class TagNameAction extends StringTagAction {
	/**
	 * An instance of {@link DrawingMLChartImporter}.
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Creates a new instance of TagNameAction.
	 * 
	 * @param drawingMLChartImporter
	 *            an instance of {@link DrawingMLChartImporter}
	 */
	TagNameAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * Handles a text value received from a underLying
	 * XMLParser's callback method.
	 * 
	 * @param value
	 *            the parsed text value
	 * @throws SAXException
	 */
	protected final void handleString(String value) throws SAXException {
		// Names are taken only for trendlines outside pivot charts. An empty name is dropped.
		if (!drawingMLChartImporter.axisInformation.isPivot) {
			if (drawingMLChartImporter.getParent().equals("trendline")) {
				if (value != null && value.length() != 0) {
					// The name goes to the most recent trendline, so the trendline must be added
					// before its name is read.
					int index = drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1;
					SeriesDoc trendlineDoc = (SeriesDoc) drawingMLChartImporter.chartDoc.getTrendLineList().get(index);
					trendlineDoc.legendText = new SeriesTextRec(value);
				}
			}
		}
	}

}
