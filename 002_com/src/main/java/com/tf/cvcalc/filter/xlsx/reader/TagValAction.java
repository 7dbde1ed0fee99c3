package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.SeriesDoc;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  <c:val> 태그에 대한 액션. <c:val> 태그는 다양한 컨텍스트에서 사용되기 때문에 이 액션 클래스는
 *  복합적임을 일차적으로 알아야 한다.<br>
 *  <br>
 *  글이 난해하여 잘 이해되지 않았다면 OOXML 표준 문서 (*.pdf)에서 "c:val (Chart Values)"를 <br>
 *	검색하기 바란다.
 *  
 */
final class TagValAction extends TagAction { // <c:val> 태그의 액션 구현

	/**
	 *  <c:val> 태그에 대한 액션 구현. 
	 *  
	 *  @param drawingMLChartImporter	모든 액션들은 이곳의 개체에 의해 취합되고, 따라서 맥락(컨텍스트)적 정보에 따라 수행될 액션이 구현될 수 있다.
	 */
	TagValAction(DrawingMLChartImporter drawingMLChartImporter) {
		super();
		this.drawingMLChartImporter = drawingMLChartImporter;
	}
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 *  <c:val> 태그에 대한 액션 구현. 하지만 주변 태그들에 따라 이 액션 클래스는 데이터 계열에 대한 것이 아닌, 
	 *  특정 오차범위 계열 중 하나의 계열의 데이터 값을 지정하기 위해 사용됨을 주목해야 한다.
	 *  
	 *  @param	localName	태그의 이름
	 *  @param atts			태그의 속성
	 */
	@Override 
	public final void start(String localName, Attributes atts) throws SAXException {

	    // Only a c:val whose parent element is errBars is handled; in any other context the tag is
	    // ignored. getParent returns null for shallow nesting, which would throw here.
	    if( this.drawingMLChartImporter.getParent().equals( "errBars" ) ) {
    	    double r = 0.0;
    	    
            try {
                // A missing or non-numeric val attribute aborts the action, so the error bars keep
                // their previous value number.
                r = Double.parseDouble( atts.getValue( "val" ) );
            } catch (NumberFormatException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                return;
            }
    	    
    	    ArrayList<SeriesDoc> errBars = drawingMLChartImporter.chartDoc.getErrorBarListAt( this.drawingMLChartImporter.axisInformation.currentIdx );
    	    
    	    // A mismatch is only logged; every error bar found, whatever the count, still receives
    	    // the value below.
    	    if( errBars.size() != 1 && errBars.size() != 2 ) {
    	        TFLog.trace(TFLog.Category.CALC, "errorbar count mismatch.");
    	    }
    	    
    	    // The same value is written to each error bar of the current series in this element's
    	    // direction, so both directions of a two-sided bar share it.
    	    for( int i = 0; i < errBars.size(); ++i ) {
    	        if( ( errBars.get( i ).errorBarFormat.m_btType <= 2 ) == this.drawingMLChartImporter.axisInformation.isErrBarDirectionX ) {
    	            errBars.get( i ).errorBarFormat.m_dValueNumber = r;
    	        }
    	    }
	    }
	}
}
