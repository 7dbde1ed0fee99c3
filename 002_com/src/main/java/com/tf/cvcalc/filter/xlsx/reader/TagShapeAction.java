/*
 * Reads a 3-D shape name from the val attribute into an extra-format record, creating the record
 * when it is absent. The record sits on the last series when the parent is ser, and on the current
 * chart group's format otherwise. The resulting shape is then copied to the earlier series of the
 * same group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.ExtraRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagShapeAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagShapeAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public final void start (String name, Attributes atts) throws SAXException {
		String type = atts.getValue("val");
		if (type == null) {
			// 값이 없으면 box로 본다.
			type = "box";
		}
		ExtraRec extraRec = null;
		if (drawingMLChartImporter.getParent().equals("ser")) {
			extraRec = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesFormat.extraFormat;
			if (extraRec == null) {
				extraRec = new ExtraRec();
				drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesFormat.extraFormat = extraRec;
			}
		} else {
			extraRec = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).chartGroupDataFormat.extraFormat;
			if (extraRec == null) {
				extraRec = new ExtraRec();
				drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).chartGroupDataFormat.extraFormat = extraRec;
			}
		}
	
		// Each name sets a type number and a circular flag. cone gives 1 and true, pyramid gives 1
		// and false, and cylinder gives 0 and true. An unknown name leaves the record as it was.
		if ( type.equals("box") ) {
			extraRec.m_bType = 0;
			extraRec.m_isCircular = false;
		} else if ( type.equals("cone") ) {
			extraRec.m_bType = 1;
			extraRec.m_isCircular = true;
		} else if ( type.equals( "coneToMax") ) {
			extraRec.m_bType = 2;
			extraRec.m_isCircular = true;
		} else if ( type.equals("cylinder") ) {
			extraRec.m_bType = 0;
			extraRec.m_isCircular = true;
		} else if ( type.equals("pyramid") ) {
			extraRec.m_bType = 1;
			extraRec.m_isCircular = false;
		} else if ( type.equals("pyramidToMax") ) {
			extraRec.m_bType = 2;
			extraRec.m_isCircular = false;
		}
		
		// 같은 차트 그룹에 속한 다른 계열에도 같은 모양을 적용한다.
		for (int i = 0; i < drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1; i++) {	

			// The loop stops before the last series and compares each group index with that
			// series' index. Every earlier series in the same group takes the record's two values,
			// written into its existing extra format.
			if (drawingMLChartImporter.chartDoc.getDataSeriesAt(i).chartGroupIndex.m_sChartGroupIndex == drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).chartGroupIndex.m_sChartGroupIndex) {
				drawingMLChartImporter.chartDoc.getDataSeriesAt(i).seriesFormat.extraFormat.m_isCircular = extraRec.m_isCircular;
				drawingMLChartImporter.chartDoc.getDataSeriesAt(i).seriesFormat.extraFormat.m_bType = extraRec.m_bType;
			}
		}
	}
}
