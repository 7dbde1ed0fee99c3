/*
 * Builds a chart data series when a ser element starts. When it ends, the category, value and
 * bubble cells collected for it are written into the chart's data sheet. start creates the series
 * with a new data format shaped by the importer's marker and smoothing flags and adds it as the
 * last series. It then clears the three per-series maps and the error bar count, so nested tags
 * fill only this series. end reads those maps and relies on this series still being the last one
 * in the chart.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartDataCell;
import com.tf.cvchart.doc.ChartDataSheet;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;

import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagSerAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSerAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public final void start(String name, Attributes atts) throws SAXException {
	    SeriesDoc series = new SeriesDoc(drawingMLChartImporter.chartDoc);
		DataFormatDoc format = new DataFormatDoc(drawingMLChartImporter.chartDoc);
		format.seriesPointNumber.m_sPointNumber = -1;

		if (drawingMLChartImporter.getParent().equals("surfaceChart") || drawingMLChartImporter.getParent().equals("surface3DChart")) {
			// 표면 차트에는 마커와 파이 형식을 두지 않는다.
		} else {
			// Marker presence follows the shared flag that the scatter-style tag sets. When that
			// flag is on, the importer's default marker record is used.
			if( !drawingMLChartImporter.axisInformation.chartMarkerVisible ) {

				format.dataMarkerFormat = null;
			} else {

				format.dataMarkerFormat = drawingMLChartImporter.getDefaultMarkerFormatRec();
			}
			format.dataPieFormat = new PieFormatRec();
		}

		    series.seriesFormat = format;
		    series.chartGroupIndex.m_sChartGroupIndex = drawingMLChartImporter.axisInformation.chartOrder;
		    series.seriesRec.categoryType = 1;
		    series.seriesRec.valueType = (byte) 1;
		
		// Smoothing is switched on only when the shared smooth flag is set. Otherwise
		// dataSeriesOption stays as the new format created it.
		if( drawingMLChartImporter.axisInformation.chartLineSmooth ) {
			format.dataSeriesOption = new SerFmtRec();
			format.dataSeriesOption.setSeriesSmoothedLine(true);
		}
		// Adding the series makes it the last one, and end and other tags use that position to
		// find it.
		drawingMLChartImporter.chartDoc.addDataSeries(series);
		drawingMLChartImporter.chartDataCategory.clear();
		drawingMLChartImporter.chartDataValue.clear();
		drawingMLChartImporter.chartDataBubble.clear();
		drawingMLChartImporter.axisInformation.errorbarCount = 0;
	}
	
	@Override
	public final void end(String name) throws SAXException {
		// sheet에 value값 매핑
		if ( (!drawingMLChartImporter.chartDataValue.isEmpty() || !drawingMLChartImporter.chartDataCategory.isEmpty() || !drawingMLChartImporter.chartDataBubble.isEmpty() ) && drawingMLChartImporter.chartDoc.chartDataSheet == null ) {
			// A sheet is created only when at least one map holds data and the chart has no sheet
			// yet, so an empty series never creates one.
			if (drawingMLChartImporter.chartDoc.chartDataSheet == null) {				
				com.tf.cvchart.doc.ChartDataSheet chartDataSheet = new com.tf.cvchart.doc.ChartDataSheet(0, 0, 0, 0);
				drawingMLChartImporter.chartDoc.chartDataSheet = chartDataSheet;
			}
		}

		// Bubbles are written with type 3, values with 1 and categories with 2, each only when its
		// map is non-empty.
		if (!drawingMLChartImporter.chartDataBubble.isEmpty()) {
			setValuesToChartDataSheet(drawingMLChartImporter.chartDataBubble, (byte) 3);
		}
		if (!drawingMLChartImporter.chartDataValue.isEmpty()) {
			setValuesToChartDataSheet(drawingMLChartImporter.chartDataValue, (byte) 1);
		}

		if (!drawingMLChartImporter.chartDataCategory.isEmpty()) {
			setValuesToChartDataSheet(drawingMLChartImporter.chartDataCategory, (byte) 2);
		}
	}

	/**
	 * 차트데이터 문서를 채운다.
	 * 
	 * @param dataMap
	 *            설정할 값
	 * @param categoryType
	 *            카테고리 타입
	 */
	private void setValuesToChartDataSheet(HashMap<Short, ChartDataCell> dataMap, byte categoryType) {
		// The series index comes from the last series' format, so this must run while that series
		// is still last.
		short currentSeriesIndex = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesFormat.seriesPointNumber.m_sSeriesNumber;
		ChartDataSheet sheet = drawingMLChartImporter.chartDoc.chartDataSheet;
		// Each call sets the orientation to 1 before writing.
		sheet.m_orientationType = 1;
		ChartDataCell value = null;
		
		Iterator<Short> counter = dataMap.keySet().iterator();
		while(counter.hasNext()){
			short rowIndex = counter.next();
			// Key -1 is skipped. Double cells are written as numbers and String cells as text,
			// while other value types are dropped. For example, key 4 holding 2.5 writes 2.5 at
			// row 4 under the current series index.
			if(rowIndex == -1) continue;
			value = dataMap.get(rowIndex);
			if(value.m_value instanceof Double){
				sheet.setCellData(categoryType, rowIndex, currentSeriesIndex, value.getNumber(), value.m_formatIndex);
			}else if(value.m_value instanceof String){
				sheet.setCellData(categoryType, rowIndex, currentSeriesIndex, value.getText() ,value.m_formatIndex);
			}
		}
	}
}
