/*
 * Parses the val attribute of a forward element as a double and stores it as the forecast length
 * on the most recently added trend line. Values that cannot be parsed are logged and ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagForwardAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagForwardAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public void start(String tagName, Attributes attrs) throws SAXException {

        double eForward;
        
        try {
            eForward = Double.parseDouble(attrs.getValue("val"));
        } catch (NumberFormatException exz) {
            TFLog.trace(TFLog.Category.CALC, exz.getMessage(), exz);
			return;
		}
		
		// size() - 1 selects the last trend line in the list, so that trend line must already have
		// been added.
		drawingMLChartImporter.chartDoc.getTrendLineDoc(drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1).trendlineFormat.numForecast = eForward;

	}
	
}
