/*
 * Exports a preset geometry for an AutoShape: getPrst names the preset for the shape type, and
 * getAvLst turns the shape's own adjust values into a guide list. setShape must run before either
 * getter, since both read the shape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.AdjustValueConverter;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetGeometry;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetGeometry2D;

import java.util.ArrayList;
import java.util.Map;

/**
 * PresetGeometry Export
 * @see #shape
 */
public class DrawingMLExportCTPresetGeometry2D extends DrawingMLCTPresetGeometry2D {

	/** MS DML Shape */
	protected AutoShape shape = null;
	
	protected DrawingMLExportContext context = null;
	
    public DrawingMLExportCTPresetGeometry2D(DrawingMLExportContext context) {
        this.context = context;
    }

	public void setShape(AutoShape shape) {
		this.shape = shape;
	}

	@Override
    public DrawingMLCTGeomGuideList getAvLst() {
		// The cast requires the shape's bounds to be RectangularBounds; their width and height are
		// passed to the converter.
		RectangularBounds bound = (RectangularBounds)shape.getBounds();
		// One slot per entry of IShape.ADJUST_VALUES; slots the shape does not define itself stay
		// null.
		Integer[] adjustValues = new Integer[IShape.ADJUST_VALUES.length];
		for (int i = 0; i < adjustValues.length; ++i) { 
			if (shape.isDefined_AdjustValue(i)) {
				adjustValues[i] = shape.getOwnAdjustValue(i);
			}
		}
		
		/**
		 * Map<String, Integer> -> ArrayList<GuideSt>
		 */
		Map<String, Integer> map = AdjustValueConverter.toDrawingMLValues(adjustValues,
			shape.getShapeType(), bound.getWidth(), bound.getHeight());
		ArrayList<DrawingMLGuide> guidePool = new ArrayList<DrawingMLGuide>();
		// Each named value becomes a guide whose formula is a VAL with one integer argument;
		// guides are added in the map's iteration order.
		for (Map.Entry<String, Integer> entry : map.entrySet()) {
			DrawingMLGuide guideSt = new DrawingMLGuide();
			guideSt.name = entry.getKey();
			DrawingMLFormula formula = new DrawingMLFormula();
			formula.type = DrawingMLFormula.Type.VAL;
			formula.addArgument(new DrawingMLArgument.DrawingMLValueArgument(entry.getValue().intValue()));
			guideSt.formula = formula;
			guidePool.add(guideSt);				
		}
		
		DrawingMLCTGeomGuideList avLst = new DrawingMLExportCTGeomGuideList(this.context);
		((DrawingMLExportCTGeomGuideList) avLst).guidePool = guidePool;
		return avLst;
    }

	@Override
    public String getPrst() {
		return PresetGeometry.getPresetGeomType(this.shape.getShapeType());
    }
}
