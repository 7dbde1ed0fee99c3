/*
 * Parses val as a short and routes it by parent element. Outside view3D it becomes the 3D gap of
 * the current chart group's last chart format. Inside view3D it is held in axisInformation, with
 * isGap3d set to mark it as present.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroupDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagGapDepthAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagGapDepthAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public void start(String tagName, Attributes attrs) throws SAXException {
		
	    short depthGap;
	    
		try {
			depthGap = Short.parseShort(attrs.getValue("val"));
		} catch (NumberFormatException exz) {
		    TFLog.trace(TFLog.Category.CALC, exz.getMessage(), exz);
			// A missing or out-of-range val is logged, and neither destination changes.
			return;
		}

		if (!drawingMLChartImporter.getParent().equals("view3D")) {
			ChartGroupDoc chartGroup = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex);
			chartGroup.getChartFormatItemAt(chartGroup.chartFormatList.size() - 1).optionFor3D.gap = depthGap;
		} else {
			drawingMLChartImporter.axisInformation.gap3d = depthGap;
			// The flag records that gap3d came from the document.
			drawingMLChartImporter.axisInformation.isGap3d = true;
		}

	}
	
}
