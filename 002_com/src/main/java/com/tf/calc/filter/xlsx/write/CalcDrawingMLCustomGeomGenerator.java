/*
 * Computes the text rectangle of a custom shape's geometry and stores it in rect as four guide
 * references. The text box bounds are taken relative to the shape's own bounds and scaled into a
 * 21600-unit square. Left and right are measured against the width, and top and bottom against the
 * height.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.Debug;
import com.tf.drawing.AutoShape;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.DrawingMLCustomGeomGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import java.awt.Rectangle;

/**
 * 사용자쉐이프(custom shape) 생성기
 * 
 */
public final class CalcDrawingMLCustomGeomGenerator extends DrawingMLCustomGeomGenerator {

	public CalcDrawingMLCustomGeomGenerator(AutoShape shape) {
		super(shape);
	}
	
	/**
	 * textRect 의 업데이트 한다.
	 */
	public final void generateTextRect() {
		Rectangle bounds = ((RectConvertible) shape.getBounds()).toRectangle(shape);
		// Leaves rect untouched when the bounds are missing or have zero width or height, which
		// also keeps the divisions below from dividing by zero.
		if(bounds == null || bounds.width == 0 || bounds.height == 0)
			return;	
		Rectangle textRect = shape.getTextboxRect().getTextBoxBounds(shape, bounds);

		// Shifts the text box to the shape's origin so the scaled values are offsets within the
		// shape.
		textRect.x -= bounds.x;
		textRect.y -= bounds.y;
		
		try {
			// Uses integer scaling, truncated: with a bounds width of 200 and a text box at x 50
			// with width 100, left = 50*21600/200 = 5400 and right = 150*21600/200 = 16200.
			int left = (textRect.x * 21600 / bounds.width);
			int right = ((textRect.x + textRect.width) * 21600 / bounds.width);
			int top = (textRect.y * 21600 / bounds.height);
			int bottom = ((textRect.y + textRect.height) * 21600 / bounds.height);
			
			rect = new DrawingMLCTGeomRect();
			// l
			DrawingMLGuide guide = generateCoordConvertGuide("w", left, 21600);
			DrawingMLSTAdjCoordinate c = new DrawingMLSTAdjCoordinate();
			c.geomGuideName = guide.name;
			rect.l = c;
			
			// t
			guide = generateCoordConvertGuide("h", top, 21600);
			c = new DrawingMLSTAdjCoordinate();
			c.geomGuideName = guide.name;
			rect.t = c;
			
			// r
			guide = generateCoordConvertGuide("w", right, 21600);
			c = new DrawingMLSTAdjCoordinate();
			c.geomGuideName = guide.name;
			rect.r = c;

			// b
			guide = generateCoordConvertGuide("h", bottom, 21600);
			c = new DrawingMLSTAdjCoordinate();
			c.geomGuideName = guide.name;
			rect.b = c;
		} catch (Exception e) {
			Debug.println(e.getMessage());
		}
	}
}
