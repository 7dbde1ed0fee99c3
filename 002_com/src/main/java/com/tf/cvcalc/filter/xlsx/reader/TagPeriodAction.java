/*
 * Reads a trend line period val and writes it to the order field of the last trend line. This is
 * the same field the order handler writes for trendline parents.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagPeriodAction extends TagAction {
	
	private final DrawingMLChartImporter drawingMLChartImporter;
	
	TagPeriodAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

    /** {@inheritDoc} */
    @Override
    public final void start(String aName, Attributes atts) throws SAXException {
        
        short fac;
        
        try {
        	
            fac = Short.parseShort(atts.getValue("val"));
        } catch (NumberFormatException e) {

        	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        	return;
        }
        
        // The byte cast keeps the low 8 bits, so 2 stays 2 but 300 becomes 44. At least one trend
        // line must exist for the index to be valid.
        drawingMLChartImporter.chartDoc.getTrendLineDoc(drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1).trendlineFormat.order = (byte)fac;
    }
}
