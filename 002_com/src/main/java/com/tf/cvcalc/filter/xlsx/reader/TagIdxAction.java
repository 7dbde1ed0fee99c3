/*
 * Reads an index element and routes its val into the importer's axis information according to the
 * parent element, while tracking the highest index seen.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagIdxAction extends TagAction {
	private final DrawingMLChartImporter drawingMLChartImporter;

	TagIdxAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public void start(String s, Attributes attributes)
		throws SAXException {
		// Pivot charts skip index handling entirely, including the highest-index tracking.
		if (drawingMLChartImporter.axisInformation.isPivot) {
			return;
		}
		short idx;
		try {
			idx = Short.parseShort(attributes.getValue("val"));
		} catch (NumberFormatException nfe) {
			TFLog.trace(TFLog.Category.CALC, nfe.getMessage(), nfe);
			return;
		}
		// Under "ser" the index becomes the current index and is written both to the newest data
		// series and to the newest chart format of the current chart group.
		if (drawingMLChartImporter.getParent().equals("ser")) {
			drawingMLChartImporter.axisInformation.currentIdx = idx;
			drawingMLChartImporter.chartDoc
				.getDataSeriesAt(
					drawingMLChartImporter.chartDoc
						.getDataSeriesCount() - 1)
				.seriesFormat.seriesPointNumber.m_sSeriesIndex =
				idx;
			drawingMLChartImporter.chartDoc
				.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex)
				.getChartFormatItemAt(
					drawingMLChartImporter.chartDoc
						.getChartGroupAt(
							drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList
						.size() - 1).chartGroupDataFormat.seriesPointNumber.m_sSeriesNumber =
				idx;
		} else if (drawingMLChartImporter.getParent().equals("dPt") ||
			drawingMLChartImporter.getParent().equals("dLbl") ||
			drawingMLChartImporter.getParent().equals("bandFmt")) {
			// Data point, label and band indexes go to currentDataIdx instead, leaving currentIdx
			// untouched.
			drawingMLChartImporter.axisInformation.currentDataIdx = idx;
		} else if (drawingMLChartImporter.getParent().equals("legendEntry")) {
			drawingMLChartImporter.axisInformation.currentIdx = idx;
		}
		// Runs for every parent, so a dPt index of 7 raises highestIdxOfAllSeriesOnAllGraphs from
		// 3 to 7 just as a series index would.
		if (drawingMLChartImporter.highestIdxOfAllSeriesOnAllGraphs < idx) {
			drawingMLChartImporter.highestIdxOfAllSeriesOnAllGraphs = idx;
		}
	}
}
