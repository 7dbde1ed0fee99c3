/*
 * Parses the val attribute of a max element and stores it as a fixed axis maximum, clearing the
 * axis's automatic-maximum flag. Unlike the unit and tick handlers, it picks the axis from
 * getAncestor rather than getParent. With catAx or dateAx it writes catMax on axis 0's axisOption
 * as an int, and with valAx it writes max on axis 1's valueRange. Other ancestors leave the chart
 * unchanged.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A class that handles Tag max.
 */
final class TagMaxAction extends TagAction {
	/**
	 * An instance of {@link DrawingMLChartImporter}.
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Creates a new instance of TagMaxAction.
	 * 
	 * @param drawingMLChartImporter
	 *            an instance of {@link DrawingMLChartImporter}
	 */
	TagMaxAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String localName, Attributes attributes) throws SAXException {
		double value = 0;

		try {
			// Non-numeric text is logged at trace level and the element is dropped, so the
			// automatic flag stays as it was.
			value = Double.parseDouble(attributes.getValue("val"));
		} catch (NumberFormatException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			return;
		}

		if (drawingMLChartImporter.getAncestor().equals("catAx")
				|| drawingMLChartImporter.getAncestor().equals("dateAx")) {
			// A val of 10.9 is stored as catMax 10, because the cast truncates.
			drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex)
					.getAxisDoc((byte) 0).axisOption.catMax = (int) value;
			drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex)
					.getAxisDoc((byte) 0).axisOption.isAutoMax = false;
		} else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
			drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
					(byte) 1).valueRange.max = value;
			drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
					(byte) 1).valueRange.isAutoMax = false;
		} else if (drawingMLChartImporter.getAncestor().equals("serAx")) {
		}
	}
}
