package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:splitType action
 */
final class TagSplitTypeAction extends TagAction {

	/**
	 * DrawingMLChartImporter
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * @param drawingMLChartImporter
	 */
	TagSplitTypeAction(DrawingMLChartImporter drawingMLChartImporter) {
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
		//<c:splitType val="cust"/>

		String strVal = attributes.getValue("val");

		ChartGroupDoc currentChartGroupDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(
				drawingMLChartImporter.axisInformation.currentChartGroupIndex);
		ChartFormatDoc chartFormatDoc = 
			currentChartGroupDoc.getChartFormatItemAt(currentChartGroupDoc.chartFormatList.size()-1);
		BopPopRec bopPopRec = (BopPopRec) chartFormatDoc.chartType;
		// Any known type turns off auto split; an unknown or missing value only turns auto split
		// on and leaves the type as it was.
		if (strVal != null && strVal.equals("cust")) {
			bopPopRec.autoSplit = false;
			bopPopRec.setSplitType((short) 3);
		} else if (strVal != null && strVal.equals("percent")) {
			bopPopRec.autoSplit = false;
			bopPopRec.setSplitType((short) 2);
		} else if (strVal != null && strVal.equals("pos")) {
			bopPopRec.autoSplit = false;
			bopPopRec.setSplitType((short) 0);
		} else if (strVal != null && strVal.equals("val")) {
			bopPopRec.autoSplit = false;
			bopPopRec.setSplitType((short) 1);
		} else {
			bopPopRec.autoSplit = true;
		}
	}
}
