package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGGeometry;

import java.awt.Rectangle;

/**
 * SHAPE GEOMETRY INFORMATION EXPORT 를 위한 CLASS
 * 
 */
public final class CalcDrawingMLExportEGGeometry extends DrawingMLExportEGGeometry {

	private Rectangle currentShapeBoundRect;
	private CVSheet sheet;
	
    /**
     * 생성자
     * @param context - {@link DrawingMLExportContext}
     * @param sheet - {@link CVSheet}
     */
	public CalcDrawingMLExportEGGeometry(DrawingMLExportContext context, CVSheet sheet) {
		super(context);
		this.sheet = sheet;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public final Object getObject() {
        // 커스텀 쉐이프이면서 PATH 정보가 있는 경우에만 <a:custGeom>으로 Export 하고,
        // 그 외에는 <a:prstGeom>으로 Export 한다.
		if((shape.getShapeType() == 0 || shape.getShapeType() == 100 || shape.getShapeType() == 74 || shape.getShapeType() == 8 || shape.getShapeType() == 999)) {
			if(shape.getPath() != null) {
				CalcDrawingMLExportCTCustomGeometry2D obj = new CalcDrawingMLExportCTCustomGeometry2D(context);
				obj.setShape(shape);
				return obj;
			}else{
				// The context factory must return this Calc preset class, or the cast fails.
				// currentShapeBoundRect, when set, is passed on as the EMU rectangle used by getAvLst.
				CalcDrawingMLExportCTPresetGeometry2D obj = (CalcDrawingMLExportCTPresetGeometry2D) context.factory.createCTPresetGeometry2D(context);
				obj.setShape(shape);
				obj.sheet = sheet;
				if (currentShapeBoundRect != null)
					obj.rect = currentShapeBoundRect;
				return obj;
			}
		} else {
			CalcDrawingMLExportCTPresetGeometry2D obj = (CalcDrawingMLExportCTPresetGeometry2D) context.factory.createCTPresetGeometry2D(context);
			obj.setShape(shape);
			obj.sheet = sheet;
			if (currentShapeBoundRect != null)
				obj.rect = currentShapeBoundRect;
			return obj;
		}
	}	
}
