/*
 * Creates the leader line of the chart type at the current chartOrder: a ChartLineDoc of kind 3
 * gets the importer's default other-line style and is set as leaderLine on that ChartFormatDoc,
 * replacing any earlier one.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartLineDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagLeaderLinesAction extends TagAction {
	private final DrawingMLChartImporter drawingMLChartImporter;

	public TagLeaderLinesAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public void start(String s, Attributes attributes)
		throws SAXException {
		ChartLineDoc chartLineDoc =
			new ChartLineDoc((short) 3);
		drawingMLChartImporter
			.applyDefaultStyleToOtherLines(chartLineDoc.lineFormat);
		ChartFormatDoc chartFormatDoc =
			drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder);
		chartFormatDoc.leaderLine = chartLineDoc;
	}
}
