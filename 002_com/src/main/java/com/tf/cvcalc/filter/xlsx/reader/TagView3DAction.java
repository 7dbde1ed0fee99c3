package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.TickRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  <c:view3D> 태그에 대한 액션. 3차원 차트로 표시하고, 바닥과 벽 서식을 갖는 축 문서를 만들어 넣는다.
 *  
 */
final class TagView3DAction extends TagAction { // <c:view3D> 태그의 액션 구현

	/**
	 *  <c:view3D> 태그에 대한 액션 구현. 
	 *  
	 *  @param drawingMLChartImporter	모든 액션들은 이곳의 개체에 의해 취합되고, 따라서 맥락(context)적 정보에 따라 수행될 액션이 구현될 수 있다.
	 */
	TagView3DAction(DrawingMLChartImporter drawingMLChartImporter) {
		super();
		
		this.drawingMLChartImporter = drawingMLChartImporter;
	}
	private final DrawingMLChartImporter drawingMLChartImporter;


	/**
	 *  <c:view3D> 태그에 대한 액션 구현. 항목축과 값축의 축 문서도 같이 만든다.
	 *  
	 *	@param	localName	태그의 이름
	 *	@param atts			태그의 속성
	 */
	@Override 
	public final void start(String localName, Attributes atts) throws SAXException {

		// The flag is set before the axis documents are built so later tags can read the 3D state.
		drawingMLChartImporter.axisInformation.is3d = true;															// <c:view3D> 태그를 만났으니 논리값 is3d에 3차원 여부를 마킹해 놓는다.
		
		AxisDoc categoryAxisDoc = new AxisDoc( drawingMLChartImporter.chartDoc, (short) 0, null );	// 항목축에서 사용될 축 문서 객체를 생성한다.
		// Axis documents always go into chart group 0, replacing whatever axis documents that
		// group already held at slots 0 and 1.
		drawingMLChartImporter.chartDoc.getChartGroupAt( 0 ).setAxisDoc( (byte) 0, categoryAxisDoc );
		
		AxisDoc valueAxisDoc = new AxisDoc( drawingMLChartImporter.chartDoc, (short) 1, null);			// 값축에서 사용될 축 문서 객체를 생성한다.
		drawingMLChartImporter.chartDoc.getChartGroupAt( 0 ).setAxisDoc( (byte) 1, valueAxisDoc );

		categoryAxisDoc._3Darea = new AreaFormatRec();																// 항목축의 바닥/벽 서식 레코드를 만든다.
		categoryAxisDoc._3Dline = new AxisLineDoc( (short) 3 );
			// Non-automatic area with pattern 0 is set here so the default floor and wall style
			// applied below starts from a known state.
			categoryAxisDoc._3Darea.isAuto = false;
			categoryAxisDoc._3Darea.pattern = 0;
		categoryAxisDoc.tickRec = new TickRec((byte) 2, (byte) 0, (byte) 3);

		valueAxisDoc._3Darea = new AreaFormatRec();																	// 값축의 바닥/벽 서식 레코드를 만든다.
		valueAxisDoc._3Dline = new AxisLineDoc( (short) 3 );
			valueAxisDoc._3Darea.isAuto = false;
			valueAxisDoc._3Darea.pattern = 0;
		valueAxisDoc.tickRec = new TickRec((byte) 2, (byte) 0, (byte) 3);

		// Styling comes last because it works on the floor and wall records created above.
		drawingMLChartImporter.applyDefaultStyleToFloorAndWalls(categoryAxisDoc);
		drawingMLChartImporter.applyDefaultStyleToFloorAndWalls(valueAxisDoc);

	}
}
