/*
 * Wraps a DrawingMLSTCoordinate32 built from the string by that class's factory. Parse exceptions
 * reach the caller unchanged.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTTextIndent {
	public DrawingMLSTCoordinate32 value = null;
	
	public static DrawingMLSTTextIndent createObjectFromString(String aString) {
		DrawingMLSTTextIndent textIndent = new DrawingMLSTTextIndent();
        textIndent.value = DrawingMLSTCoordinate32.createObjectFromString(aString);
        return textIndent; 
    }
}
