package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:splitPos action
 */
final class TagSplitPosAction extends TagAction {

	/**
	 * DrawingMLChartImporter
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * @param drawingMLChartImporter
	 */
	TagSplitPosAction(DrawingMLChartImporter drawingMLChartImporter) {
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

		//ex)
		//<c:splitPos val="2"/>

		String strVal = attributes.getValue("val");

		// A missing or bad val is logged and ignored, so the split settings stay as they were.
		double value = 0;
		try {
			value = Double.parseDouble(strVal);
		} catch (NumberFormatException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			return;
		}

		ChartGroupDoc currentChartGroupDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(
				drawingMLChartImporter.axisInformation.currentChartGroupIndex);
		ChartFormatDoc chartFormatDoc = 
			currentChartGroupDoc.getChartFormatItemAt(currentChartGroupDoc.chartFormatList.size()-1);
		// The format read last in the current group must be a pie-of-pie or bar-of-pie type, or
		// the cast fails.
		BopPopRec bopPopRec = (BopPopRec) chartFormatDoc.chartType;
		// split types: 0 = position, 1 = value, 2 = percent
		if (bopPopRec.splitType == 0) {
			// Position and percent are cut to short, so 2.7 becomes 2.
			bopPopRec.splitPosition = (short)value;
		} else if (bopPopRec.splitType == 1) {
			bopPopRec.splitValue = value;
		} else if (bopPopRec.splitType == 2) {
			bopPopRec.splitPercent = (short)value;
		}
	}
}
