package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.SurfaceRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagWireframeAction extends TagAction { // <c:wireframe> 태그의 액션 구현
	
	/**
	 *  <c:wireframe> 태그에 대한 액션 구현. 
	 *  
	 *  @param drawingMLChartImporter	모든 액션들은 이곳의 개체에 의해 취합되고, 따라서 맥락(컨텍스트)적 정보에 따라 수행될 액션이 구현될 수 있다.
	 */
	TagWireframeAction(DrawingMLChartImporter drawingMLChartImporter) {
		super();
		
		this.drawingMLChartImporter = drawingMLChartImporter;
	}
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 *  <c:wireframe> 태그에 대한 액션 구현. 마지막 차트 서식의 표면 채우기 여부를 정한다.
	 *  
	 *	@param	localName	태그의 이름
	 *	@param	atts		태그의 속성
	 */
	@Override 
	public final void start(String localName, Attributes atts) throws SAXException {

        // The tag marks wireframe, so the fill flag is its negation: val true gives isFilled
        // false.
        boolean isFilled = !XlsxReadUtil.isTrue( atts.getValue( "val" ) );
        
        ChartGroupDoc groupDoc = drawingMLChartImporter.chartDoc.getChartGroupAt( drawingMLChartImporter.axisInformation.currentChartGroupIndex );
        
        // Assumes the last chart format of the current group is a surface chart; any other chart
        // type makes the cast throw ClassCastException, and an empty format list makes the index
        // -1.
        SurfaceRec surfRec = (SurfaceRec)groupDoc.getChartFormatItemAt( groupDoc.chartFormatList.size() - 1 ).chartType;
        surfRec.isFilled = isFilled;
	}
}
