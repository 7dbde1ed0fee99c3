/*
 * Holds a spacing value parsed with Integer.parseInt. Text that cannot be parsed throws before any
 * object is returned.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTTextSpacingPoint {
	public Integer value = null;
	
	public static DrawingMLSTTextSpacingPoint createObjectFromString(String aString) {
		DrawingMLSTTextSpacingPoint textSpacingPoint = new DrawingMLSTTextSpacingPoint();
		textSpacingPoint.value = Integer.parseInt(aString);
        return textSpacingPoint;
    }
}
