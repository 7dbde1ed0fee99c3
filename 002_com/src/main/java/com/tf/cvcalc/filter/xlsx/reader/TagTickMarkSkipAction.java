/*
 * Reads the tick mark skip interval from val and stores it as catMark on the category or series
 * axis of the current chart group, chosen by whether the parent is catAx or serAx. A missing or
 * unparsable val is logged and ignored, and so is any other parent. Unlike the label skip action,
 * it creates no tick record or axis extension.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.AxisDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagTickMarkSkipAction extends TagAction {

	private final DrawingMLChartImporter drawingMLChartImporter;

	TagTickMarkSkipAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}


	@Override
	public final void start(String uri, Attributes attrs) throws SAXException {
		short skip = 0;
		try {
			// A null val also raises NumberFormatException, so it takes the same logged return.
			skip = Short.parseShort(attrs.getValue("val"));
		} catch (NumberFormatException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			return;
		}
		
		AxisDoc axis = null;
		if (drawingMLChartImporter.getParent().equals("catAx")) {
			// category axis
			axis = drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0);
		} else if (drawingMLChartImporter.getParent().equals("serAx")) {
			// series axis
			axis = drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 2);
		} else {
			return;
		}
		axis.catSerRange.catMark = skip;
	}
}
