/*
 * Parses the val attribute of an intercept element as a double and stores it on the trend line
 * most recently added to the chart document; text that fails to parse is logged and ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagInterceptAction extends TagAction {
	private final DrawingMLChartImporter drawingMLChartImporter;

	TagInterceptAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public void start(String s, Attributes attributes)
		throws SAXException {
		double intercept;
		try {
			intercept =
				Double.parseDouble(attributes
					.getValue("val"));
		} catch (NumberFormatException nfe) {
			TFLog.trace(TFLog.Category.CALC, nfe.getMessage(), nfe);
			return;
		}
		// Requires a non-empty trend line list, since the entry at size() - 1 is the one written.
		drawingMLChartImporter.chartDoc
			.getTrendLineDoc(drawingMLChartImporter.chartDoc
				.getTrendLineList().size() - 1).trendlineFormat.intercept = intercept;
	}
}
