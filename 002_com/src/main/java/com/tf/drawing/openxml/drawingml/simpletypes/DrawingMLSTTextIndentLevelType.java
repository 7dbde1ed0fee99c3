/*
 * Holds a level number from Integer.parseInt. Whitespace around the digits, as in " 1", causes
 * NumberFormatException.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTTextIndentLevelType {
	public Integer value = null;
	
	public static DrawingMLSTTextIndentLevelType createObjectFromString(String aString) {
		DrawingMLSTTextIndentLevelType textIndentLevel = new DrawingMLSTTextIndentLevelType();
		textIndentLevel.value = Integer.parseInt(aString);
        return textIndentLevel;
    }
}
