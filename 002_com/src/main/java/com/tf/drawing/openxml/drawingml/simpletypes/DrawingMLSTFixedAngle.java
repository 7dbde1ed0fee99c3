package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_FixedAngle.</b> This simple type represents a fixed angle.
 * 
 */
public final class DrawingMLSTFixedAngle {
    
    public DrawingMLSTAngle value = null;
    
    /**
     * @param aDegree the degree to set
     */
    public final void setDegree(double aDegree) {
        // The inner angle is created lazily, so the setters work on an object from the default
        // constructor.
        if(value == null){
            value = new DrawingMLSTAngle();
        }
        value.setDegree(aDegree);
    }

    /**
     * @param aValue the value to set
     */
    public final void setValue(Integer aValue){
        if(value == null){
            value = new DrawingMLSTAngle();
        }
        value.setValue(aValue);
    }

    /**
     * @param aString
     * @return ST_FixedAngle
     */
    public static DrawingMLSTFixedAngle createObjectFromString(String aString) {
        DrawingMLSTFixedAngle fixedAngle = new DrawingMLSTFixedAngle();
        // Parse errors from DrawingMLSTAngle are passed on to the caller.
        fixedAngle.value = DrawingMLSTAngle.createObjectFromString(aString);
        return fixedAngle;
    }
    
}
