/*
 * Wraps an angle parsed by DrawingMLSTAngle, so text that is not an integer throws
 * NumberFormatException.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

public final class DrawingMLSTFOVAngle {
	
	public DrawingMLSTAngle value = null;
	
	public static DrawingMLSTFOVAngle createObjectFromString(String aString) {
		DrawingMLSTFOVAngle fovAngle = new DrawingMLSTFOVAngle();
		fovAngle.value = DrawingMLSTAngle.createObjectFromString(aString);
        return fovAngle;
    }
}
