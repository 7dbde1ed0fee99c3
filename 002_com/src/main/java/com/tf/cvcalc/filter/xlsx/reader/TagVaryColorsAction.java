package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  <c:varyColors> 태그에 대한 액션. 자세한 설명은 "Microsoft Office Excel 2007 Binary File
 *  Format Specification" 또는 "OOXML 표준 문서 (*.pdf)"  수 차와 본문과 절(Clause) 등을 문맥에 맞게
 *  "varyColors" 또는 "varyColors subclause" 급으로 문서 내에서 검색 작업을 진행하면 충분히 풍부한
 *  정보를 얻을 수도 있다.
 *  
 */
final class TagVaryColorsAction extends TagAction { // <c:varyColors> 태그의 액션 구현
	
	/**
	 *  <c:varyColors> 태그에 대한 액션 구현.
	 *  
	 *  @param drawingMLChartImporter	모든 액션들은 이곳의 개체에 의해 취합되고, 따라서 맥락(컨텍스트)적 정보에 따라 수행될 액션이 구현될 수 있다.
	 */
	TagVaryColorsAction(DrawingMLChartImporter drawingMLChartImporter) {
		super();
		
		this.drawingMLChartImporter = drawingMLChartImporter;
	}
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 *  <c:varyColors> 태그에 대한 액션 구현.
	 *  
	 *	@param	localName	태그의 이름
	 *	@param atts			태그의 속성
	 */
	@Override
	public final void start(String localName, Attributes atts) throws SAXException {
	    
	    // A missing or non-true val yields false, as decided by XlsxReadUtil.isTrue.
	    boolean varyColor = XlsxReadUtil.isTrue( atts.getValue( "val" ) );  
	    
	    // Applies to the chart format selected by chartOrder, not by the current chart group
	    // index, so this tag must arrive after that format exists.
	    drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).chartFormatOption.setVaryColor( varyColor );
	}
}
