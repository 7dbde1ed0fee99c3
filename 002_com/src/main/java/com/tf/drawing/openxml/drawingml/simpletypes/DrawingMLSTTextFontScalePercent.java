/*
 * Wraps a DrawingMLSTPercentage. For example, "62.5%" takes the percent branch, becomes 0.625 and
 * is stored as 62500.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTTextFontScalePercent {
	public DrawingMLSTPercentage value = null;
	
	public static DrawingMLSTTextFontScalePercent createObjectFromString(String aString) {
		DrawingMLSTTextFontScalePercent textFontScalePercent = new DrawingMLSTTextFontScalePercent();
		textFontScalePercent.value = DrawingMLSTPercentage.createObjectFromString(aString);
        return textFontScalePercent;
    }
}
