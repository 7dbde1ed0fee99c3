/*
 * Parses the val attribute of a minorUnit element as a number and stores it as the fixed minor
 * step of the axis it appears under. It clears that axis's automatic-minor flag so the value is
 * kept. Under dateAx the step goes into axis 0's axisOption as a short, and under valAx it goes
 * into axis 1's valueRange. Other parents are ignored after parsing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.rec.ValueRangeRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A class that handles Tag minorUnit.
 */
final class TagMinorUnitAction extends TagAction {
	/**
	 * An instance of {@link DrawingMLChartImporter}.
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Creates a new instance of {@link TagMinorUnitAction}.
	 * 
	 * @param drawingMLChartImporter
	 *            an instance of {@link DrawingMLChartImporter}
	 */
	TagMinorUnitAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String localName, Attributes attributes) throws SAXException {
		double value = 0;

		try {
			// A val that is not a number is logged at trace level and the element is skipped,
			// leaving the axis on its previous settings.
			value = Double.parseDouble(attributes.getValue("val"));
		} catch (NumberFormatException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			return;
		}

		if (drawingMLChartImporter.getParent().equals("dateAx")) {
			// The minorTimeUnit handler also writes unitMinor on this same axisOption, so
			// whichever of the two elements is handled later decides the stored value. A val of
			// 4.9 is truncated to 4.
			drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex)
					.getAxisDoc((byte) 0).axisOption.unitMinor = (short) value;
			drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex)
					.getAxisDoc((byte) 0).axisOption.isAutoMinor = false;
		} else if (drawingMLChartImporter.getParent().equals("valAx")) {
			// valueRange is created on demand, so the increment can be stored even when no earlier
			// element set up a range for this axis.
			if (drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
					(byte) 1).valueRange == null) {
				drawingMLChartImporter.chartDoc.getChartGroupAt(
						drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
						(byte) 1).valueRange = new ValueRangeRec();
			}
			drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
					(byte) 1).valueRange.minorInc = value;
			drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
					(byte) 1).valueRange.isAutoMinor = false;
		}
	}
}
