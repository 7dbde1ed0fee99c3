/*
 * Handles a marker element found outside dPt, pivotFmt and ser by turning its val flag into the
 * marker setting of the chart-group data format for the chart at axisInformation.chartOrder. A
 * false val switches markers off and clears the automatic flag. A true val only sets a type when
 * none is set yet, so a type already chosen is kept.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.MarkerFormatRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A class that handles Tag marker.
 */
final class TagMarkerAction extends TagAction {

	/**
	 * An instance of DrawingMLChartImporter.
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Creates a new instance of {@link TagMarkerAction}.
	 * 
	 * @param drawingMLChartImporter
	 *            an instance of {@link DrawingMLChartImporter}
	 */
	TagMarkerAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String localName, Attributes attributes) throws SAXException {
		if ((!drawingMLChartImporter.getParent().equals("dPt"))
				&& (!drawingMLChartImporter.getParent().equals("pivotFmt"))
				&& (!drawingMLChartImporter.getParent().equals("ser"))) {
			boolean marker = XlsxReadUtil.isTrue(attributes.getValue("val"));
			MarkerFormatRec markerFormatRec = drawingMLChartImporter.chartDoc.getChartFormatDoc(
					drawingMLChartImporter.axisInformation.chartOrder).chartGroupDataFormat.dataMarkerFormat;

			// The marker record is created and attached on first use, so later marker elements for
			// the same chart edit the same record.
			if (markerFormatRec == null) {
				markerFormatRec = new MarkerFormatRec();
				drawingMLChartImporter.chartDoc.getChartFormatDoc(
						drawingMLChartImporter.axisInformation.chartOrder).chartGroupDataFormat.dataMarkerFormat = markerFormatRec;
			}
			if (!marker) {
				markerFormatRec.markerType = 0;
				markerFormatRec.isAuto = false;
			} else {
				// Type 0 is the value the false branch writes, so a true flag replaces it with 1
				// and leaves any other type as it is.
				if (markerFormatRec.markerType == 0) {
					markerFormatRec.markerType = 1;
				}
			}
		}
	}
}
