package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  c:sizeRepresents action
 */
final class TagSizeRepresentsAction extends TagAction {

	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * @param drawingMLChartImporter
	 */
	TagSizeRepresentsAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * Occur when start tag
	 * 
	 * @param name the qualified name (with prefix), or the empty string if qualified names are not available
	 * @param attributes the attributes attached to the element. If there are no attributes,
	 *        it shall be an empty Attributes object
	 * @throws SAXException any SAX exception, possibly wrapping another exception
	 */
	@Override
	public final void start(String name, Attributes attributes) throws SAXException {

		//<c:sizeRepresents val="w"/>
		String value = attributes.getValue("val");

		// The format read last in the current group must be a scatter type, or the cast fails.
		ChartGroupDoc chartGroupDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(
			drawingMLChartImporter.axisInformation.currentChartGroupIndex);
		ChartFormatDoc chartFormatDoc = chartGroupDoc.getChartFormatItemAt(chartGroupDoc.chartFormatList.size() - 1);
		ScatterRec scatterRec = (ScatterRec) chartFormatDoc.chartType;
		// "w" (width) maps to 2; any other value, including a missing one, maps to 1 (area).
		if (value != null && value.equals("w")) {
			scatterRec.size = 2;
		} else {
			scatterRec.size = 1;
		}
	}
}
