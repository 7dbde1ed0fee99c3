/*
 * Parses val as a short gap width and stores it according to the parent element: up-down bars,
 * pie-of-pie or bar-of-pie, or 2D and 3D bar charts. Other parents parse the value but store
 * nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagGapWidthAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagGapWidthAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public void start(String tagName, Attributes attrs) throws SAXException {
		
	    // 150 is kept when val is missing or cannot be parsed, because the exception below is
	    // swallowed.
	    short gap = 150;
	    
		try {
			gap = Short.parseShort(attrs.getValue("val"));
		} catch (NumberFormatException exz) {
		    // If there is no 'val' attribute, then 150
		}
		
		ChartGroupDoc chartGroup = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex);
		// The format is looked up before the parent test, even though the upDownBars branch does
		// not use it.
		ChartFormatDoc chartFormat = chartGroup.getChartFormatItemAt(chartGroup.chartFormatList.size() - 1);
		
		if(drawingMLChartImporter.getParent().equals("upDownBars")){
		    
		    drawingMLChartImporter.axisInformation.upDownBarGap = gap;
			
		}else if(drawingMLChartImporter.getParent().equals("ofPieChart")){ 
			//pie of pie or bar of pie gap value
			
			((BopPopRec)chartFormat.chartType).gap = gap;	
			
		}else if(drawingMLChartImporter.getParent().equals("barChart") || drawingMLChartImporter.getParent().equals("bar3DChart")){
			//gap between groups (bar chart type)
			
			((BarRec)chartFormat.chartType).gap = gap;
		}

	}
	
}
