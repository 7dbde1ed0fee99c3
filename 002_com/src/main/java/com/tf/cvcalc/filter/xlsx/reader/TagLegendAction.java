/*
 * Creates the chart's legend the first time a legend element starts; later legend elements keep
 * the existing legend unchanged.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagLegendAction extends TagAction {
	private final DrawingMLChartImporter drawingMLChartImporter;

	TagLegendAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public void start(String s, Attributes attributes)
		throws SAXException {
		if (drawingMLChartImporter.chartDoc.getLegendDoc() == null) {
			LegendDoc legendDoc =
				new LegendDoc(drawingMLChartImporter.chartDoc);
			// The legend text gets the default font color, and its frame gets the no-line,
			// no-fill, no-effect style.
			drawingMLChartImporter
				.applyDefaultStyleFontColorToTextDoc(legendDoc.text);
			legendDoc.frame = new FrameDoc(drawingMLChartImporter.chartDoc);
			DrawingMLChartImporter.applyDefaultStyleNoLineNoFillNoEffectToFrame(legendDoc.frame);
			legendDoc.legend.m_grbit = 31;
			legendDoc.legend.m_btSpacing = 1;
			legendDoc.legend.m_btPosition = 3;
			legendDoc.legend.setLegendVertical(true);
			// The legend is attached to the first chart format of the first chart group, whichever
			// group is current.
			drawingMLChartImporter.chartDoc.getChartGroupAt(
				(short) 0).getChartFormatItemAt((short) 0).legend =
				legendDoc;
		}
	}
}
