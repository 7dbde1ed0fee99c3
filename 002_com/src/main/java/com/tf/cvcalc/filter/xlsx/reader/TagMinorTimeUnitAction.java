package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.rec.AxcExtRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A class that handles Tag minorTimeUnit.
 */
final class TagMinorTimeUnitAction extends TagAction {

	/**
	 * An instance of {@link DrawingMLChartImporter}.
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Creates a new instance of {@link TagMinorTimeUnitAction}.
	 * 
	 * @param drawingMLChartImporter
	 *            an instance of {@link DrawingMLChartImporter}
	 */
	TagMinorTimeUnitAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String localName, Attributes attributes) throws SAXException {
		// A missing val counts as days, and so does any unrecognised value, since minorUnit starts
		// at 0.
		String unit = attributes.getValue("val");
		// 0 = days, 1 = months, 2 = years
		int minorUnit = 0;
		if (unit == null || unit.equals("days")) {
			minorUnit = 0;
		} else if (unit.equals("months")) {
			minorUnit = 1;
		} else if (unit.equals("years")) {
			minorUnit = 2;
		}

		// Time units always go to axis slot 0, whatever the parent element.
		AxisDoc axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(
				drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
				(byte) 0);
		if (axisDoc != null) {
			// The option record is created on first use so unitMinor can be stored.
			if (axisDoc.axisOption == null) {
                AxcExtRec axcExt = new AxcExtRec();
                axisDoc.axisOption = axcExt;
            }
			axisDoc.axisOption.unitMinor = (short) minorUnit;
		}
	}
}
