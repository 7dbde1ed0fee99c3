/*
 * Turns a majorGridlines element into a visible major line on one axis of the current chart group.
 * The parent element name picks the axis: catAx and dateAx map to axis 0, valAx to axis 1 and
 * serAx to axis 2. Each lookup goes to the chart group at axisInformation.currentChartGroupIndex.
 * Under any other parent the method returns without changing anything.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A class that handles Tag majorGridlines.
 */
final class TagMajorGridlinesAction extends TagAction {

	/**
	 * An instance of {@link DrawingMLChartImporter}.
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Creates a new instance of {@link TagMajorGridlinesAction}.
	 * 
	 * @param drawingMLChartImporter
	 *            an instance of {@link DrawingMLChartImporter}
	 */
	TagMajorGridlinesAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String localName, Attributes attributes) throws SAXException {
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

		// The line object is created only when absent, so an existing major line keeps its earlier
		// settings and only its visibility is forced on.
		if(axisDoc.majorLine == null){
			axisDoc.setMajorLine(new AxisLineDoc((short) 1));
		}
		axisDoc.majorLine.setVisible(true);
	}
}
