/*
 * Reads the val attribute of a majorTickMark element and stores it as the major tick type of the
 * axis named by the parent element. The axis is chosen as in the gridline handlers: catAx or
 * dateAx gives axis 0, valAx gives axis 1 and serAx gives axis 2. Each lookup goes to the chart
 * group at axisInformation.currentChartGroupIndex.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A class that handles Tag majorTickMark.
 */
final class TagMajorTickMarkAction extends TagAction {

	/**
	 * An instance of {@link DrawingMLChartImporter}.
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Creates a new instance of {@link TagMajorTickMarkAction}.
	 * 
	 * @param drawingMLChartImporter
	 *            an instance of {@link DrawingMLChartImporter}
	 */
	TagMajorTickMarkAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String localName, Attributes attributes) throws SAXException {
		String val = attributes.getValue("val");
		// A missing or empty val leaves the tick type untouched, and so does a parent other than
		// the four axis elements.
		if (val != null && val.length() != 0) {
			AxisDoc axisDoc = null;

			if (drawingMLChartImporter.getParent().equals("catAx")
					|| drawingMLChartImporter.getParent().equals("dateAx")) {
				axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(
						drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
						(byte) 0);
			} else if (drawingMLChartImporter.getParent().equals("serAx")) {
				axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(
						drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
						(byte) 2);
			} else if (drawingMLChartImporter.getParent().equals("valAx")) {
				axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(
						drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
						(byte) 1);
			} else {
				return;
			}

			// Mapping traced through the chain: none gives 0, in gives 1, out gives 2 and cross
			// gives 3. Any other text keeps the previous majorType.
			if (val.equals("cross")) {
				axisDoc.tickRec.majorType = 3;
			} else if (val.equals("in")) {
				axisDoc.tickRec.majorType = 1;
			} else if (val.equals("none")) {
				axisDoc.tickRec.majorType = 0;
			} else if (val.equals("out")) {
				axisDoc.tickRec.majorType = 2;
			}
		}
	}
}
