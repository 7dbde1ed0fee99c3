package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_PositiveFixedAngle.</b> This simple type represents a positive fixed angle.
 * 
 */
public final class DrawingMLSTPositiveFixedAngle {
    
    public DrawingMLSTAngle value = null;
    
    /**
     * @param aValue the value to set
     */
    public final void setValue(Integer aValue) {
        // The inner angle is created lazily, so value is never left null after a setter.
        if(value == null){
            value = new DrawingMLSTAngle();
        }
        value.setValue(aValue);
    }
    
    /**
     * @param aDegree the degree to set
     */
    public final void setDegree(double aDegree) {
        if(value == null){
            value = new DrawingMLSTAngle();
        }
        value.setDegree(aDegree);
    }
    
    
    /**
     * @param aString
     * @return ST_PositiveFixedAngle
     */
    public static DrawingMLSTPositiveFixedAngle createObjectFromString(String aString) {
        DrawingMLSTPositiveFixedAngle positiveFixedAngle = new DrawingMLSTPositiveFixedAngle();
        // Parse errors from DrawingMLSTAngle are passed on to the caller.
        positiveFixedAngle.value = DrawingMLSTAngle.createObjectFromString(aString);
        
        return positiveFixedAngle;
    }
}
