/*
 * Stores a bar chart overlap val, negated, on the bar record of the last chart format in the
 * current chart group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.BarRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagOverlapAction extends TagAction {
	
	private final DrawingMLChartImporter drawingMLChartImporter;
	
	TagOverlapAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

    /** {@inheritDoc} */
    @Override
    public final void start(String aName, Attributes atts) throws SAXException {
        
        short overlap;
        
        try {
        	
            // A missing, non-numeric or out-of-range val is traced and leaves the record
            // unchanged.
            overlap = Short.parseShort(atts.getValue("val"));
        } catch (NumberFormatException e) {
        	
        	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        	return;
        }
        
        ChartGroupDoc chartGroupDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        
        // The last format's chart type must be a BarRec, or the cast throws ClassCastException.
        BarRec barRec = (BarRec)chartGroupDoc.getChartFormatItemAt(chartGroupDoc.chartFormatList.size() - 1).chartType;
        // The sign is flipped before storing: val 25 becomes -25 and val -100 becomes 100.
        barRec.overlap = (short)(-overlap);
    }
}
