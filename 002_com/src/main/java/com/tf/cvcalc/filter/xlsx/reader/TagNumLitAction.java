/*
 * Sets refType on the value, category or bubble size AI record of the newest data series when that
 * data is given as a numLit literal.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.AIRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagNumLitAction extends TagAction {
	
	private final DrawingMLChartImporter drawingMLChartImporter;
	
	TagNumLitAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

    /** {@inheritDoc} */
    @Override
    public final void start(String aName, Attributes atts) throws SAXException {
    	
        AIRec airec = null;
        
        // Matched on the immediate parent, unlike the numCache handler, which uses the ancestor.
        // bubbleSize, val/yVal and cat/xVal each pick their own record, and any other parent
        // changes nothing. There is no module check, and the formula is left as it is.
        if(drawingMLChartImporter.getParent().equals("bubbleSize")) {
        	
            airec = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).bubbleSizeAIRec;
        } else if (drawingMLChartImporter.getParent().equals("val") || drawingMLChartImporter.getParent().equals("yVal")) {
            
        	airec = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesValueAIRec;
        } else if (drawingMLChartImporter.getParent().equals("cat") || drawingMLChartImporter.getParent().equals("xVal")) {
            
        	airec = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesCategoryAIRec;
        }
        
        if (airec != null) {
        	
            airec.refType = 0x01;
        }
    }
}
