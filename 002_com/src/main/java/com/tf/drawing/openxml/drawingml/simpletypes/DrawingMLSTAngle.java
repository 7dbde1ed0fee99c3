package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_Angle(Angle)</b> This simple type represents a measurement in angle unit.
 * 
 * The angle unit is equivalent to 60,000 th of degree. 
 */
public final class DrawingMLSTAngle {
 
    /**
     * The vale is defined to be equivalent to 60,000 th of degree.
     */
    public static double UNIT_PER_DEGREE = 60000;
    
    /** The angle in 60,000 ths of a degree. */
    private Integer value = null;
    
    /**
     * @return the value
     */
    public final Integer getValue() {
        return value;
    }

    /**
     * @param aValue the value to set
     */
    public final void setValue(Integer aValue) {
        value = aValue;
    }

    /**
     * @param aDegree the degree to set
     */
    public final void setDegree(double aDegree) {
        // The cast truncates toward zero; for example 45.5 degrees gives 2730000.
        value = (int) (UNIT_PER_DEGREE * aDegree);
    }
    
    /**
     * @return the degree
     */
    public final double getValueInDegree() {
        // Unboxes value, so this throws NullPointerException while no value is set.
        return value / UNIT_PER_DEGREE;
    }

    /**
     * @return the angle as a fraction of a full turn
     */
    public final float getFloatValue() {
        // Gives the share of a full turn; for example 5400000 divided by 21600000 is 0.25.
        return value / (360 * (float)UNIT_PER_DEGREE);
    }

    public static DrawingMLSTAngle fromDegree(double degree){
    	DrawingMLSTAngle newSTAngle = new DrawingMLSTAngle();
    	newSTAngle.setDegree(degree);
    	return newSTAngle;
    }

    /**
     * @param aString
     * @return ST_Angle
     */
    public static DrawingMLSTAngle createObjectFromString(String aString) {
        DrawingMLSTAngle angle = new DrawingMLSTAngle();

    	// Throws NumberFormatException for non-integer text, which callers such as
    	// DrawingMLSTAdjAngle rely on.
    	angle.value = Integer.parseInt(aString);
        
        return angle;
    }
}
