/*
 * Reads the val attribute of an explosion element as a short and stores it as the slice distance
 * on pie format records of the most recently added data series. Under a dPt parent the value goes
 * to the format of the data point at axisInformation.currentIdx, and that format is created if it
 * is absent. Otherwise it goes to the series-wide format. The chart group's shared data format
 * then keeps the largest distance seen so far.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.PieFormatRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagExplosionAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagExplosionAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public void start(String tagName, Attributes attrs) throws SAXException {

        short distance;
        
        try {
            // Short.parseShort throws NumberFormatException when val is missing or outside the
            // short range; the element is then logged and skipped, so no record is touched.
            distance = Short.parseShort(attrs.getValue("val"));
        } catch (NumberFormatException exz) {
            TFLog.trace(TFLog.Category.CALC, exz.getMessage(), exz);
		    return;
        }

		// getParent names the enclosing element; a dPt parent means the distance applies to one
		// data point only.
		if(drawingMLChartImporter.getParent().equals("dPt")){
			DataFormatDoc dataFormat = drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).getElementFormatItemAt(drawingMLChartImporter.axisInformation.currentIdx);
			
			// makeDataPointFormat is given the last series and its result is used directly, so a
			// point without its own format gains one here.
			if(dataFormat == null) dataFormat = drawingMLChartImporter.makeDataPointFormat( drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ) );
			
			// The PieFormatRec is created only when missing, so settings already on an existing
			// record are kept.
			if(dataFormat.dataPieFormat == null) dataFormat.dataPieFormat = new PieFormatRec();
			dataFormat.dataPieFormat.m_sDistance = distance;
		}else{
			//for pie chart
			if(drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesFormat.dataPieFormat == null){
				 drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() -1).seriesFormat.dataPieFormat = new PieFormatRec();
			}
			drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() -1).seriesFormat.dataPieFormat.m_sDistance = distance;
		}
		

		
		// The group format is found through the last series' own chartGroupIndex, inside the chart
		// group at currentChartGroupIndex.
		DataFormatDoc dataFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormat(drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).chartGroupIndex.m_sChartGroupIndex).chartGroupDataFormat;
		if(dataFormat.dataPieFormat == null) dataFormat.dataPieFormat = new PieFormatRec();
		 
		// This only raises the group value: with points exploded by 10, then 25, then 5, it ends
		// at 25.
		if(dataFormat.dataPieFormat.m_sDistance < distance){
			dataFormat.dataPieFormat.m_sDistance = distance;
		}
		
		
	}
	
}
