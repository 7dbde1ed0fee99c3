package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_Percentage(Percentage)</b> This simple type represents fixed-point percentage values. It is a
 * decimal number scaled by 100,000, or a number followed by a percentage symbol.
 * 
 */
public final class DrawingMLSTPercentage {
 
    /**
     * The value is defined to be equivalent to 100,000.
     */
    public static float SCALE_FACTOR = 100000;
    
    /** The percentage scaled by SCALE_FACTOR, so 1.0 is stored as 100,000. */
    private Integer value = null;
    
    /**
     * @return the value
     */
    public final Integer getValue() {
        return value;
    }

    /**
     * @return the percentage
     */
    public final float getFloatValue() {
        // Unboxes value, so this throws NullPointerException while no value is set; 50000 gives
        // 0.5.
        return value / SCALE_FACTOR;
    }

    /**
     * @param aValue the value to set
     */
    public final void setValue(Integer aValue) {
        value = aValue;
    }

    /**
     * @param aScale the percentage to set
     */
    public final void setFloatValue(float aScale) {
        // The cast truncates toward zero; for example 0.125 gives 12500.
        value = (int) (SCALE_FACTOR * aScale);
    }

    /**
     * @param aString
     * @return ST_Percentage
     */
    public static DrawingMLSTPercentage createObjectFromString(String aString) {
        DrawingMLSTPercentage percentage = new DrawingMLSTPercentage();

        try {
            percentage.value = Integer.parseInt(aString);
        } catch (NumberFormatException e) {
            // The "%" form is divided by 100, so "50%" becomes 0.5, stored as 50000. Text without
            // "%" throws StringIndexOutOfBoundsException.
            percentage.setFloatValue(Float.valueOf(aString.substring(0, aString.indexOf("%"))) / 100);
        }
        
        return percentage;
    }    
}
