/*
 * Applies the marker symbol named in val to the marker format of the current series or of one of
 * its data points. When getAncestor() is "ser", the target is the last series' format. Otherwise
 * it is that series' element format at axisInformation.currentDataIdx, which makeDataPointFormat
 * creates if it is absent. A missing marker format is filled from the importer's default before
 * any field is set.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.DataFormatDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagSymbolAction extends TagAction {

	private final DrawingMLChartImporter drawingMLChartImporter;

	TagSymbolAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public final void start(String uri, Attributes attrs) throws SAXException {
		// In pivot mode the symbol element is ignored entirely.
		if(drawingMLChartImporter.axisInformation.isPivot) {
			return;
		}
		String marker = attrs.getValue("val");
		// An absent or empty val changes nothing, not even the default marker format.
		if (marker == null || marker.length() == 0) {
			return;
		}
					
		DataFormatDoc dataFormatDoc;
		
		if (drawingMLChartImporter.getAncestor().equals("ser")) {
			dataFormatDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(
							drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesFormat;
		} else {
			// currentDataIdx must already point at the data point being read. A null result means
			// that point has no format yet.
			dataFormatDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(
							drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).getElementFormatItemAt(
									drawingMLChartImporter.axisInformation.currentDataIdx);
			
			if (dataFormatDoc == null) {
				dataFormatDoc = drawingMLChartImporter.makeDataPointFormat(drawingMLChartImporter.chartDoc
						.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1));
			}
		}
		
		if (dataFormatDoc.dataMarkerFormat == null)
			dataFormatDoc.dataMarkerFormat = drawingMLChartImporter.getDefaultMarkerFormatRec();

		// Each known name maps to a marker type number. An unrecognized value leaves markerType as
		// it was, but the foreground rule below still applies to it.
		if (marker.equals("circle"))
			dataFormatDoc.dataMarkerFormat.markerType = 8;
		else if (marker.equals("dash"))
			dataFormatDoc.dataMarkerFormat.markerType = 7;
		else if (marker.equals("diamond"))
			dataFormatDoc.dataMarkerFormat.markerType = 2;
		else if (marker.equals("dot"))
			dataFormatDoc.dataMarkerFormat.markerType = 6;
		else if (marker.equals("none")) {
			dataFormatDoc.dataMarkerFormat.markerType = 0;
			dataFormatDoc.dataMarkerFormat.isAuto = false;
		}
		// picture markers fall back to the automatic marker
		else if (marker.equals("picture"))
			dataFormatDoc.dataMarkerFormat.isAuto = true;
		else if (marker.equals("plus"))
			dataFormatDoc.dataMarkerFormat.markerType = 9;
		else if (marker.equals("square"))
			dataFormatDoc.dataMarkerFormat.markerType = 1;
		else if (marker.equals("star"))
			dataFormatDoc.dataMarkerFormat.markerType = 5;
		else if (marker.equals("triangle"))
			dataFormatDoc.dataMarkerFormat.markerType = 3;
		else if (marker.equals("x"))
			dataFormatDoc.dataMarkerFormat.markerType = 4;

		// Example: "star" ends with markerType 5, notShowBackColor true and notShowForeColor
		// false.
		if (marker.equals("plus") || marker.equals("star")
				|| marker.equals("x"))
			dataFormatDoc.dataMarkerFormat.notShowBackColor = true;

		// Every value except "none" clears notShowForeColor, including "picture" and unrecognized
		// ones; "none" leaves it as it was.
		if (!marker.equals("none"))
			dataFormatDoc.dataMarkerFormat.notShowForeColor = false;
	}
}
