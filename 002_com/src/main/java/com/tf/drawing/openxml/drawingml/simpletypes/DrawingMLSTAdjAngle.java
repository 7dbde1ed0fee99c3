package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * Exactly one of angle and geomGuideName is set by createObjectFromString.
 */
public final class DrawingMLSTAdjAngle {
	public String geomGuideName = null;
	public DrawingMLSTAngle angle = null;
	
	/**
	 * Parses an angle; if that fails, keeps the string as a guide name.
	 * Exceptions are handled silently.
	 */
    public static DrawingMLSTAdjAngle createObjectFromString(String aString) {
        DrawingMLSTAdjAngle adjAngle = new DrawingMLSTAdjAngle();
        
        try {
            // Any text that is not an integer, such as "adj1", throws here and falls through to
            // the guide name.
            adjAngle.angle = DrawingMLSTAngle.createObjectFromString(aString);
        } catch (RuntimeException e) {
        	e.toString();
        	
        	// Not a number, so take the string as geomGuideName
        	try{
        		// The original string is kept whole, so a guide name round-trips unchanged.
        		adjAngle.geomGuideName = aString;
        	} catch (RuntimeException e1) {
        		e1.toString();
        	}
        }
        
        return adjAngle;
    }
}
