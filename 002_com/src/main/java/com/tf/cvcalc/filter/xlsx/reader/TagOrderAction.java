/*
 * Reads an order val and stores it, depending on the parent element, either as the series number
 * of the newest data series or as the order of the newest trend line.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagOrderAction extends TagAction {
	
	private final DrawingMLChartImporter drawingMLChartImporter;
	
	TagOrderAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

    /** {@inheritDoc} */
    @Override
    public final void start(String aName, Attributes atts) throws SAXException {
        
        short orderVal;
        
        try {

        	// A missing val makes parseShort throw NumberFormatException, as does a non-number or
        	// a value outside the short range. Each case is traced and nothing is changed.
        	orderVal = Short.parseShort(atts.getValue("val"));
        } catch (NumberFormatException e) {
        	
        	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        	return;
        }

        if (drawingMLChartImporter.getParent().equals("ser")) {
        	
        	drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesFormat.seriesPointNumber.m_sSeriesNumber = orderVal;
        } else if (drawingMLChartImporter.getParent().equals("trendline")) {
        	
            // The cast to byte keeps only the low 8 bits, so 300 becomes 44. Any parent other than
            // ser or trendline is ignored.
            drawingMLChartImporter.chartDoc.getTrendLineDoc(drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1).trendlineFormat.order = (byte)orderVal;
        }
    }
}
