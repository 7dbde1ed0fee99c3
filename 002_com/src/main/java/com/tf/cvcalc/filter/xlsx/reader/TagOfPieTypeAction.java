/*
 * Sets the pieType of the of-pie chart record most recently added to the current chart group from
 * the ofPieType val attribute.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.charttype.BopPopRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagOfPieTypeAction extends TagAction {

	private final DrawingMLChartImporter drawingMLChartImporter;
	
	TagOfPieTypeAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

    /** {@inheritDoc} */
    @Override
    public final void start(String aName, Attributes atts) throws SAXException {
        
    	String type = atts.getValue("val");
        
        // A missing or empty val is treated as pie, so it yields pieType 1.
        if(type == null || type.length() == 0) {
        	
            type = "pie";
        }
        
        // bar gives 2, pie gives 1, and any other string gives 0. Each branch casts the chart type
        // of the last entry in chartFormatList to BopPopRec. A format of another type there throws
        // ClassCastException, and an empty list gives index -1.
        if(type.equals("bar")) {
        	
            ((BopPopRec)drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1).chartType).pieType = 2;
            
        } else if(type.equals("pie")) {
        	
            ((BopPopRec)drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1).chartType).pieType = 1;
        } else {
        	
            ((BopPopRec)drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1).chartType).pieType = 0;
        }
    }
}
