/*
 * Supplies the preset shape name and the adjust-value guide list for one Calc AutoShape written as
 * preset geometry. setShape must be called first, since both getters read the shape. The sheet and
 * the optional EMU rectangle are filled in by the geometry export object that creates this
 * instance. getAvLst picks a twip-sized rectangle and copies the shape's own adjust values. It
 * converts them, using the shape type and that size, into named DrawingML values, and wraps each
 * one as a guide with a single constant-value formula.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.AdjustValueConverter;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetGeometry;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Map;

/**
 * shape geometry 정보를 담고 있는 클래스를 DrawingML로 변환 및 생성하는 객체
 * 
 */
public final class CalcDrawingMLExportCTPresetGeometry2D extends DrawingMLExportCTPresetGeometry2D {

	private AutoShape shape = null;
	CVSheet sheet;
	
	/**
	 * Holds the shape bounds in EMU, set only when the caller knows them; when converting it gives
	 * no rectangle, getAvLst falls back to the shape's own bounds.
	 */
	Rectangle rect;
	
	public CalcDrawingMLExportCTPresetGeometry2D(DrawingMLExportContext context) {
		super(context);
	}

	/**
	 * @see com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPresetGeometry2D#getAvLst()
	 */
	@Override
	public final DrawingMLCTGeomGuideList getAvLst() {
		Rectangle twipRect = XlsxWriteUtil.getEmuToTwipRectangle(rect);
		
		if(twipRect == null){
			if(shape.getBounds() instanceof CVShapeBounds) {
				CVShapeBounds shapeBounds = (CVShapeBounds) shape.getBounds();
				// Cell-anchored bounds need the sheet to be turned into a twip rectangle.
				twipRect = XlsxWriteUtil.toRectangle(shapeBounds.getRcBounds(), sheet);
			} else if(shape.getBounds() instanceof ChildBounds) {
				final ChildBounds childBounds = (ChildBounds) shape.getBounds();
				final RatioBounds ratioBounds = childBounds.getRatioBounds();
				twipRect = new Rectangle((int)ratioBounds.getLeft(), (int)ratioBounds.getTop(), (int)ratioBounds.getRight(), (int)ratioBounds.getBottom());
			}
			
		}
		
	    // Copy adjust Values.
	    Integer[] adjustValues = new Integer[IShape.ADJUST_VALUES.length];
	    
	    // Slots whose adjust value the shape does not define stay null, and only defined ones
	    // carry the shape's own value.
	    for (int i = 0; i < adjustValues.length; i++) {
	        if (shape.isDefined_AdjustValue(i)) {
	            adjustValues[i] = shape.getOwnAdjustValue(i);
	        }
	    }
	    
	    Map<String, Integer> values = AdjustValueConverter.toDrawingMLValues(adjustValues, shape.getShapeType(), twipRect.getWidth(), twipRect.getHeight());
	    
		ArrayList<DrawingMLGuide> list = new ArrayList<DrawingMLGuide>();

		// Builds one guide per converted entry, named by its key and following the map's iteration
		// order.
		for (Map.Entry<String, Integer> entry : values.entrySet()) {
			DrawingMLGuide drawingMLGuide = new DrawingMLGuide();
			drawingMLGuide.name = entry.getKey();
			
			DrawingMLFormula drawingMLFormula = new DrawingMLFormula();
			drawingMLFormula.type = DrawingMLFormula.Type.VAL;
			drawingMLFormula.addArgument(new DrawingMLArgument.DrawingMLValueArgument(entry.getValue().intValue()));
			
			drawingMLGuide.formula = drawingMLFormula;
			list.add(drawingMLGuide);
		}

		DrawingMLExportCTGeomGuideList drawingMLExportCTGeomGuideList = new DrawingMLExportCTGeomGuideList(context);
		// The built list replaces the guide pool of a fresh list object on each call.
		drawingMLExportCTGeomGuideList.guidePool = list;
		return drawingMLExportCTGeomGuideList;
	}

	/**
	 * @see com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPresetGeometry2D#getPrst()
	 */
	public final String getPrst() {
		return PresetGeometry.getPresetGeomType(shape.getShapeType());
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setShape(AutoShape shape) {
		this.shape = shape;
	}
}
