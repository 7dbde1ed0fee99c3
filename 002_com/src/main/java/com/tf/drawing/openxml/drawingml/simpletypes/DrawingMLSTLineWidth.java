/*
 * Wraps a line width as a DrawingMLSTCoordinate32. All parsing, and any exception it raises, is
 * left to that class.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTLineWidth {
    
    public DrawingMLSTCoordinate32 value = null;
        
    public static DrawingMLSTLineWidth createObjectFromString(String aString) {
        
    	DrawingMLSTLineWidth lineWidth = new DrawingMLSTLineWidth();
        lineWidth.value = DrawingMLSTCoordinate32.createObjectFromString(aString);
        
        return lineWidth;
    }
}
