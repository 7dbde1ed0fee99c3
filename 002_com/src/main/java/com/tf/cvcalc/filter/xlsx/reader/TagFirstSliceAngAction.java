/*
 * Reads the val attribute of a firstSliceAng element as a short and writes it as the start angle
 * of the pie record in the last chart format of the current chart group. A missing or non-numeric
 * value is logged and leaves the angle unchanged.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.PieRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagFirstSliceAngAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagFirstSliceAngAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public void start(String tagName, Attributes attrs) throws SAXException {

		short startAngle;
		
		try {
			startAngle = Short.parseShort(attrs.getValue("val"));
		} catch (NumberFormatException exz) {
		    TFLog.trace(TFLog.Category.CALC, exz.getMessage(), exz);
			return;
		}
		

		ChartGroupDoc chartGroup = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex);
		// The last entry in chartFormatList is the format being built. Its chartType is then cast
		// to PieRec.
		ChartFormatDoc chartFormat = chartGroup.getChartFormatItemAt(chartGroup.chartFormatList.size() - 1);
		((PieRec) chartFormat.chartType).startAngle = startAngle;
	}
	
}
