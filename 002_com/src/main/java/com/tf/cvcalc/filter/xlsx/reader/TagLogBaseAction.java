/*
 * Marks an axis as logarithmic when a log-base element carries a base of 2 or more; the base
 * itself is not stored. The enclosing axis element picks the axis: valAx sets axis 1, catAx axis 0
 * and serAx axis 2 of the current chart group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagLogBaseAction extends TagAction {
	private final DrawingMLChartImporter drawingMLChartImporter;

	TagLogBaseAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public void start(String s, Attributes attributes)
		throws SAXException {
		try {
			double logBase =
				Double.parseDouble(attributes
					.getValue("val"));
			// Bases below 2, such as 1.5, leave the axis linear, while 10 passes on; text that
			// fails to parse is logged and ignored.
			if (logBase < 2D) {
				return;
			}
		} catch (NumberFormatException nfe) {
			TFLog.trace(TFLog.Category.CALC, nfe.getMessage(), nfe);
			return;
		}
		// valAx writes without a null check, so its axis must already have a valueRange; catAx and
		// serAx write only when their valueRange exists, and any other ancestor changes nothing.
		if (drawingMLChartImporter.getAncestor().equals(
			"valAx")) {
			drawingMLChartImporter.chartDoc
				.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex)
				.getAxisDoc((byte) 1).valueRange.isLog =
				true;
		} else if (drawingMLChartImporter.getAncestor().equals(
			"catAx")) {
			if (drawingMLChartImporter.chartDoc
				.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex)
				.getAxisDoc((byte) 0).valueRange != null) {
				drawingMLChartImporter.chartDoc
					.getChartGroupAt(
						drawingMLChartImporter.axisInformation.currentChartGroupIndex)
					.getAxisDoc((byte) 0).valueRange.isLog =
					true;
			}
		} else if (drawingMLChartImporter.getAncestor().equals(
			"serAx")) {
			if (drawingMLChartImporter.chartDoc
				.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex)
				.getAxisDoc((byte) 2).valueRange != null) {
				drawingMLChartImporter.chartDoc
					.getChartGroupAt(
						drawingMLChartImporter.axisInformation.currentChartGroupIndex)
					.getAxisDoc((byte) 2).valueRange.isLog =
					true;
			}
		}
	}
}
