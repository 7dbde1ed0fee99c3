/*
 * Maps the val attribute of a legend-position element onto the existing legend's position byte and
 * orientation.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagLegendPosAction extends TagAction {
	private final DrawingMLChartImporter drawingMLChartImporter;

	TagLegendPosAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public void start(String s, Attributes attributes)
		throws SAXException {
		// The defaults of 7 and vertical are used when val is absent or unrecognized; "b" gives 0
		// and "t" gives 2, both horizontal, while "tr", "r" and "l" give 1, 3 and 4 and stay
		// vertical.
		boolean isVert = true;
		int i = 7;
		String value = attributes.getValue("val");
		if (value != null) {
			if (value.equals("tr")) {
				i = 1;
			} else if (value.equals("b")) {
				i = 0;
				isVert = false;
			} else if (value.equals("t")) {
				i = 2;
				isVert = false;
			} else if (value.equals("l")) {
				i = 4;
			} else if (value.equals("r")) {
				i = 3;
			}
		}
		// Expects getLegendDoc() to return a legend, as TagLegendAction's start leaves one.
		drawingMLChartImporter.chartDoc.getLegendDoc().legend.m_btPosition =
			(byte) i;
		drawingMLChartImporter.chartDoc.getLegendDoc().legend
			.setLegendVertical(isVert);
	}
}
