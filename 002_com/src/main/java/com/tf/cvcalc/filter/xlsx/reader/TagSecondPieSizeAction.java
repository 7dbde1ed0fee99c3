/*
 * Stores the val attribute as pie2Size on the current chart format's chart type. It falls back to
 * 75 when the value is absent or does not parse as a short.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.charttype.BopPopRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagSecondPieSizeAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSecondPieSizeAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public final void start(String name, Attributes atts) throws SAXException {
	    short pieTwoSize = 75;
	    try {
	        pieTwoSize = Short.parseShort(atts.getValue("val"));
	    } catch (NumberFormatException nfex) {
	        // 값이 잘못되었으면 기본 크기를 사용한다.
	    }
	    // The cast expects the current format's chart type to already be a BopPopRec.
	    BopPopRec bopPopRec = (BopPopRec) drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).chartType;
	    bopPopRec.pie2Size = pieTwoSize;
	}
}
