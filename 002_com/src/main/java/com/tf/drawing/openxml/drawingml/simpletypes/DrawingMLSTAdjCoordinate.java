/*
 * Holds either a numeric coordinate or a geometry guide name. Each factory fills one of the two
 * fields and leaves the other null. fromValue widens an int into a new coordinate, and fromSymbol
 * stores a name. createObjectFromString tries coordinate parsing first; if that throws any
 * RuntimeException, it keeps the string as a guide name.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * DrawingML_ST_AdjCoordinate. It is Union of ST_Coordinate and a geometry guide name.
 */
public final class DrawingMLSTAdjCoordinate {
	/**
	 * Set by fromSymbol or by the parse fallback. In both cases coordinate stays null.
	 */
	public String geomGuideName = null;
	public DrawingMLSTCoordinate coordinate = null;
	
	public static DrawingMLSTAdjCoordinate fromValue( int crdValue ){
		DrawingMLSTCoordinate newSTCoordinate = new DrawingMLSTCoordinate();
		newSTCoordinate.value = (long) crdValue;
		
		DrawingMLSTAdjCoordinate newSTAdjCoordinate = new DrawingMLSTAdjCoordinate();
		newSTAdjCoordinate.coordinate = newSTCoordinate;
		
		return newSTAdjCoordinate;
	}
	
	public static DrawingMLSTAdjCoordinate fromSymbol( String crdSymbol ){
		
		DrawingMLSTAdjCoordinate newSTAdjCoordinate = new DrawingMLSTAdjCoordinate();
		newSTAdjCoordinate.geomGuideName = crdSymbol;
		
		return newSTAdjCoordinate;
	}
	
    /**
	 * Parses a coordinate; if that fails, keeps the string as a guide name.
	 * Exceptions are handled silently.
     */
    public static DrawingMLSTAdjCoordinate createObjectFromString(String aString) {
        DrawingMLSTAdjCoordinate adjCoordinate = new DrawingMLSTAdjCoordinate();
             
        try{
        	// If the string is not a coordinate and parsing throws, the catch below stores the
        	// same text as geomGuideName and coordinate stays null.
        	adjCoordinate.coordinate = DrawingMLSTCoordinate.createObjectFromString(aString);
        } catch(RuntimeException e){        	
        	e.toString();
        	
        	try{
        		adjCoordinate.geomGuideName = aString;
        	}catch(RuntimeException e1){        	
        		e1.toString();
        	}
        }

        return adjCoordinate;
    }}
