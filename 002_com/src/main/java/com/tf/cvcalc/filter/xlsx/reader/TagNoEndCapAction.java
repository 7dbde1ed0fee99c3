package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.SeriesDoc;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A class that handles Tag noEndCap.
 */
final class TagNoEndCapAction extends TagAction {

	/**
	 * An instance of {@link DrawingMLChartImporter}.
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Creates a new instance of {@link TagNoEndCapAction}.
	 * 
	 * @param drawingMLChartImporter
	 *            an instance of {@link DrawingMLChartImporter}
	 */
	TagNoEndCapAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String localName, Attributes attributes) throws SAXException {
		// The setting applies to the error bars of the last data series in this element's
		// direction, so the series and its bars must exist already.
		boolean noEndCap = XlsxReadUtil.isTrue(attributes.getValue("val"));
		ArrayList list = drawingMLChartImporter.chartDoc.getErrorBarListAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
		for (int j = 0; j < list.size(); j++) {
			SeriesDoc errorBar = (SeriesDoc) list.get(j);
			// A T shape means end caps, so it is the inverse of noEndCap.
			if ((errorBar.errorBarFormat.m_btType <= 2) == drawingMLChartImporter.axisInformation.isErrBarDirectionX) {
				errorBar.errorBarFormat.m_bIsTshaped = !noEndCap;
			}
		}
	}
}
