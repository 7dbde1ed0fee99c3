package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTCustomGeometry2D;

/**
 * custom shape의 geometry 정보를 담고 있는 클래스를 DrawingML로 변환 및 생성하는 객체
 * 
 */
public final class CalcDrawingMLExportCTCustomGeometry2D extends DrawingMLExportCTCustomGeometry2D {

	/**
	 * @see com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportObject#DrawingMLExportObject(DrawingMLExportContext)
	 */
	public CalcDrawingMLExportCTCustomGeometry2D(DrawingMLExportContext context) {
		super(context);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void setShape(AutoShape shape) {
		// The generator is bound to the shape right away, so a later call to setShape replaces it
		// with one for the new shape.
		this.shape = shape;

		// 커스텀 제너레이터를 바로 생성.
		customGeomGen = new CalcDrawingMLCustomGeomGenerator(shape);
	}
}
