package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  <c:valAx> 태그에 대한 액션. 차트에서 사용되는 축의 개수를 센다.
 *  
 */
final class TagValAxAction extends TagAction { // <c:valAx> 태그의 액션 구현
	
	/**
	 *  <c:valAx> 태그에 대한 액션 구현. 
	 *  
	 *  @param drawingMLChartImporter 모든 액션들은 이곳의 개체에 의해 취합되고, 따라서 맥락(컨텍스트)적 정보에 따라 수행될 액션이 구현될 수 있다.
	 */
	TagValAxAction(DrawingMLChartImporter drawingMLChartImporter) {
		super();
		
		this.drawingMLChartImporter = drawingMLChartImporter;
	}
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 *  <c:valAx> 태그를 만날 때마다 사용된 축의 개수를 하나 늘린다.
	 *  
	 *	@param	localName	태그의 이름
	 *	@param atts			태그의 속성
	 */
	@Override 
	public final void start(String localName, Attributes atts) throws SAXException {
		
		// Counts every c:valAx seen, without checking for a limit, so two value axes in one chart
		// give a count two higher than before.
		drawingMLChartImporter.chartDoc.axesUsedRec.m_sNumAxes++;
	}
}
