/*
 * Applies the scatter style named by the val attribute to the last chart format of the current
 * chart group, and to the importer's shared line and marker flags that later series tags read.
 * Each style sets whether lines show, whether they are smoothed and whether markers show. It also
 * adjusts the group's marker record, creating that record when it is absent.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.rec.MarkerFormatRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagScatterStyleAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagScatterStyleAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public final void start(String name, Attributes atts) throws SAXException {
		String scatterStyle = atts.getValue("val"); 

		// A missing or empty val leaves every flag and record untouched.
		if (scatterStyle != null && scatterStyle.length() != 0) {
			// 현재 차트 그룹의 마지막 ChartFormatDoc
			int idx = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1;
			// The last entry of the group's format list is the one being built while this tag is
			// read.
			ChartFormatDoc chartFormatDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(idx);
			MarkerFormatRec markerRec = chartFormatDoc.chartGroupDataFormat.dataMarkerFormat;
			if (scatterStyle.equals("line") || scatterStyle.equals("lineMarker")) {
				drawingMLChartImporter.axisInformation.chartLineVisible = true;
				drawingMLChartImporter.axisInformation.chartLineSmooth = false;
			}
			if( scatterStyle.equals("smoothMarker") || scatterStyle.equals("smooth") ) {
			    chartFormatDoc.chartGroupDataFormat.dataSeriesOption.setSeriesSmoothedLine(true);
				drawingMLChartImporter.axisInformation.chartLineVisible = true;
				drawingMLChartImporter.axisInformation.chartLineSmooth = true;
			}
			// For these two styles the marker record is forced to type 0, with auto off and both
			// back and fore colours hidden.
			if( scatterStyle.equals("line") || scatterStyle.equals("smooth") ) {
				// line일 때는 marker를 보이지 않도록 함.
				drawingMLChartImporter.axisInformation.chartMarkerVisible = false;
				if (markerRec == null) {
					markerRec = new MarkerFormatRec();
					chartFormatDoc.chartGroupDataFormat.dataMarkerFormat = markerRec;
				}
				markerRec.markerType = 0;
				markerRec.isAuto = false;
				markerRec.notShowBackColor = true;
				markerRec.notShowForeColor = true;
			}
			if( scatterStyle.equals("marker") || scatterStyle.equals("lineMarker") || scatterStyle.equals("smoothMarker") ) { 
				drawingMLChartImporter.axisInformation.chartMarkerVisible = true;
				if (markerRec == null) {
					markerRec = new MarkerFormatRec();
					chartFormatDoc.chartGroupDataFormat.dataMarkerFormat = markerRec;
				}
				// Only a type of 0 is raised to 1, so a non-zero type already on the record is
				// kept. For example, lineMarker makes the line visible, turns smoothing off, makes
				// markers visible and turns a 0 type into 1.
				if ( markerRec.markerType == 0 ) {
					markerRec.markerType=1;
				}
			}
			// marker is the only style that hides the line; the other marker styles keep the
			// visibility set above.
			if( scatterStyle.equals("marker") ) { 
				drawingMLChartImporter.axisInformation.chartLineVisible = false;
			}
		}
	}
}
