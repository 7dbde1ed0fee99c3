/*
 * Gives the current chart format a new series-line document of type 2, replacing any earlier
 * series line.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartLineDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagSerLinesAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSerLinesAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public final void start(String name, Attributes atts) throws SAXException {

		ChartLineDoc lineDoc = new ChartLineDoc((short) 2);
		// The importer's shared default style for other lines is written into the new line's
		// format before the line is attached.
		drawingMLChartImporter.applyDefaultStyleToOtherLines(lineDoc.lineFormat);
		drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).seriesLine = lineDoc;
	}
}
