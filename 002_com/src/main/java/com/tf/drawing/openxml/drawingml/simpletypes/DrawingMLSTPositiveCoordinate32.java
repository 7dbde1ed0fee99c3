/*
 * Wraps a DrawingMLSTCoordinate32 made by that class's own factory from the string. The result is
 * stored as returned, and parse exceptions pass to the caller.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTPositiveCoordinate32 {
	 
    public DrawingMLSTCoordinate32 value = null;
        
    public static DrawingMLSTPositiveCoordinate32 createObjectFromString(String aString) {
        
    	DrawingMLSTPositiveCoordinate32 positiveCoordinate32 = new DrawingMLSTPositiveCoordinate32();
        positiveCoordinate32.value = DrawingMLSTCoordinate32.createObjectFromString(aString);
        
        return positiveCoordinate32;
    }
}
