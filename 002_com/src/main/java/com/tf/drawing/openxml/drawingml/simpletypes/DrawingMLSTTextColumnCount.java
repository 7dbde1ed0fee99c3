/*
 * Holds an integer count from Integer.parseInt. Values outside the int range, such as 3000000000,
 * throw NumberFormatException.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTTextColumnCount {
	public Integer value = null;
	
	public static DrawingMLSTTextColumnCount createObjectFromString(String aString) {
        DrawingMLSTTextColumnCount textColumnCount = new DrawingMLSTTextColumnCount();
        textColumnCount.value = Integer.parseInt(aString);
        return textColumnCount;
    }
}
