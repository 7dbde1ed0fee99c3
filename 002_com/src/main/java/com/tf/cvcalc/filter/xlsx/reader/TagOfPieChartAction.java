/*
 * Builds the chart format for a pie-of-pie or bar-of-pie chart when the element starts and adds it
 * to the current chart group. When the element ends, it advances the draw order and applies
 * default fills. The format created here becomes the last entry in the group's chartFormatList.
 * The of-pie type handler casts that entry to BopPopRec, so this start must run before that
 * handler.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagOfPieChartAction extends TagAction {
	
	private final DrawingMLChartImporter drawingMLChartImporter;
	
	TagOfPieChartAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

    /** {@inheritDoc} */
    @Override
    public final void start(String aName, Attributes atts) throws SAXException {
        
    	// 15: pie of pie / bar of pie 차트 그룹 타입
    	drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte)15, null);
        
        ChartFormatDoc chartFormatDoc = new ChartFormatDoc(drawingMLChartImporter.chartDoc);
        // drawOrder takes the running chartOrder. end increments chartOrder, so the next chart
        // format gets the following value.
        chartFormatDoc.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;
        
        BopPopRec pieRec = new BopPopRec();
        
        pieRec.autoSplit = true;
        pieRec.pie2Size = 75;
        pieRec.gap = 100;
        
        chartFormatDoc.setChartTypeRec(pieRec);
        chartFormatDoc.type = 15;
        
        // The group-level data format is given new pie and series format records before the chart
        // format is added to the group.
        DataFormatDoc dataFormatDoc = new DataFormatDoc(drawingMLChartImporter.chartDoc);
        dataFormatDoc.dataPieFormat = new PieFormatRec();
        dataFormatDoc.dataSeriesOption = new SerFmtRec();
        chartFormatDoc.chartGroupDataFormat = dataFormatDoc;
        
        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).addChartFormat(chartFormatDoc);
        // The format is added first, then the plot area fill pattern of the same group is set to
        // 0.
        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).plotAreaFrame.areaFormat.pattern = 0;
    }
    
    @Override
    public final void end(String aName) throws SAXException {
        
    	// Incremented at end rather than start, so the format built at start used the value before
    	// the increment.
    	drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills2D();
    }
}
